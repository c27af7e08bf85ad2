/*
 * Abstract data binding for a small layout that holds an ImageView and a FrameLayout exposed as
 * btnDelete. The inflate and bind factories all resolve one fixed layout id through
 * ViewDataBinding and cast the result to this type. DeleteImageItemBindingImpl extends it and
 * performs the actual view lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DeleteImageItemBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final FrameLayout btnDelete;

  @NonNull
  public final ImageView image;

  public DeleteImageItemBinding(androidx.databinding.DataBindingComponent _bindingComponent, View _root,
      FrameLayout btnDelete, ImageView image) {
    // The 0 tells ViewDataBinding there are no observable fields to track.
    super(_bindingComponent, _root, 0);
    this.btnDelete = btnDelete;
    this.image = image;
  }

  @NonNull
  public static DeleteImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards to the four-argument overload with a null component.
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static DeleteImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every factory in this class uses this same layout id.
    return (DeleteImageItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558702, root, attachToRoot, component);
  }

  @NonNull
  public static DeleteImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static DeleteImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DeleteImageItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, 2131558702, null, false, component);
  }

  /**
   * Binds a view that is already inflated; it should be the root of this class's layout.
   */
  public static DeleteImageItemBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static DeleteImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (DeleteImageItemBinding) androidx.databinding.ViewDataBinding.bind(component, view, 2131558702);
  }
}
