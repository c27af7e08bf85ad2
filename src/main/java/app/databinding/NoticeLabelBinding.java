/*
 * Gives typed access to a layout whose only named view is a TextView, exposed as noticeLabel. The
 * static methods either inflate the layout, optionally into a parent, or wrap an existing view,
 * and each non-deprecated overload forwards with a null component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class NoticeLabelBinding extends ViewDataBinding {
  public final TextView noticeLabel;

  public NoticeLabelBinding(DataBindingComponent _bindingComponent, View _root,
      TextView noticeLabel) {
    // Passing 0 as the observable field count means the base class watches no fields for changes.
    super(_bindingComponent, _root, 0);
    this.noticeLabel = noticeLabel;
  }

  public static NoticeLabelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static NoticeLabelBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (NoticeLabelBinding) ViewDataBinding.inflateInternal(inflater, 2131558678, root, attachToRoot, component);
  }

  public static NoticeLabelBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static NoticeLabelBinding inflate(LayoutInflater inflater,
      Object component) {
    return (NoticeLabelBinding) ViewDataBinding.inflateInternal(inflater, 2131558678, null, false, component);
  }

  public static NoticeLabelBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static NoticeLabelBinding bind(View view, Object component) {
    // Unlike inflate, bind expects a view already inflated from this layout id;
    // ViewDataBinding.bind builds the binding around that view instead of creating new views.
    return (NoticeLabelBinding) ViewDataBinding.bind(component, view, 2131558678);
  }
}
