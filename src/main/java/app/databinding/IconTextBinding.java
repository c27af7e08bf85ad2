/*
 * Holds typed references to an icon view and a text view from one layout, and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * short inflate and bind overloads forward to the deprecated ones with a null component. Every
 * path hands ViewDataBinding the same fixed layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text1;

  public IconTextBinding(DataBindingComponent _bindingComponent, View _root,
      ImageView icon, TextView text1) {
    // Passing 0 as the local field count means the base class tracks no observable fields for this
    // binding.
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.text1 = text1;
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // This layout id also appears in the other inflate overload and in bind, so all three must
    // change together.
    return ViewDataBinding.<IconTextBinding>inflateInternal(inflater, 2131558654, root, attachToRoot, component);
  }

  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static IconTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<IconTextBinding>inflateInternal(inflater, 2131558654, null, false, component);
  }

  public static IconTextBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static IconTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (IconTextBinding)ViewDataBinding.bind(component, view, 2131558654);
  }
}
