/*
 * Exposes the views of the podcast detail screen and its listener and model slots to data binding.
 * The concrete subclass supplies most views through the constructor, and two header views are
 * looked up by id from the root. The model and the eight click listeners each pair a public or
 * protected field and a getter with an abstract setter, so what assigning one changes on screen is
 * decided by the subclass. The static factories all route through ViewDataBinding with a single
 * layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selrelix.zenneto.models.podcast.PodCastItemModel;
import com.selrelix.zenneto.ui.common.view.ForcedCanDragBehaviorAppBarLayout;
import com.selrelix.zenneto.ui.common.view.PodCastBlurView;
import com.selrelix.zenneto.ui.podcast.PodCastCollapsibleToolbar;
import com.google.android.material.tabs.TabLayout;

import kr.co.raltalin.library.heart.HeartsLayout;

/**
 * Abstract: the data binding runtime creates the concrete subclass, and the factories below return
 * it through this type.
 */
public abstract class PodCastDetailBinding extends ViewDataBinding {
  public final FrameLayout miniPlayerContainer;

  public final FrameLayout playerContainer;

  public final ForcedCanDragBehaviorAppBarLayout podcastDetailAppbar;

  public final PodCastCollapsibleToolbar podcastDetailAppbarCollapsible;

  public final ConstraintLayout podcastDetailAppbarDescription;

  public final FrameLayout podcastDetailAppbarHeight;

  public final ConstraintLayout podcastDetailAppbarInner;

  public final ConstraintLayout podcastDetailAppbarLike;

  public final HeartsLayout podcastDetailAppbarLikeAnim;

  public final ImageView podcastDetailAppbarLikeIcon;

  public final TextView podcastDetailAppbarLikeLabel;

  public final TextView podcastDetailAppbarRanking;

  public final ConstraintLayout podcastDetailAppbarSubscription;

  public final ImageView podcastDetailAppbarSubscriptionIcon;

  public final TextView podcastDetailAppbarSubscriptionLabel;

  public final ConstraintLayout podcastDetailAppbarSynopsys;

  public final TextView podcastDetailAppbarSynopsysMore;

  public final TextView podcastDetailAppbarSynopsysTitle;

  public final TabLayout podcastDetailAppbarTab;

  public final FrameLayout podcastDetailAppbarTabContainer;

  public final TextView podcastDetailAppbarTitle;

  public final TextView podcastDetailAppbarTitleSubDj;

  public final TextView podcastDetailAppbarTitleSubDot1;

  public final TextView podcastDetailAppbarTitleSubDot2;

  public final TextView podcastDetailAppbarTitleSubSubscriptionCount;

  public final TextView podcastDetailAppbarTitleSubViewCount;

  public final FrameLayout podcastDetailBottomEmojiContainer;

  public final FrameLayout podcastDetailBottomEmojiPreviewContainer;

  public final EditText podcastDetailBottomInput;

  public final ConstraintLayout podcastDetailBottomInputContainer;

  public final CheckedTextView podcastDetailBottomInputEmoji;

  public final TextView podcastDetailBottomInputHint;

  public final CardView podcastDetailBottomInputProfile;

  public final ImageView podcastDetailBottomInputProfileBackground;

  public final ImageView podcastDetailBottomInputProfileBorder;

  public final ImageView podcastDetailBottomInputProfileThumbnail;

  public final ImageView podcastDetailBottomInputSend;

  public final LinearLayout podcastDetailEmojiContainer;

  public final ConstraintLayout podcastDetailMain;

  public final ViewPager2 podcastDetailPager;

  public final FrameLayout podcastDetailTopAlpha;

  public final ImageView podcastDetailTopBack;

  public final FrameLayout podcastDetailTopCover;

  /**
   * A Guideline draws nothing, and moving it through its layout params moves every view that is
   * constrained to it.
   */
  public final Guideline podcastDetailTopCoverGuideBottom;

  public final Guideline podcastDetailTopGuidelineBottom;

  public final ImageView podcastDetailTopImage;

  public final ImageView podcastDetailTopImageBackground;

  public final PodCastBlurView podcastDetailTopImageBackgroundBlur;

  public final TextView podcastDetailTopProgram;

  public final ImageView podcastDetailTopShare;

  public final ConstraintLayout podcastDetailTopToolbar;

  /** The app bar's collapsing header (info block and its title), faded by the detail's offset listener. */
  public final ConstraintLayout podcastDetailAppbarBottomSheetHeaderInfo;

  /**
   * Found by id in the constructor, like the header info field above, rather than passed in as a
   * parameter.
   */
  public final TextView podcastDetailAppbarBottomSheetHeaderTitle;

  /**
   * Public and not final, so code can assign it directly; setBackClick is abstract, and a direct
   * assignment skips whatever the concrete setter does besides storing it.
   */
  public View.OnClickListener backClick;

  /**
   * Model whose data the layout reads; set through setInfo, which rebinds the header.
   */
  protected PodCastItemModel info;

  /**
   * Each listener below follows the backClick pattern: the field stays null until set, and its
   * getter returns it unchanged.
   */
  public View.OnClickListener inputEmojiClick;

  public View.OnClickListener inputIconClick;

  public View.OnClickListener inputSendClick;

  public View.OnClickListener likeClick;

  public View.OnClickListener shareClick;

  public View.OnClickListener subscriptionClick;

  public View.OnClickListener synopsysMoreClick;

  /**
   * The parameters arrive in the same order as the fields they fill, so a new view must be added
   * to the parameter list, the field list and the assignments together.
   */
  public PodCastDetailBinding(DataBindingComponent _bindingComponent, View _root,
      FrameLayout miniPlayerContainer, FrameLayout playerContainer,
      ForcedCanDragBehaviorAppBarLayout podcastDetailAppbar,
      PodCastCollapsibleToolbar podcastDetailAppbarCollapsible,
      ConstraintLayout podcastDetailAppbarDescription, FrameLayout podcastDetailAppbarHeight,
      ConstraintLayout podcastDetailAppbarInner, ConstraintLayout podcastDetailAppbarLike,
      HeartsLayout podcastDetailAppbarLikeAnim, ImageView podcastDetailAppbarLikeIcon,
      TextView podcastDetailAppbarLikeLabel, TextView podcastDetailAppbarRanking,
      ConstraintLayout podcastDetailAppbarSubscription,
      ImageView podcastDetailAppbarSubscriptionIcon,
      TextView podcastDetailAppbarSubscriptionLabel,
      ConstraintLayout podcastDetailAppbarSynopsys, TextView podcastDetailAppbarSynopsysMore,
      TextView podcastDetailAppbarSynopsysTitle, TabLayout podcastDetailAppbarTab,
      FrameLayout podcastDetailAppbarTabContainer, TextView podcastDetailAppbarTitle,
      TextView podcastDetailAppbarTitleSubDj, TextView podcastDetailAppbarTitleSubDot1,
      TextView podcastDetailAppbarTitleSubDot2,
      TextView podcastDetailAppbarTitleSubSubscriptionCount,
      TextView podcastDetailAppbarTitleSubViewCount,
      FrameLayout podcastDetailBottomEmojiContainer,
      FrameLayout podcastDetailBottomEmojiPreviewContainer, EditText podcastDetailBottomInput,
      ConstraintLayout podcastDetailBottomInputContainer,
      CheckedTextView podcastDetailBottomInputEmoji, TextView podcastDetailBottomInputHint,
      CardView podcastDetailBottomInputProfile,
      ImageView podcastDetailBottomInputProfileBackground,
      ImageView podcastDetailBottomInputProfileBorder,
      ImageView podcastDetailBottomInputProfileThumbnail, ImageView podcastDetailBottomInputSend,
      LinearLayout podcastDetailEmojiContainer, ConstraintLayout podcastDetailMain,
      ViewPager2 podcastDetailPager, FrameLayout podcastDetailTopAlpha,
      ImageView podcastDetailTopBack, FrameLayout podcastDetailTopCover,
      Guideline podcastDetailTopCoverGuideBottom, Guideline podcastDetailTopGuidelineBottom,
      ImageView podcastDetailTopImage, ImageView podcastDetailTopImageBackground,
      PodCastBlurView podcastDetailTopImageBackgroundBlur, TextView podcastDetailTopProgram,
      ImageView podcastDetailTopShare, ConstraintLayout podcastDetailTopToolbar) {
    // Zero local fields are observed, so no observable variable is tracked for changes through
    // this base.
    super(_bindingComponent, _root, 0);
    this.miniPlayerContainer = miniPlayerContainer;
    this.playerContainer = playerContainer;
    this.podcastDetailAppbar = podcastDetailAppbar;
    this.podcastDetailAppbarCollapsible = podcastDetailAppbarCollapsible;
    this.podcastDetailAppbarDescription = podcastDetailAppbarDescription;
    this.podcastDetailAppbarHeight = podcastDetailAppbarHeight;
    this.podcastDetailAppbarInner = podcastDetailAppbarInner;
    this.podcastDetailAppbarLike = podcastDetailAppbarLike;
    this.podcastDetailAppbarLikeAnim = podcastDetailAppbarLikeAnim;
    this.podcastDetailAppbarLikeIcon = podcastDetailAppbarLikeIcon;
    this.podcastDetailAppbarLikeLabel = podcastDetailAppbarLikeLabel;
    this.podcastDetailAppbarRanking = podcastDetailAppbarRanking;
    this.podcastDetailAppbarSubscription = podcastDetailAppbarSubscription;
    this.podcastDetailAppbarSubscriptionIcon = podcastDetailAppbarSubscriptionIcon;
    this.podcastDetailAppbarSubscriptionLabel = podcastDetailAppbarSubscriptionLabel;
    this.podcastDetailAppbarSynopsys = podcastDetailAppbarSynopsys;
    this.podcastDetailAppbarSynopsysMore = podcastDetailAppbarSynopsysMore;
    this.podcastDetailAppbarSynopsysTitle = podcastDetailAppbarSynopsysTitle;
    this.podcastDetailAppbarTab = podcastDetailAppbarTab;
    this.podcastDetailAppbarTabContainer = podcastDetailAppbarTabContainer;
    this.podcastDetailAppbarTitle = podcastDetailAppbarTitle;
    this.podcastDetailAppbarTitleSubDj = podcastDetailAppbarTitleSubDj;
    this.podcastDetailAppbarTitleSubDot1 = podcastDetailAppbarTitleSubDot1;
    this.podcastDetailAppbarTitleSubDot2 = podcastDetailAppbarTitleSubDot2;
    this.podcastDetailAppbarTitleSubSubscriptionCount = podcastDetailAppbarTitleSubSubscriptionCount;
    this.podcastDetailAppbarTitleSubViewCount = podcastDetailAppbarTitleSubViewCount;
    this.podcastDetailBottomEmojiContainer = podcastDetailBottomEmojiContainer;
    this.podcastDetailBottomEmojiPreviewContainer = podcastDetailBottomEmojiPreviewContainer;
    this.podcastDetailBottomInput = podcastDetailBottomInput;
    this.podcastDetailBottomInputContainer = podcastDetailBottomInputContainer;
    this.podcastDetailBottomInputEmoji = podcastDetailBottomInputEmoji;
    this.podcastDetailBottomInputHint = podcastDetailBottomInputHint;
    this.podcastDetailBottomInputProfile = podcastDetailBottomInputProfile;
    this.podcastDetailBottomInputProfileBackground = podcastDetailBottomInputProfileBackground;
    this.podcastDetailBottomInputProfileBorder = podcastDetailBottomInputProfileBorder;
    this.podcastDetailBottomInputProfileThumbnail = podcastDetailBottomInputProfileThumbnail;
    this.podcastDetailBottomInputSend = podcastDetailBottomInputSend;
    this.podcastDetailEmojiContainer = podcastDetailEmojiContainer;
    this.podcastDetailMain = podcastDetailMain;
    this.podcastDetailPager = podcastDetailPager;
    this.podcastDetailTopAlpha = podcastDetailTopAlpha;
    this.podcastDetailTopBack = podcastDetailTopBack;
    this.podcastDetailTopCover = podcastDetailTopCover;
    this.podcastDetailTopCoverGuideBottom = podcastDetailTopCoverGuideBottom;
    this.podcastDetailTopGuidelineBottom = podcastDetailTopGuidelineBottom;
    this.podcastDetailTopImage = podcastDetailTopImage;
    this.podcastDetailTopImageBackground = podcastDetailTopImageBackground;
    this.podcastDetailTopImageBackgroundBlur = podcastDetailTopImageBackgroundBlur;
    this.podcastDetailTopProgram = podcastDetailTopProgram;
    this.podcastDetailTopShare = podcastDetailTopShare;
    this.podcastDetailTopToolbar = podcastDetailTopToolbar;
    // findViewById is generic, so the result is cast when assigned: a view of another type under
    // this id throws ClassCastException, and an id that is absent from the tree leaves the field
    // null.
    this.podcastDetailAppbarBottomSheetHeaderInfo = _root.findViewById(com.selrelix.zenneto.R.id.podcast_detail_appbar_bottom_sheet_header_info);
    this.podcastDetailAppbarBottomSheetHeaderTitle = _root.findViewById(com.selrelix.zenneto.R.id.podcast_detail_appbar_bottom_sheet_header_title);
  }

  /**
   * Each setter is abstract; the concrete binding stores the value in the matching field that the
   * getter reads.
   */
  public abstract void setBackClick(View.OnClickListener backClick);

  public View.OnClickListener getBackClick() {
    return backClick;
  }

  /**
   * getInfo returns only what the concrete setInfo last stored in the protected field; it is null
   * before the first call.
   */
  public abstract void setInfo(PodCastItemModel info);

  public PodCastItemModel getInfo() {
    return info;
  }

  public abstract void setInputEmojiClick(View.OnClickListener inputEmojiClick);

  public View.OnClickListener getInputEmojiClick() {
    return inputEmojiClick;
  }

  public abstract void setInputIconClick(View.OnClickListener inputIconClick);

  public View.OnClickListener getInputIconClick() {
    return inputIconClick;
  }

  public abstract void setInputSendClick(View.OnClickListener inputSendClick);

  public View.OnClickListener getInputSendClick() {
    return inputSendClick;
  }

  public abstract void setLikeClick(View.OnClickListener likeClick);

  public View.OnClickListener getLikeClick() {
    return likeClick;
  }

  public abstract void setShareClick(View.OnClickListener shareClick);

  public View.OnClickListener getShareClick() {
    return shareClick;
  }

  public abstract void setSubscriptionClick(View.OnClickListener subscriptionClick);

  public View.OnClickListener getSubscriptionClick() {
    return subscriptionClick;
  }

  public abstract void setSynopsysMoreClick(View.OnClickListener synopsysMoreClick);

  public View.OnClickListener getSynopsysMoreClick() {
    return synopsysMoreClick;
  }

  /**
   * The null selects the Object overload, so the layout is inflated without a parent and the root
   * gets no parent layout params.
   */
  public static PodCastDetailBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * With attachToParent false, root only supplies layout params; with true, the new root view is
   * also added to root.
   */
  public static PodCastDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToParent, null);
  }

  @Deprecated
  public static PodCastDetailBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToParent, Object bindingComponent) {
    // The layout id here must match the one in the other factories and in bind, or the methods
    // would refer to different layouts.
    return (PodCastDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131558541, root, attachToParent, bindingComponent);
  }

  @Deprecated
  public static PodCastDetailBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    return (PodCastDetailBinding) ViewDataBinding.inflateInternal(inflater, 2131558541, null, false, bindingComponent);
  }

  /**
   * Binds views that have already been inflated; the view must come from the layout whose id bind
   * passes below.
   */
  public static PodCastDetailBinding bind(View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodCastDetailBinding bind(View view,
      Object bindingComponent) {
    // The cast assumes ViewDataBinding returns this binding type for that layout id.
    return (PodCastDetailBinding) ViewDataBinding.bind(bindingComponent, view, 2131558541);
  }
}
