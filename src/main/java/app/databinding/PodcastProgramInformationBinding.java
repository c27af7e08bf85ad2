/*
 * Declares the data-binding contract for the podcast program information layout: a final field per
 * identified view, an included ad binding, six variable fields, and the inflate and bind
 * factories. The setters are implemented in PodcastProgramInformationBindingImpl, which stores the
 * value, marks a dirty bit and requests a rebind. The getters here just return whatever value was
 * stored last. Callers set the podcast and the listeners, and the next executeBindings pushes them
 * onto the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.selrelix.zenneto.R;
import com.selrelix.zenneto.models.podcast.PodCastItemModel;
import com.selrelix.zenneto.ui.common.view.NestedScrollableHost;
import com.selrelix.zenneto.ui.font.PretendardBoldTextView;

import kr.co.raltalin.library.heart.HeartsLayout;

/**
 * Binding for R.layout.layout_item_podcast_detail_program_information. It holds the views with ids and six variables:
 * the podcast model and five click listeners. The setters are abstract so the generated subclass
 * can mark dirty flags and request a rebind.
 */
public abstract class PodcastProgramInformationBinding extends ViewDataBinding {
  /**
   * The binding attaches this listener to itemPodcastDetailProgramInformationSnsFb. It is null
   * until setFacebookClick is called, and setting null removes the listener on the next bind.
   */
  public View.OnClickListener mFacebookClick;

  /**
   * The listener for itemPodcastDetailProgramInformationSnsInsta, applied when its dirty bit or
   * the rebind-all bit is set.
   */
  public View.OnClickListener mInstagramClick;

  /**
   * The listener goes on the itemPodcastDetailProgramInformationLike container, not on the icon or
   * label inside it.
   */
  public View.OnClickListener mLikeClick;

  /**
   * getTitle on this model becomes the text of itemPodcastDetailProgramInformationTitle. A null
   * model gives the title null text.
   */
  public PodCastItemModel mPodcast;

  /**
   * The listener for itemPodcastDetailProgramInformationSnsSbs.
   */
  public View.OnClickListener mSbsClick;

  /**
   * The listener for the itemPodcastDetailProgramInformationSubscription container.
   */
  public View.OnClickListener mSubscriptionClick;

  /**
   * The binding of the included ad layout placed inside flAd. The implementation registers it as
   * contained and forwards invalidation, pending checks, the lifecycle owner and execution to it.
   */
  public final AdPopcornNativeAdBinding adLayout;

  /**
   * Holds the included ad layout and sits in slot 1 of the bindings array; the include is declared
   * against that slot.
   */
  public final FrameLayout flAd;

  /**
   * Found by id rather than by binding tag. The binding never writes to it, so its content is left
   * to code outside the binding.
   */
  public final TextView itemPodcastDetailProgramInformationBadge;

  public final FrameLayout itemPodcastDetailProgramInformationDivider;

  public final TableLayout itemPodcastDetailProgramInformationInfo;

  public final ConstraintLayout itemPodcastDetailProgramInformationLike;

  public final HeartsLayout itemPodcastDetailProgramInformationLikeAnim;

  public final ImageView itemPodcastDetailProgramInformationLikeIcon;

  public final TextView itemPodcastDetailProgramInformationLikeLabel;

  public final LinearLayout itemPodcastDetailProgramInformationNoticeContent;

  public final ImageView itemPodcastDetailProgramInformationNoticeImageLeft;

  public final ImageView itemPodcastDetailProgramInformationNoticeImageRight;

  public final TextView itemPodcastDetailProgramInformationNoticeLabel;

  public final ConstraintLayout itemPodcastDetailProgramInformationSns;

  public final ImageView itemPodcastDetailProgramInformationSnsFb;

  public final ImageView itemPodcastDetailProgramInformationSnsInsta;

  public final ImageView itemPodcastDetailProgramInformationSnsSbs;

  public final TextView itemPodcastDetailProgramInformationSub;

  public final ConstraintLayout itemPodcastDetailProgramInformationSubscription;

  public final ImageView itemPodcastDetailProgramInformationSubscriptionIcon;

  public final TextView itemPodcastDetailProgramInformationSubscriptionLabel;

  /**
   * The only view whose content the binding writes; its text comes from the podcast title.
   */
  public final TextView itemPodcastDetailProgramInformationTitle;

  public final LinearLayout llSbsDots;

  public final NestedScrollableHost nestedScrollVpSbs;

  public final ConstraintLayout sbsMoreLayout;

  public final PretendardBoldTextView tvMoreSBS;

  /**
   * Found by id, like llSbsDots, nestedScrollVpSbs, sbsMoreLayout and tvMoreSBS; the binding sets
   * nothing on it.
   */
  public final ViewPager vpSbs;

  /**
   * Parameters arrive in field order. The implementation casts each one from a fixed slot of the
   * mapped bindings array, so any reordering here must be matched there.
   */
  public PodcastProgramInformationBinding(DataBindingComponent _bindingComponent, View _root,
      AdPopcornNativeAdBinding adLayout, FrameLayout flAd,
      TextView itemPodcastDetailProgramInformationBadge,
      FrameLayout itemPodcastDetailProgramInformationDivider,
      TableLayout itemPodcastDetailProgramInformationInfo,
      ConstraintLayout itemPodcastDetailProgramInformationLike,
      HeartsLayout itemPodcastDetailProgramInformationLikeAnim,
      ImageView itemPodcastDetailProgramInformationLikeIcon,
      TextView itemPodcastDetailProgramInformationLikeLabel,
      LinearLayout itemPodcastDetailProgramInformationNoticeContent,
      ImageView itemPodcastDetailProgramInformationNoticeImageLeft,
      ImageView itemPodcastDetailProgramInformationNoticeImageRight,
      TextView itemPodcastDetailProgramInformationNoticeLabel,
      ConstraintLayout itemPodcastDetailProgramInformationSns,
      ImageView itemPodcastDetailProgramInformationSnsFb,
      ImageView itemPodcastDetailProgramInformationSnsInsta,
      ImageView itemPodcastDetailProgramInformationSnsSbs,
      TextView itemPodcastDetailProgramInformationSub,
      ConstraintLayout itemPodcastDetailProgramInformationSubscription,
      ImageView itemPodcastDetailProgramInformationSubscriptionIcon,
      TextView itemPodcastDetailProgramInformationSubscriptionLabel,
      TextView itemPodcastDetailProgramInformationTitle, LinearLayout llSbsDots,
      NestedScrollableHost nestedScrollVpSbs, ConstraintLayout sbsMoreLayout,
      PretendardBoldTextView tvMoreSBS, ViewPager vpSbs) {
    // The 1 reserves one observable-field slot in the base class.
    super(_bindingComponent, _root, 1);
    this.adLayout = adLayout;
    this.flAd = flAd;
    this.itemPodcastDetailProgramInformationBadge = itemPodcastDetailProgramInformationBadge;
    this.itemPodcastDetailProgramInformationDivider = itemPodcastDetailProgramInformationDivider;
    this.itemPodcastDetailProgramInformationInfo = itemPodcastDetailProgramInformationInfo;
    this.itemPodcastDetailProgramInformationLike = itemPodcastDetailProgramInformationLike;
    this.itemPodcastDetailProgramInformationLikeAnim = itemPodcastDetailProgramInformationLikeAnim;
    this.itemPodcastDetailProgramInformationLikeIcon = itemPodcastDetailProgramInformationLikeIcon;
    this.itemPodcastDetailProgramInformationLikeLabel = itemPodcastDetailProgramInformationLikeLabel;
    this.itemPodcastDetailProgramInformationNoticeContent = itemPodcastDetailProgramInformationNoticeContent;
    this.itemPodcastDetailProgramInformationNoticeImageLeft = itemPodcastDetailProgramInformationNoticeImageLeft;
    this.itemPodcastDetailProgramInformationNoticeImageRight = itemPodcastDetailProgramInformationNoticeImageRight;
    this.itemPodcastDetailProgramInformationNoticeLabel = itemPodcastDetailProgramInformationNoticeLabel;
    this.itemPodcastDetailProgramInformationSns = itemPodcastDetailProgramInformationSns;
    this.itemPodcastDetailProgramInformationSnsFb = itemPodcastDetailProgramInformationSnsFb;
    this.itemPodcastDetailProgramInformationSnsInsta = itemPodcastDetailProgramInformationSnsInsta;
    this.itemPodcastDetailProgramInformationSnsSbs = itemPodcastDetailProgramInformationSnsSbs;
    this.itemPodcastDetailProgramInformationSub = itemPodcastDetailProgramInformationSub;
    this.itemPodcastDetailProgramInformationSubscription = itemPodcastDetailProgramInformationSubscription;
    this.itemPodcastDetailProgramInformationSubscriptionIcon = itemPodcastDetailProgramInformationSubscriptionIcon;
    this.itemPodcastDetailProgramInformationSubscriptionLabel = itemPodcastDetailProgramInformationSubscriptionLabel;
    this.itemPodcastDetailProgramInformationTitle = itemPodcastDetailProgramInformationTitle;
    this.llSbsDots = llSbsDots;
    this.nestedScrollVpSbs = nestedScrollVpSbs;
    this.sbsMoreLayout = sbsMoreLayout;
    this.tvMoreSBS = tvMoreSBS;
    this.vpSbs = vpSbs;
  }

  /**
   * The generated subclass implements this and also sets the dirty bit and requests a rebind.
   * Assigning mFacebookClick directly skips both, so the view changes only on a later bind with
   * bit 0x10 or 0x80 set.
   */
  public abstract void setFacebookClick(@Nullable View.OnClickListener facebookClick);

  @Nullable
  public View.OnClickListener getFacebookClick() {
    return mFacebookClick;
  }

  public abstract void setInstagramClick(@Nullable View.OnClickListener instagramClick);

  @Nullable
  public View.OnClickListener getInstagramClick() {
    return mInstagramClick;
  }

  public abstract void setLikeClick(@Nullable View.OnClickListener likeClick);

  @Nullable
  public View.OnClickListener getLikeClick() {
    return mLikeClick;
  }

  /**
   * A new model updates only the title on the next bind; the listeners are left alone.
   */
  public abstract void setPodcast(@Nullable PodCastItemModel podcast);

  @Nullable
  public PodCastItemModel getPodcast() {
    return mPodcast;
  }

  public abstract void setSbsClick(@Nullable View.OnClickListener sbsClick);

  @Nullable
  public View.OnClickListener getSbsClick() {
    return mSbsClick;
  }

  public abstract void setSubscriptionClick(@Nullable View.OnClickListener subscriptionClick);

  @Nullable
  public View.OnClickListener getSubscriptionClick() {
    return mSubscriptionClick;
  }

  @NonNull
  public static PodcastProgramInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is fetched and dropped, and the deprecated overload receives null.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * Reaches R.layout.layout_item_podcast_detail_program_information through the base inflater, and the result is cast
   * to this type. A layout whose root is not bound to this class makes the cast fail.
   */
  @NonNull
  @Deprecated
  public static PodcastProgramInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PodcastProgramInformationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_podcast_detail_program_information, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastProgramInformationBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // This delegates with a null component, which inflates with no parent, so the root is not
    // attached to anything.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PodcastProgramInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (PodcastProgramInformationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_item_podcast_detail_program_information, null, false, component);
  }

  /**
   * This binds a view already inflated from this layout instead of inflating a new one.
   */
  public static PodcastProgramInformationBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastProgramInformationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (PodcastProgramInformationBinding)ViewDataBinding.bind(component, view, R.layout.layout_item_podcast_detail_program_information);
  }
}
