/*
 * Declares the abstract data binding for a podcast detail header that holds an included ad layout,
 * a title, a total count and a sort control. It carries six variables: the sort click listener,
 * two nullable Boolean hide switches, the title, the total count and the type. Their setters are
 * abstract so the Impl can mark dirty bits and request a rebind, and the getters only return the
 * stored fields. Every static inflate and bind overload routes to ViewDataBinding with one layout
 * resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class PodcastDetailHeaderBinding extends ViewDataBinding {
  /**
   * Holds the binding of the included ad layout, not a plain view. The Impl registers it through
   * setContainedBinding so it is rebound together with this header.
   */
  @NonNull
  public final AdPopcornNativeAdBinding adLayout;

  @NonNull
  public final FrameLayout flAd;

  @NonNull
  public final ConstraintLayout itemPodcastDetailHeaderContainer;

  @NonNull
  public final ConstraintLayout itemPodcastDetailHeaderSort;

  @NonNull
  public final ImageView itemPodcastDetailHeaderSortArrow;

  @NonNull
  public final TextView itemPodcastDetailHeaderSortTitle;

  @NonNull
  public final TextView itemPodcastDetailHeaderTitle;

  @NonNull
  public final TextView itemPodcastDetailHeaderTotalCount;

  /**
   * Keeps the last value passed to its setter; executeBindings reads these fields, not the views.
   */
  public View.OnClickListener mSortClick;

  /**
   * Null is read as false when visibility is computed, so the sort control stays visible.
   */
  public Boolean mSortHidden;

  public String mTitle;

  public String mTotalCount;

  public Boolean mTotalCountHidden;

  public String mType;

  public PodcastDetailHeaderBinding(DataBindingComponent _bindingComponent, View _root,
      AdPopcornNativeAdBinding adLayout, FrameLayout flAd,
      ConstraintLayout itemPodcastDetailHeaderContainer,
      ConstraintLayout itemPodcastDetailHeaderSort, ImageView itemPodcastDetailHeaderSortArrow,
      TextView itemPodcastDetailHeaderSortTitle, TextView itemPodcastDetailHeaderTitle,
      TextView itemPodcastDetailHeaderTotalCount) {
    // The third argument reserves one observable-field slot; the Impl's onFieldChange returns
    // false for any change.
    super(_bindingComponent, _root, 1);
    this.adLayout = adLayout;
    this.flAd = flAd;
    this.itemPodcastDetailHeaderContainer = itemPodcastDetailHeaderContainer;
    this.itemPodcastDetailHeaderSort = itemPodcastDetailHeaderSort;
    this.itemPodcastDetailHeaderSortArrow = itemPodcastDetailHeaderSortArrow;
    this.itemPodcastDetailHeaderSortTitle = itemPodcastDetailHeaderSortTitle;
    this.itemPodcastDetailHeaderTitle = itemPodcastDetailHeaderTitle;
    this.itemPodcastDetailHeaderTotalCount = itemPodcastDetailHeaderTotalCount;
  }

  /**
   * The Impl stores the listener and attaches it to the sort container on the next binding pass.
   */
  public abstract void setSortClick(@Nullable View.OnClickListener sortClick);

  @Nullable
  public View.OnClickListener getSortClick() {
    return mSortClick;
  }

  public abstract void setSortHidden(@Nullable Boolean sortHidden);

  @Nullable
  public Boolean getSortHidden() {
    return mSortHidden;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTotalCount(@Nullable String totalCount);

  @Nullable
  public String getTotalCount() {
    return mTotalCount;
  }

  public abstract void setTotalCountHidden(@Nullable Boolean totalCountHidden);

  @Nullable
  public Boolean getTotalCountHidden() {
    return mTotalCountHidden;
  }

  public abstract void setType(@Nullable String type);

  @Nullable
  public String getType() {
    return mType;
  }

  @NonNull
  public static PodcastDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Forwards with a null component, which reaches the deprecated overload that does the
    // inflation.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static PodcastDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The two-argument call resolves to the Object-component overload, so no parent is used and
    // nothing is attached.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PodcastDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PodcastDetailHeaderBinding>inflateInternal(inflater, 2131558666, null, false, component);
  }

  @NonNull
  @Deprecated
  public static PodcastDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PodcastDetailHeaderBinding>inflateInternal(inflater, 2131558666, root, attachToRoot, component);
  }

  public static PodcastDetailHeaderBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastDetailHeaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the same layout id for the cast to hold.
    return (PodcastDetailHeaderBinding)bind(component, view, 2131558666);
  }
}
