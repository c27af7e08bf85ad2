/*
 * Wraps the confirm dialog layout as a data binding. Every inflate and bind factory hands the same
 * layout id to ViewDataBinding, which builds the concrete binding and passes this constructor six
 * views, one of them a nested ad binding. Callers then reach the title, the message, the button
 * row and its two buttons through the public final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardBoldButton;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardTextView;

public abstract class ConfirmDialogBinding extends ViewDataBinding {
  /**
   * A nested binding rather than a single view, so the ad block's own views are reached through
   * this object's fields.
   */
  public final AdPopcornNativeAdBinding adLayout;

  public final PretendardBoldButton buttonConfirmCancel;

  public final PretendardBoldButton buttonConfirmOk;

  public final LinearLayout confirmButtonLayout;

  public final PretendardTextView message;

  public final PretendardBoldTextView title;

  public ConfirmDialogBinding(DataBindingComponent _bindingComponent, View _root,
      AdPopcornNativeAdBinding adLayout, PretendardBoldButton buttonConfirmCancel,
      PretendardBoldButton buttonConfirmOk, LinearLayout confirmButtonLayout,
      PretendardTextView message, PretendardBoldTextView title) {
    // The last argument sets how many local fields ViewDataBinding tracks for changes; this
    // binding reserves one, where the other abstract bindings here pass zero.
    super(_bindingComponent, _root, 1);
    this.adLayout = adLayout;
    this.buttonConfirmCancel = buttonConfirmCancel;
    this.buttonConfirmOk = buttonConfirmOk;
    this.confirmButtonLayout = confirmButtonLayout;
    this.message = message;
    this.title = title;
  }

  public static ConfirmDialogBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // A null second argument resolves to the overload taking Object, so the layout is inflated
    // with no parent, is not attached anywhere, and uses the default component.
    return inflate(inflater, null);
  }

  public static ConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToParent, null);
  }

  @Deprecated
  public static ConfirmDialogBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent, Object bindingComponent) {
    // All three ViewDataBinding calls in this class use the same layout id; keep them equal so
    // that inflate and bind refer to one layout.
    return (ConfirmDialogBinding) ViewDataBinding.inflateInternal(inflater, 2131558480, root, attachToParent, bindingComponent);
  }

  @Deprecated
  public static ConfirmDialogBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (ConfirmDialogBinding) ViewDataBinding.inflateInternal(inflater, 2131558480, null, false, bindingComponent);
  }

  public static ConfirmDialogBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static ConfirmDialogBinding bind(View view,
      Object bindingComponent) {
    // The view must come from this layout; the binding wraps the existing views instead of
    // inflating new ones.
    return (ConfirmDialogBinding) ViewDataBinding.bind(bindingComponent, view, 2131558480);
  }
}
