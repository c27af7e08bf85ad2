/*
 * Data binding for a layout built around one ToggleButton, exposed as a final field. The inflate
 * and bind factories all pass the same layout id to ViewDataBinding, which builds the concrete
 * subclass that supplies the button.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleBinding extends ViewDataBinding {
  public final ToggleButton toggle;

  public ToggleBinding(DataBindingComponent _bindingComponent, View _root,
      ToggleButton toggle) {
    // Zero observed local fields, since the binding declares no variables.
    super(_bindingComponent, _root, 0);
    this.toggle = toggle;
  }

  public static ToggleBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // null selects the Object overload, so the layout is inflated with no parent and is not
    // attached.
    return inflate(inflater, null);
  }

  public static ToggleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToParent, null);
  }

  @Deprecated
  public static ToggleBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent, Object bindingComponent) {
    // The same layout id appears in both inflate paths and in bind, and it must stay identical in
    // all three.
    return (ToggleBinding) ViewDataBinding.inflateInternal(inflater, 2131558710, root, attachToParent, bindingComponent);
  }

  @Deprecated
  public static ToggleBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (ToggleBinding) ViewDataBinding.inflateInternal(inflater, 2131558710, null, false, bindingComponent);
  }

  public static ToggleBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ToggleBinding bind(View view, Object bindingComponent) {
    // The view passed in must come from the layout above; its existing ToggleButton is wrapped
    // instead of a new one being inflated.
    return (ToggleBinding) ViewDataBinding.bind(bindingComponent, view, 2131558710);
  }
}
