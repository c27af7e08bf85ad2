/*
 * Gives typed access to the views of a video list header through the data binding library: content
 * text rows, an icon, a divider, and a toolbar with a ToggleButton. The static inflate and bind
 * methods are the entry points. The three plain overloads forward a null component to the
 * deprecated ones, which call ViewDataBinding with R.layout.layout_item_video_list_header and cast
 * the result. Locating the views in the inflated tree happens before this constructor runs, in
 * ItemVideoListHeaderBindingImpl, and the constructor only stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.R;

/**
 * Binding for the R.layout.layout_item_video_list_header layout. It holds one final reference per view,
 * fixed at construction, and declares no bindable variables.
 */
public abstract class ItemVideoListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemVideoListHeaderContentComment;

  @NonNull
  public final ConstraintLayout itemVideoListHeaderContentContainer;

  @NonNull
  public final TextView itemVideoListHeaderContentDate;

  @NonNull
  public final TextView itemVideoListHeaderContentDot;

  @NonNull
  public final ImageView itemVideoListHeaderContentHeart;

  @NonNull
  public final TextView itemVideoListHeaderContentViewCount;

  @NonNull
  public final FrameLayout itemVideoListHeaderDivider;

  @NonNull
  public final ConstraintLayout itemVideoListHeaderToolbar;

  /**
   * Exposed as a ToggleButton, so callers read and change its checked state directly. No variable
   * in this binding mirrors that state.
   */
  @NonNull
  public final ToggleButton itemVideoListHeaderToolbarAutoplay;

  @NonNull
  public final TextView itemVideoListHeaderToolbarAutoplayTitle;

  @NonNull
  public final TextView itemVideoListHeaderToolbarTitle;

  public ItemVideoListHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      TextView itemVideoListHeaderContentComment,
      ConstraintLayout itemVideoListHeaderContentContainer,
      TextView itemVideoListHeaderContentDate, TextView itemVideoListHeaderContentDot,
      ImageView itemVideoListHeaderContentHeart, TextView itemVideoListHeaderContentViewCount,
      FrameLayout itemVideoListHeaderDivider, ConstraintLayout itemVideoListHeaderToolbar,
      ToggleButton itemVideoListHeaderToolbarAutoplay,
      TextView itemVideoListHeaderToolbarAutoplayTitle, TextView itemVideoListHeaderToolbarTitle) {
    // Zero observable fields, so ViewDataBinding registers no field listeners for this header.
    super(_bindingComponent, _root, 0);
    this.itemVideoListHeaderContentComment = itemVideoListHeaderContentComment;
    this.itemVideoListHeaderContentContainer = itemVideoListHeaderContentContainer;
    this.itemVideoListHeaderContentDate = itemVideoListHeaderContentDate;
    this.itemVideoListHeaderContentDot = itemVideoListHeaderContentDot;
    this.itemVideoListHeaderContentHeart = itemVideoListHeaderContentHeart;
    this.itemVideoListHeaderContentViewCount = itemVideoListHeaderContentViewCount;
    this.itemVideoListHeaderDivider = itemVideoListHeaderDivider;
    this.itemVideoListHeaderToolbar = itemVideoListHeaderToolbar;
    this.itemVideoListHeaderToolbarAutoplay = itemVideoListHeaderToolbarAutoplay;
    this.itemVideoListHeaderToolbarAutoplayTitle = itemVideoListHeaderToolbarAutoplayTitle;
    this.itemVideoListHeaderToolbarTitle = itemVideoListHeaderToolbarTitle;
  }

  /**
   * With a non-null root and attachToRoot true, the header is added to root before it is returned.
   * With a null root, the header gets no parent layout parameters.
   */
  @NonNull
  public static ItemVideoListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Inflates without a parent. It is equivalent to the deprecated two-argument form with a null
   * component.
   */
  @NonNull
  public static ItemVideoListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * The view must come from layout_item_video_list_header, because that resource is what
   * ViewDataBinding.bind receives to build the binding.
   */
  @NonNull
  public static ItemVideoListHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @NonNull
  @Deprecated
  public static ItemVideoListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds because the layout resource decides which binding class ViewDataBinding
    // builds, and ItemVideoListHeaderBindingImpl extends this type.
    return (ItemVideoListHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_video_list_header, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemVideoListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent and does no attachment, so the caller must add the returned root to a
    // container itself.
    return (ItemVideoListHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_video_list_header, null, false, component);
  }

  @NonNull
  @Deprecated
  public static ItemVideoListHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The component goes first, then the view and the layout, which is the parameter order of
    // ViewDataBinding.bind.
    return (ItemVideoListHeaderBinding) ViewDataBinding.bind(component, view, R.layout.layout_item_video_list_header);
  }
}
