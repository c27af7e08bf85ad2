/*
 * Binds a view tree that exposes no child views or variables of its own, keeping only the root
 * through ViewDataBinding; unlike the other bindings here, the constructor forwards its local
 * field count instead of fixing it at 0.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PlainLayoutBinding extends ViewDataBinding {
  public PlainLayoutBinding(View _root, int _localFieldCount, Object _bindingComponent
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static PlainLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static PlainLayoutBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static PlainLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Every inflate and bind overload in this class uses this same constant; changing one without
    // the others would make inflate and bind disagree.
    return ViewDataBinding.inflateInternal(inflater, 2131558436, root, attachToRoot, component);
  }

  @Deprecated
  public static PlainLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.inflateInternal(inflater, 2131558436, null, false, component);
  }

  public static PlainLayoutBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PlainLayoutBinding bind(View view, Object component) {
    // Throws ClassCastException if the view is bound to a different binding class.
    return (PlainLayoutBinding)ViewDataBinding.bind(component, view, 2131558436);
  }
}
