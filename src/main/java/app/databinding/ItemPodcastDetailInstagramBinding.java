/*
 * Declares the typed binding for a podcast detail post card: date, dot, heart and image views, the
 * image's card container and mask, a title and a like count. A subclass constructor hands each
 * view in, and each is held as a final field. The only variable is a click listener, whose setter
 * is abstract so the subclass can record the change and schedule a rebind. Static inflate and bind
 * methods all reach ViewDataBinding with a single layout constant and cast the result to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.font.PretendardMediumTextView;

public abstract class ItemPodcastDetailInstagramBinding extends ViewDataBinding {
  @NonNull
  public final PretendardMediumTextView itemPodcastDetailInstagramDate;

  @NonNull
  public final PretendardMediumTextView itemPodcastDetailInstagramDot;

  @NonNull
  public final ImageView itemPodcastDetailInstagramHeart;

  @NonNull
  public final ImageView itemPodcastDetailInstagramImage;

  @NonNull
  public final CardView itemPodcastDetailInstagramImageContainer;

  @NonNull
  public final FrameLayout itemPodcastDetailInstagramPostMask;

  @NonNull
  public final PretendardMediumTextView itemPodcastDetailInstagramTitle;

  @NonNull
  public final PretendardMediumTextView itemPodcastDetailIsstagramLikeCount;

  /**
   * Not assigned in this class; getItemClick returns what a subclass has stored, or null before
   * that.
   */
  public View.OnClickListener itemClick;

  public ItemPodcastDetailInstagramBinding(DataBindingComponent bindingComponent,
      View root_, PretendardMediumTextView itemPodcastDetailInstagramDate,
      PretendardMediumTextView itemPodcastDetailInstagramDot, ImageView itemPodcastDetailInstagramHeart,
      ImageView itemPodcastDetailInstagramImage, CardView itemPodcastDetailInstagramImageContainer,
      FrameLayout itemPodcastDetailInstagramPostMask,
      PretendardMediumTextView itemPodcastDetailInstagramTitle,
      PretendardMediumTextView itemPodcastDetailIsstagramLikeCount) {
    // 0 observable local fields, so none of these views are tracked for changes by the base class.
    super(bindingComponent, root_, 0);
    this.itemPodcastDetailInstagramDate = itemPodcastDetailInstagramDate;
    this.itemPodcastDetailInstagramDot = itemPodcastDetailInstagramDot;
    this.itemPodcastDetailInstagramHeart = itemPodcastDetailInstagramHeart;
    this.itemPodcastDetailInstagramImage = itemPodcastDetailInstagramImage;
    this.itemPodcastDetailInstagramImageContainer = itemPodcastDetailInstagramImageContainer;
    this.itemPodcastDetailInstagramPostMask = itemPodcastDetailInstagramPostMask;
    this.itemPodcastDetailInstagramTitle = itemPodcastDetailInstagramTitle;
    this.itemPodcastDetailIsstagramLikeCount = itemPodcastDetailIsstagramLikeCount;
  }

  public abstract void setItemClick(@Nullable View.OnClickListener itemClick);

  @Nullable
  public View.OnClickListener getItemClick() {
    return itemClick;
  }

  @NonNull
  public static ItemPodcastDetailInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the deprecated four-argument overload with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static ItemPodcastDetailInstagramBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Inflates with no parent, through the two-argument deprecated overload.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemPodcastDetailInstagramBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Binds an existing view, passing a null component to the deprecated overload.
    return bind(view, null);
  }
  @NonNull
  @Deprecated
  public static ItemPodcastDetailInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new view is added to root; root may be null, in which case
    // nothing is attached.
    return (ItemPodcastDetailInstagramBinding) ViewDataBinding.inflateInternal(inflater, 2131558682, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemPodcastDetailInstagramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same layout constant as the other deprecated paths; keeping them equal is what lets each
    // path return this binding type.
    return (ItemPodcastDetailInstagramBinding) ViewDataBinding.inflateInternal(inflater, 2131558682, null, false, component);
  }

  @Deprecated
  public static ItemPodcastDetailInstagramBinding bind(@NonNull View view, @Nullable Object component) {
    // The library returns the binding it associates with that layout for the given view, which is
    // then cast here.
    return (ItemPodcastDetailInstagramBinding) ViewDataBinding.bind(component, view, 2131558682);
  }
}
