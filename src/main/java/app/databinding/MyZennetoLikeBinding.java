/*
 * Provides typed references to a layout made of a root ConstraintLayout, a RecyclerView list, and
 * an empty-state ConstraintLayout holding an image and a title text. Instances are built either by
 * inflating the layout through an inflate overload or by wrapping an existing root view with bind;
 * in both cases the subclass fills the final fields. No bindable variables exist, so the binding
 * works purely as a holder of view references. Each overload must pass the library the same layout
 * id.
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

public abstract class MyZennetoLikeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMenuMyZennetoLike;

  @NonNull
  public final ConstraintLayout clMenuMyZennetoLikeListEmpty;

  @NonNull
  public final ImageView ivMenuMyZennetoLikeListEmpty;

  @NonNull
  public final TextView ivMenuMyZennetoLikeListEmptyTitle;

  @NonNull
  public final RecyclerView rvMenuMyZennetoLikeList;

  /**
   * The root ConstraintLayout is passed first as clMenuMyZennetoLike.
   */
  public MyZennetoLikeBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout clMenuMyZennetoLike, ConstraintLayout clMenuMyZennetoLikeListEmpty,
      ImageView ivMenuMyZennetoLikeListEmpty, TextView ivMenuMyZennetoLikeListEmptyTitle,
      RecyclerView rvMenuMyZennetoLikeList) {
    // A count of zero means no observable fields are watched.
    super(_bindingComponent, _root, 0);
    this.clMenuMyZennetoLike = clMenuMyZennetoLike;
    this.clMenuMyZennetoLikeListEmpty = clMenuMyZennetoLikeListEmpty;
    this.ivMenuMyZennetoLikeListEmpty = ivMenuMyZennetoLikeListEmpty;
    this.ivMenuMyZennetoLikeListEmptyTitle = ivMenuMyZennetoLikeListEmptyTitle;
    this.rvMenuMyZennetoLikeList = rvMenuMyZennetoLikeList;
  }

  @NonNull
  public static MyZennetoLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Goes on to the four-argument overload with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static MyZennetoLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only lends layout parameters; when true, the inflated view
    // is added to it as well.
    return ViewDataBinding.<MyZennetoLikeBinding>inflateInternal(inflater, 2131558522, root, attachToRoot, component);
  }

  @NonNull
  public static MyZennetoLikeBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Passes null as the component to the two-argument overload, which inflates without a parent.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static MyZennetoLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent the inflater drops the root element's layout_ attributes, so they are
    // lost unless the caller sets layout parameters when adding the view.
    return ViewDataBinding.<MyZennetoLikeBinding>inflateInternal(inflater, 2131558522, null, false, component);
  }

  public static MyZennetoLikeBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MyZennetoLikeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Precondition: view must be the root of this same layout, otherwise the cast fails.
    return (MyZennetoLikeBinding)ViewDataBinding.bind(component, view, 2131558522);
  }
}
