/*
 * Declares the binding base for a layout that holds a relative layout and a nested child binding.
 * The subclass fills both final fields through the constructor. Every static inflate and bind
 * overload ends in ViewDataBinding with one fixed layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class AdHolderBinding extends ViewDataBinding {
  public final RelativeLayout adHolderLayout;

  public final NativeAdLayoutBinding adpopconLayout;

  public AdHolderBinding(DataBindingComponent _bindingComponent, View _root,
      RelativeLayout adHolderLayout, NativeAdLayoutBinding adpopconLayout) {
    // The 0 passed to ViewDataBinding is its count of observed local fields, and this binding
    // tracks none.
    super(_bindingComponent, _root, 0);
    this.adHolderLayout = adHolderLayout;
    this.adpopconLayout = adpopconLayout;
  }

  public static AdHolderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static AdHolderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Every inflate and bind path ends in one of three calls that pass this same layout id.
    // Changing one of them without the others would make them build or expect different layouts.
    return ViewDataBinding.<AdHolderBinding>inflateInternal(inflater, 2131558691, root, attachToRoot, component);
  }

  public static AdHolderBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static AdHolderBinding inflate(LayoutInflater inflater,
      Object component) {
    return ViewDataBinding.<AdHolderBinding>inflateInternal(inflater, 2131558691, null, false, component);
  }

  public static AdHolderBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static AdHolderBinding bind(View view, Object component) {
    return (AdHolderBinding) ViewDataBinding.bind(component, view, 2131558691);
  }
}
