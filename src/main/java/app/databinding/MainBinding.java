/*
 * Declares the abstract data binding for a layout whose root is a RelativeLayout, with its bottom
 * bar, home, search and menu areas, a mini player holder and an included loading view held as
 * final fields. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * bind with the same layout resource id, and the library chooses the concrete subclass.
 * MainBindingImpl fills the fields from the mapped view array. No binding variables are declared,
 * so an instance only gives typed access to views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class MainBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout homeLayout;

  @NonNull
  public final ImageView ivTest;

  public final LoadingContainerBinding loadingLayout;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final LinearLayout menuLayout;

  @NonNull
  public final FrameLayout miniPlayerHolder;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final View vBottomline;

  public MainBinding(DataBindingComponent _bindingComponent, View _root,
      LinearLayout bottomLayout, ConstraintLayout container, LinearLayout homeLayout,
      ImageView ivTest, LoadingContainerBinding loadingLayout, RelativeLayout main,
      LinearLayout menuLayout, FrameLayout miniPlayerHolder, LinearLayout searchLayout,
      View vBottomline) {
    // The third argument is the number of observable-field slots; zero means no observable fields
    // are tracked.
    super(_bindingComponent, _root, 0);
    this.bottomLayout = bottomLayout;
    this.container = container;
    this.homeLayout = homeLayout;
    this.ivTest = ivTest;
    this.loadingLayout = loadingLayout;
    this.main = main;
    this.menuLayout = menuLayout;
    this.miniPlayerHolder = miniPlayerHolder;
    this.searchLayout = searchLayout;
    this.vBottomline = vBottomline;
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The returned default component is not used; the call below passes null as the component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and never attaches, so the root gets no layout params from a
    // container.
    return ViewDataBinding.<MainBinding>inflateInternal(inflater, 2131558435, null, false, component);
  }

  @NonNull
  @Deprecated
  public static MainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainBinding>inflateInternal(inflater, 2131558435, root, attachToRoot, component);
  }

  public static MainBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static MainBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this same layout id for the cast to hold.
    return (MainBinding)bind(component, view, 2131558435);
  }
}
