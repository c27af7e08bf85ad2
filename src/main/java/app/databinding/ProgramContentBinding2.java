/*
 * Declares a typed binding for a program content layout: a bottom area, a content list with an
 * opener row, arrow and click text, the root, a top close icon and title, and a video container.
 * Two click listeners are its variables. Their setters are abstract so a subclass can record the
 * change and queue a rebind, while the getters only read the public fields. Instances come from
 * static inflate and bind methods that pass one layout constant to ViewDataBinding and cast the
 * result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ProgramContentBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout programContentBottom;

  @NonNull
  public final RecyclerView programContentList;

  @NonNull
  public final ConstraintLayout programContentListOpener;

  @NonNull
  public final ImageView programContentListOpenerArrow;

  @NonNull
  public final TextView programContentListOpenerClick;

  @NonNull
  public final ConstraintLayout programContentRoot;

  @NonNull
  public final ImageView programContentTopClose;

  @NonNull
  public final TextView programContentTopTitle;

  @NonNull
  public final ConstraintLayout programContentVideoContainer;

  /**
   * Not assigned in this class; null until a subclass stores a listener.
   */
  public View.OnClickListener closeClick;

  /**
   * Like closeClick, read by its getter and written only by a subclass.
   */
  public View.OnClickListener showListClick;

  public ProgramContentBinding2(DataBindingComponent bindingComponent, View root_,
      ConstraintLayout programContentBottom, RecyclerView programContentList,
      ConstraintLayout programContentListOpener, ImageView programContentListOpenerArrow,
      TextView programContentListOpenerClick, ConstraintLayout programContentRoot,
      ImageView programContentTopClose, TextView programContentTopTitle,
      ConstraintLayout programContentVideoContainer) {
    // 0 observable local fields, so the base class tracks nothing here.
    super(bindingComponent, root_, 0);
    // Stored in constructor order; a subclass must pass the views in this same order for each
    // field to get the right view.
    this.programContentBottom = programContentBottom;
    this.programContentList = programContentList;
    this.programContentListOpener = programContentListOpener;
    this.programContentListOpenerArrow = programContentListOpenerArrow;
    this.programContentListOpenerClick = programContentListOpenerClick;
    this.programContentRoot = programContentRoot;
    this.programContentTopClose = programContentTopClose;
    this.programContentTopTitle = programContentTopTitle;
    this.programContentVideoContainer = programContentVideoContainer;
  }

  /**
   * Abstract so the implementing binding decides which view receives the listener and when.
   */
  public abstract void setCloseClick(@Nullable View.OnClickListener closeClick);

  @Nullable
  public View.OnClickListener getCloseClick() {
    return closeClick;
  }

  public abstract void setShowListClick(@Nullable View.OnClickListener showListClick);

  @Nullable
  public View.OnClickListener getShowListClick() {
    return showListClick;
  }

  @NonNull
  public static ProgramContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null component to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ProgramContentBinding2 inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent through the two-argument overload.
    return inflate(inflater, null);
  }

  @NonNull
  public static ProgramContentBinding2 bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an existing view with a null component.
    return bind(view, null);
  }
  @NonNull
  @Deprecated
  public static ProgramContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // This layout constant is shared by all three deprecated paths; the cast relies on the library
    // mapping it to this binding type.
    return (ProgramContentBinding2) ViewDataBinding.inflateInternal(inflater, 2131558549, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ProgramContentBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and no attach, so the view is returned unattached.
    return (ProgramContentBinding2) ViewDataBinding.inflateInternal(inflater, 2131558549, null, false, component);
  }

  @Deprecated
  public static ProgramContentBinding2 bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated view instead of creating a new one.
    return (ProgramContentBinding2) ViewDataBinding.bind(component, view, 2131558549);
  }
}
