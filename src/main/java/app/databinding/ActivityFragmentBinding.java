/*
 * Declares an abstract data-binding class for a layout whose only exposed view is a
 * ConstraintLayout root. The static inflate overloads build the binding through
 * ViewDataBinding.inflateInternal, and the bind overloads attach it to a view that was already
 * inflated. The overloads without a component argument pass null to the deprecated overloads, so
 * every path reaches the data-binding runtime with the same layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

@SuppressWarnings("deprecation")
public abstract class ActivityFragmentBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout actFragmentRoot;

  public ActivityFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout actFragmentRoot) {
    // Passes 0 as the local field count, so no observable fields are tracked and no change
    // listeners are allocated for this layout.
    super(_bindingComponent, _root, 0);
    this.actFragmentRoot = actFragmentRoot;
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Casts the runtime's result to this type; if the layout id maps to another binding class, the
    // cast throws ClassCastException.
    return (ActivityFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131558430, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With no parent, the root is inflated detached, and no layout params from a parent are
    // applied.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static ActivityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (ActivityFragmentBinding) ViewDataBinding.inflateInternal(inflater, 2131558430, null, false, component);
  }

  public static ActivityFragmentBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ActivityFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view inflated from this same layout; the runtime looks it up by the layout id
    // given here.
    return (ActivityFragmentBinding) ViewDataBinding.bind(component, view, 2131558430);
  }
}
