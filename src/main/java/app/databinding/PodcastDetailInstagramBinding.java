/*
 * Holds typed references to one Instagram-post view: an image inside a CardView, a mask
 * FrameLayout, a heart icon, like count, title, date and dot, all under rootLayout. Two variables,
 * an InstagramItem and a click listener, go in through abstract setters that a concrete subclass
 * implements and come back out from mItem and mItemClick. Instances come from the static inflate
 * and bind overloads, which all pass one fixed constant to ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.selrelix.zenneto.ui.search.model.InstagramItem;

public abstract class PodcastDetailInstagramBinding extends ViewDataBinding {
  public final TextView itemPodcastDetailInstagramDate;

  public final TextView itemPodcastDetailInstagramDot;

  public final ImageView itemPodcastDetailInstagramHeart;

  public final ImageView itemPodcastDetailInstagramImage;

  public final CardView itemPodcastDetailInstagramImageContainer;

  public final FrameLayout itemPodcastDetailInstagramPostMask;

  public final TextView itemPodcastDetailInstagramTitle;

  public final TextView itemPodcastDetailIsstagramLikeCount;

  public final ConstraintLayout rootLayout;

  public InstagramItem mItem;

  public View.OnClickListener mItemClick;

  /**
   * Views are taken in an order unrelated to the fields, and four TextViews are adjacent (date,
   * dot, title, like count), so swapping any two still compiles but shows text in the wrong place;
   * 0 means no observable local fields are tracked.
   */
  public PodcastDetailInstagramBinding(View _root,
      FrameLayout itemPodcastDetailInstagramPostMask,
      ImageView itemPodcastDetailInstagramHeart,
      ImageView itemPodcastDetailInstagramImage, TextView itemPodcastDetailInstagramDate,
      TextView itemPodcastDetailInstagramDot,
      TextView itemPodcastDetailInstagramTitle,
      TextView itemPodcastDetailIsstagramLikeCount,
      CardView itemPodcastDetailInstagramImageContainer, ConstraintLayout rootLayout,
      DataBindingComponent _bindingComponent) {
    super(_bindingComponent, _root, 0);
    this.itemPodcastDetailInstagramDate = itemPodcastDetailInstagramDate;
    this.itemPodcastDetailInstagramDot = itemPodcastDetailInstagramDot;
    this.itemPodcastDetailInstagramHeart = itemPodcastDetailInstagramHeart;
    this.itemPodcastDetailInstagramImage = itemPodcastDetailInstagramImage;
    this.itemPodcastDetailInstagramImageContainer = itemPodcastDetailInstagramImageContainer;
    this.itemPodcastDetailInstagramPostMask = itemPodcastDetailInstagramPostMask;
    this.itemPodcastDetailInstagramTitle = itemPodcastDetailInstagramTitle;
    this.itemPodcastDetailIsstagramLikeCount = itemPodcastDetailIsstagramLikeCount;
    this.rootLayout = rootLayout;
  }

  /**
   * A concrete subclass implements this; getItem returns mItem as is, so it reads null until
   * something assigns that field.
   */
  public abstract void setItem(InstagramItem item);

  public InstagramItem getItem() {
    return mItem;
  }

  /**
   * Same pattern as setItem: getItemClick returns mItemClick directly and reads null until it is
   * assigned.
   */
  public abstract void setItemClick(View.OnClickListener itemClick);

  public View.OnClickListener getItemClick() {
    return mItemClick;
  }

  public static PodcastDetailInstagramBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Passes a null component to the deprecated four-argument overload, which performs the
    // inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  public static PodcastDetailInstagramBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @Deprecated
  public static PodcastDetailInstagramBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and the caller attaches the view.
    return ViewDataBinding.inflateInternal(inflater, 2131558667, root, attachToRoot, component);
  }

  @Deprecated
  public static PodcastDetailInstagramBinding inflate(LayoutInflater inflater,
      Object component) {
    // Same constant as every other overload here, with a null parent and attachToRoot false.
    return ViewDataBinding.inflateInternal(inflater, 2131558667, null, false, component);
  }

  public static PodcastDetailInstagramBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastDetailInstagramBinding bind(View view, Object component) {
    // Throws ClassCastException if the view is bound to a different binding class; the constant
    // must match the inflate overloads.
    return (PodcastDetailInstagramBinding)ViewDataBinding.bind(component, view, 2131558667);
  }
}
