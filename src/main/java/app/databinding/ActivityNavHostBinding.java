/*
 * Gives typed access to a data-binding layout whose one named child is a FragmentContainerView.
 * Every inflate overload ends in ViewDataBinding.inflateInternal, and every bind overload ends in
 * ViewDataBinding.bind, all with the same layout constant. The overloads that take no component
 * argument delegate with a null component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

public abstract class ActivityNavHostBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView navHostFragment;

  public ActivityNavHostBinding(@Nullable final DataBindingComponent _bindingComponent,
      @NonNull final View _root,
      @NonNull final FragmentContainerView navHostFragment) {
    // Zero is the local field count, so this binding watches no observable fields.
    super(_bindingComponent, _root, 0);
    this.navHostFragment = navHostFragment;
  }

  @NonNull
  public static ActivityNavHostBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static ActivityNavHostBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object component) {
    // When attachToRoot is false, a non-null root only supplies layout parameters to the inflated
    // view.
    return (ActivityNavHostBinding) ViewDataBinding.inflateInternal(inflater, 2131558561, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNavHostBinding inflate(@NonNull final LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static ActivityNavHostBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object component) {
    // No parent is given, so the root gets no layout parameters from a container.
    return (ActivityNavHostBinding) ViewDataBinding.inflateInternal(inflater, 2131558561, null, false, component);
  }

  public static ActivityNavHostBinding bind(@NonNull final View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityNavHostBinding bind(@NonNull final View view,
      @Nullable final Object component) {
    // The view must come from this layout, or the cast fails with ClassCastException.
    return (ActivityNavHostBinding) ViewDataBinding.bind(component, view, 2131558561);
  }
}
