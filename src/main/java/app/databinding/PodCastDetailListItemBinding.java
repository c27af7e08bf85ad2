/*
 * Abstract data-binding class for a podcast detail list row. The row has a thumbnail card and
 * image; section, title, sub-content, view count and ranking text views; a dot view; and two
 * container layouts. It exposes two bindable variables, the row's item model and a click listener,
 * through getters over public fields and abstract setters that a concrete subclass implements. The
 * static factory methods go through ViewDataBinding with the row layout id and a null component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;
import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public abstract class PodCastDetailListItemBinding extends ViewDataBinding {

  /**
   * Row model returned by getItem. It is public, so it can be written directly as well as through
   * setItem.
   */
  public IPodCastDetailListItemModel mItem;

  /**
   * Row click listener returned by getItemClick.
   */
  public View.OnClickListener mItemClick;

  @NonNull
  public final ConstraintLayout clProgramContainer;

  @NonNull
  public final ConstraintLayout clProgramContent;

  @NonNull
  public final CardView cvProgramThumbnail;

  @NonNull
  public final ImageView ivProgramThumbnail;

  @NonNull
  public final PretendardBoldTextView tvProgramContentSection;

  @NonNull
  public final PretendardMediumTextView tvProgramContentSubContent;

  @NonNull
  public final PretendardMediumTextView tvProgramContentTitle;

  @NonNull
  public final PretendardMediumTextView tvProgramContentViewCount;

  @NonNull
  public final PretendardMediumTextView tvProgramRanking;

  @NonNull
  public final View vProgramDot;

  public PodCastDetailListItemBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout clProgramContainer, ConstraintLayout clProgramContent,
      CardView cvProgramThumbnail, ImageView ivProgramThumbnail,
      PretendardBoldTextView tvProgramContentSection,
      PretendardMediumTextView tvProgramContentSubContent,
      PretendardMediumTextView tvProgramContentTitle,
      PretendardMediumTextView tvProgramContentViewCount,
      PretendardMediumTextView tvProgramRanking, View vProgramDot) {
    // Zero observed local fields, so changes inside the item model are not observed by this
    // binding.
    super(_bindingComponent, _root, 0);
    this.clProgramContainer = clProgramContainer;
    this.clProgramContent = clProgramContent;
    this.cvProgramThumbnail = cvProgramThumbnail;
    this.ivProgramThumbnail = ivProgramThumbnail;
    this.tvProgramContentSection = tvProgramContentSection;
    this.tvProgramContentSubContent = tvProgramContentSubContent;
    this.tvProgramContentTitle = tvProgramContentTitle;
    this.tvProgramContentViewCount = tvProgramContentViewCount;
    this.tvProgramRanking = tvProgramRanking;
    this.vProgramDot = vProgramDot;
  }

  /**
   * Implemented by the concrete binding for this layout, which decides what a new item updates.
   */
  public abstract void setItem(@Nullable IPodCastDetailListItemModel item);

  @Nullable
  public IPodCastDetailListItemModel getItem() {
    return mItem;
  }

  /**
   * Implemented by the concrete binding; a null listener is allowed.
   */
  public abstract void setItemClick(@Nullable View.OnClickListener itemClick);

  @Nullable
  public View.OnClickListener getItemClick() {
    return mItemClick;
  }

  @NonNull
  public static PodCastDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Calls the deprecated overload with a null component, so the row is inflated with no parent.
    return inflate(inflater, null);
  }

  @NonNull
  public static PodCastDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    // Forwards the same parent and attach flag; attaching is handled by the data-binding
    // inflation, not by an addView call here.
    return inflate(inflater, parent, attachToParent, null);
  }

  @NonNull
  @Deprecated
  public static PodCastDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout params are not applied.
    return (PodCastDetailListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558676, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PodCastDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (PodCastDetailListItemBinding) ViewDataBinding.inflateInternal(inflater, 2131558676, parent, attachToParent, component);
  }

  public static PodCastDetailListItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an already inflated row view using the default path with a null component.
    return bind(view, null);
  }

  @Deprecated
  public static PodCastDetailListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the binding registered for this layout id to subclass this type.
    return (PodCastDetailListItemBinding)ViewDataBinding.bind(component, view, 2131558676);
  }
}
