/*
 * Binds a layout holding an image view and a player view to a data-binding object, created through
 * static inflate and bind methods. Each non-deprecated overload fetches the default component and
 * then forwards a null component to a deprecated overload. That overload calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with one fixed layout ID and casts the
 * library's result back to this abstract type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PhotoPageItemBinding extends ViewDataBinding {

  @NonNull
  public final ImageView itemPhotoPageItemImage;

  @NonNull
  public final PlayerView itemPhotoPageItemSurface;


  public PhotoPageItemBinding(@Nullable DataBindingComponent _bindingComponent,
      @NonNull View _root, @NonNull ImageView itemPhotoPageItemImage,
      @NonNull PlayerView itemPhotoPageItemSurface
     ) {
    // The zero is the local field count, so the base class observes no fields for this binding.
    super(_bindingComponent, _root, 0);
    this.itemPhotoPageItemImage = itemPhotoPageItemImage;
    this.itemPhotoPageItemSurface = itemPhotoPageItemSurface;
  }

  @NonNull
  public static PhotoPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is looked up, but a null component is passed on.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PhotoPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With two arguments this resolves to the deprecated (LayoutInflater, Object) overload at the
    // bottom, so the view is inflated with no parent and is not attached.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static PhotoPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (PhotoPageItemBinding)ViewDataBinding.inflateInternal(inflater, 2131558659,
        root, attachToRoot, bindingComponent);
  }

  public static PhotoPageItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PhotoPageItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Passes the same layout ID as the inflate paths, so binding an existing view and inflating a
    // new one yield the same binding type.
    return (PhotoPageItemBinding)ViewDataBinding.bind(bindingComponent, view, 2131558659);
  }

  @Deprecated
  public static PhotoPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // The parent is null and attach is false, so the caller must add the returned root view to a
    // hierarchy itself.
    return (PhotoPageItemBinding)ViewDataBinding.inflateInternal(inflater, 2131558659, null, false, bindingComponent);
  }
}
