/*
 * Gives typed access to a layout whose only named view is a FrameLayout, exposed as content, on
 * top of ViewDataBinding. Callers either inflate the layout, optionally into a parent, or wrap a
 * view that is already inflated with bind. Each plain overload forwards to its deprecated twin
 * with a null component, and every path uses the same integer layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ContentFrameBinding extends ViewDataBinding {
  public final FrameLayout content;

  public ContentFrameBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout content) {
    // The 0 is the number of observable fields the base class watches, so no field changes trigger
    // a rebind.
    super(_bindingComponent, _root, 0);
    this.content = content;
  }

  public static ContentFrameBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ContentFrameBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns a plain ViewDataBinding, so this cast depends on the id resolving to
    // a binding of this type.
    return (ContentFrameBinding) ViewDataBinding.inflateInternal(inflater, 2131558513, root, attachToRoot, component);
  }

  public static ContentFrameBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static ContentFrameBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ContentFrameBinding) ViewDataBinding.inflateInternal(inflater, 2131558513, null, false, component);
  }

  public static ContentFrameBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ContentFrameBinding bind(View view, Object component) {
    return (ContentFrameBinding) ViewDataBinding.bind(component, view, 2131558513);
  }
}
