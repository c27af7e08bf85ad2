/*
 * Holds typed references to every view of a podcast player layout, from the top bar and cover
 * image to the seek bar, transport buttons and bottom toolbar. Alongside the views it keeps an
 * episode model, a duration and fifteen click listeners as bindable variables. Each variable has
 * an abstract setter and a concrete getter that just returns its m-field, so storing values and
 * pushing them into views is left to a subclass. The static inflate and bind overloads all funnel
 * into calls that share one layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.ui.common.view.MediaSeekBar;
import com.selrelix.zenneto.ui.font.PretendardTextView;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class PodcastPlayerBinding extends ViewDataBinding {
  /**
   * Unlike the other fields, this is a nested binding, so the loading views are reached through
   * its own fields rather than directly.
   */
  @NonNull
  public final LoadingContainerBinding loadingLayout;

  @NonNull
  public final FrameLayout podcastPlayerBackground;

  @NonNull
  public final ImageView podcastPlayerBackgroundPlayerCover;

  /**
   * Typed as ExoPlayer's PlayerView. The binding only holds the reference; nothing here attaches a
   * player to it.
   */
  @NonNull
  public final PlayerView podcastPlayerBackgroundPlayerView;

  @NonNull
  public final ImageView podcastPlayerBackward;

  @NonNull
  public final LinearLayout podcastPlayerBottomToolbar;

  @NonNull
  public final ConstraintLayout podcastPlayerController;

  @NonNull
  public final ImageView podcastPlayerEpisodeList;

  /**
   * Six text fields (the episode list, loop, recent list and timer labels, plus the download and
   * share texts) are typed as PretendardTextView, so callers get that subtype without casting.
   */
  @NonNull
  public final PretendardTextView podcastPlayerEpisodeListLabel;

  @NonNull
  public final ImageView podcastPlayerForward;

  @NonNull
  public final CardView podcastPlayerImage;

  @NonNull
  public final ImageView podcastPlayerImageContent;

  @NonNull
  public final ConstraintLayout podcastPlayerInfo;

  @NonNull
  public final TextView podcastPlayerInfoTitle;

  @NonNull
  public final FrameLayout podcastPlayerInfoTitleContainer;

  @NonNull
  public final TextView podcastPlayerInfoTitleSub;

  @NonNull
  public final ImageView podcastPlayerLoop;

  @NonNull
  public final PretendardTextView podcastPlayerLoopLabel;

  @NonNull
  public final ConstraintLayout podcastPlayerMotionLayout;

  @NonNull
  public final ImageView podcastPlayerNext;

  @NonNull
  public final ImageView podcastPlayerPlaying;

  @NonNull
  public final ImageView podcastPlayerPrev;

  @NonNull
  public final ImageView podcastPlayerRecentList;

  @NonNull
  public final PretendardTextView podcastPlayerRecentListLabel;

  /**
   * Typed as the app's MediaSeekBar, so callers can reach its own API without a cast. The
   * current-time and duration fields below are plain TextViews.
   */
  @NonNull
  public final MediaSeekBar podcastPlayerSeekbar;

  @NonNull
  public final ConstraintLayout podcastPlayerSeekbarContainer;

  @NonNull
  public final TextView podcastPlayerTimeCurrent;

  @NonNull
  public final TextView podcastPlayerTimeDuration;

  @NonNull
  public final ImageView podcastPlayerTimer;

  @NonNull
  public final PretendardTextView podcastPlayerTimerLabel;

  @NonNull
  public final ConstraintLayout podcastPlayerTop;

  @NonNull
  public final ImageView podcastPlayerTopCollapse;

  @NonNull
  public final ImageView podcastPlayerTopDownload;

  @NonNull
  public final ProgressBar podcastPlayerTopDownloadProgress;

  @NonNull
  public final PretendardTextView podcastPlayerTopDownloadText;

  @NonNull
  public final ImageView podcastPlayerTopShare;

  @NonNull
  public final PretendardTextView podcastPlayerTopShareText;

  @NonNull
  public final ConstraintLayout podcastPlayerTopSubscription;

  @NonNull
  public final ImageView podcastPlayerTopSubscriptionIcon;

  @NonNull
  public final TextView podcastPlayerTopSubscriptionLabel;

  /**
   * setEpisode is abstract here, so this field is filled only by a subclass setter. Until then it,
   * and so getEpisode, stay null.
   */
  public PodCastEpisodeItemModel mEpisode;

  /**
   * A boxed Long, so an absent duration is null rather than zero. Unboxing it without a null check
   * throws NullPointerException.
   */
  public Long mDuration;

  /**
   * Each of the fifteen listener fields from here down pairs with an abstract setter and a plain
   * getter. Nothing in this class calls setOnClickListener with any of them.
   */
  public View.OnClickListener mCollapseClick;

  public View.OnClickListener mSubscriptionClick;

  public View.OnClickListener mShareClick;

  /**
   * Kept apart from mShareClick, so the two share entries can be given different handlers or the
   * same one.
   */
  public View.OnClickListener mShareTextClick;

  public View.OnClickListener mDownloadClick;

  public View.OnClickListener mRecentListClick;

  public View.OnClickListener mLoopClick;

  public View.OnClickListener mTimerClick;

  public View.OnClickListener mEpisodeListClick;

  public View.OnClickListener mPlayingClick;

  public View.OnClickListener mBackwardClick;

  public View.OnClickListener mForwardClick;

  public View.OnClickListener mPreviousEpisodeClick;

  public View.OnClickListener mNextEpisodeClick;

  public View.OnClickListener mRootClick;

  public PodcastPlayerBinding(DataBindingComponent _bindingComponent, View _root,
      LoadingContainerBinding loadingLayout, FrameLayout podcastPlayerBackground,
      ImageView podcastPlayerBackgroundPlayerCover, PlayerView podcastPlayerBackgroundPlayerView,
      ImageView podcastPlayerBackward, LinearLayout podcastPlayerBottomToolbar,
      ConstraintLayout podcastPlayerController, ImageView podcastPlayerEpisodeList,
      PretendardTextView podcastPlayerEpisodeListLabel, ImageView podcastPlayerForward,
      CardView podcastPlayerImage, ImageView podcastPlayerImageContent,
      ConstraintLayout podcastPlayerInfo, TextView podcastPlayerInfoTitle,
      FrameLayout podcastPlayerInfoTitleContainer, TextView podcastPlayerInfoTitleSub,
      ImageView podcastPlayerLoop, PretendardTextView podcastPlayerLoopLabel,
      ConstraintLayout podcastPlayerMotionLayout, ImageView podcastPlayerNext,
      ImageView podcastPlayerPlaying, ImageView podcastPlayerPrev,
      ImageView podcastPlayerRecentList, PretendardTextView podcastPlayerRecentListLabel,
      MediaSeekBar podcastPlayerSeekbar, ConstraintLayout podcastPlayerSeekbarContainer,
      TextView podcastPlayerTimeCurrent, TextView podcastPlayerTimeDuration,
      ImageView podcastPlayerTimer, PretendardTextView podcastPlayerTimerLabel,
      ConstraintLayout podcastPlayerTop, ImageView podcastPlayerTopCollapse,
      ImageView podcastPlayerTopDownload, ProgressBar podcastPlayerTopDownloadProgress,
      PretendardTextView podcastPlayerTopDownloadText, ImageView podcastPlayerTopShare,
      PretendardTextView podcastPlayerTopShareText,
      ConstraintLayout podcastPlayerTopSubscription, ImageView podcastPlayerTopSubscriptionIcon,
      TextView podcastPlayerTopSubscriptionLabel) {
    // Zero local fields: the base class observes nothing, and mEpisode, mDuration and the
    // listeners are plain fields.
    super(_bindingComponent, _root, 0);
    this.loadingLayout = loadingLayout;
    this.podcastPlayerBackground = podcastPlayerBackground;
    this.podcastPlayerBackgroundPlayerCover = podcastPlayerBackgroundPlayerCover;
    this.podcastPlayerBackgroundPlayerView = podcastPlayerBackgroundPlayerView;
    this.podcastPlayerBackward = podcastPlayerBackward;
    this.podcastPlayerBottomToolbar = podcastPlayerBottomToolbar;
    this.podcastPlayerController = podcastPlayerController;
    this.podcastPlayerEpisodeList = podcastPlayerEpisodeList;
    this.podcastPlayerEpisodeListLabel = podcastPlayerEpisodeListLabel;
    this.podcastPlayerForward = podcastPlayerForward;
    this.podcastPlayerImage = podcastPlayerImage;
    this.podcastPlayerImageContent = podcastPlayerImageContent;
    this.podcastPlayerInfo = podcastPlayerInfo;
    this.podcastPlayerInfoTitle = podcastPlayerInfoTitle;
    this.podcastPlayerInfoTitleContainer = podcastPlayerInfoTitleContainer;
    this.podcastPlayerInfoTitleSub = podcastPlayerInfoTitleSub;
    this.podcastPlayerLoop = podcastPlayerLoop;
    this.podcastPlayerLoopLabel = podcastPlayerLoopLabel;
    this.podcastPlayerMotionLayout = podcastPlayerMotionLayout;
    this.podcastPlayerNext = podcastPlayerNext;
    this.podcastPlayerPlaying = podcastPlayerPlaying;
    this.podcastPlayerPrev = podcastPlayerPrev;
    this.podcastPlayerRecentList = podcastPlayerRecentList;
    this.podcastPlayerRecentListLabel = podcastPlayerRecentListLabel;
    this.podcastPlayerSeekbar = podcastPlayerSeekbar;
    this.podcastPlayerSeekbarContainer = podcastPlayerSeekbarContainer;
    this.podcastPlayerTimeCurrent = podcastPlayerTimeCurrent;
    this.podcastPlayerTimeDuration = podcastPlayerTimeDuration;
    this.podcastPlayerTimer = podcastPlayerTimer;
    this.podcastPlayerTimerLabel = podcastPlayerTimerLabel;
    this.podcastPlayerTop = podcastPlayerTop;
    this.podcastPlayerTopCollapse = podcastPlayerTopCollapse;
    this.podcastPlayerTopDownload = podcastPlayerTopDownload;
    this.podcastPlayerTopDownloadProgress = podcastPlayerTopDownloadProgress;
    this.podcastPlayerTopDownloadText = podcastPlayerTopDownloadText;
    this.podcastPlayerTopShare = podcastPlayerTopShare;
    this.podcastPlayerTopShareText = podcastPlayerTopShareText;
    this.podcastPlayerTopSubscription = podcastPlayerTopSubscription;
    this.podcastPlayerTopSubscriptionIcon = podcastPlayerTopSubscriptionIcon;
    this.podcastPlayerTopSubscriptionLabel = podcastPlayerTopSubscriptionLabel;
  }

  /**
   * Whether this writes mEpisode and schedules a rebind is up to the subclass. getEpisode
   * afterwards returns whatever that subclass stored.
   */
  public abstract void setEpisode(@Nullable PodCastEpisodeItemModel episode);

  @Nullable
  public PodCastEpisodeItemModel getEpisode() {
    return mEpisode;
  }

  /**
   * The signature allows null, so any subclass use of the duration has to handle that case.
   */
  public abstract void setDuration(@Nullable Long duration);

  @Nullable
  public Long getDuration() {
    return mDuration;
  }

  /**
   * Every listener setter follows this pattern. The matching getter only reads back the m-field,
   * so getter and setter agree only if the subclass writes that field.
   */
  public abstract void setCollapseClick(@Nullable View.OnClickListener collapseClick);

  @Nullable
  public View.OnClickListener getCollapseClick() {
    return mCollapseClick;
  }

  public abstract void setSubscriptionClick(@Nullable View.OnClickListener subscriptionClick);

  @Nullable
  public View.OnClickListener getSubscriptionClick() {
    return mSubscriptionClick;
  }

  public abstract void setShareClick(@Nullable View.OnClickListener shareClick);

  @Nullable
  public View.OnClickListener getShareClick() {
    return mShareClick;
  }

  public abstract void setShareTextClick(@Nullable View.OnClickListener shareTextClick);

  @Nullable
  public View.OnClickListener getShareTextClick() {
    return mShareTextClick;
  }

  public abstract void setDownloadClick(@Nullable View.OnClickListener downloadClick);

  @Nullable
  public View.OnClickListener getDownloadClick() {
    return mDownloadClick;
  }

  public abstract void setRecentListClick(@Nullable View.OnClickListener recentListClick);

  @Nullable
  public View.OnClickListener getRecentListClick() {
    return mRecentListClick;
  }

  public abstract void setLoopClick(@Nullable View.OnClickListener loopClick);

  @Nullable
  public View.OnClickListener getLoopClick() {
    return mLoopClick;
  }

  public abstract void setTimerClick(@Nullable View.OnClickListener timerClick);

  @Nullable
  public View.OnClickListener getTimerClick() {
    return mTimerClick;
  }

  public abstract void setEpisodeListClick(@Nullable View.OnClickListener episodeListClick);

  @Nullable
  public View.OnClickListener getEpisodeListClick() {
    return mEpisodeListClick;
  }

  public abstract void setPlayingClick(@Nullable View.OnClickListener playingClick);

  @Nullable
  public View.OnClickListener getPlayingClick() {
    return mPlayingClick;
  }

  public abstract void setBackwardClick(@Nullable View.OnClickListener backwardClick);

  @Nullable
  public View.OnClickListener getBackwardClick() {
    return mBackwardClick;
  }

  public abstract void setForwardClick(@Nullable View.OnClickListener forwardClick);

  @Nullable
  public View.OnClickListener getForwardClick() {
    return mForwardClick;
  }

  public abstract void setPreviousEpisodeClick(@Nullable View.OnClickListener previousEpisodeClick);

  @Nullable
  public View.OnClickListener getPreviousEpisodeClick() {
    return mPreviousEpisodeClick;
  }

  public abstract void setNextEpisodeClick(@Nullable View.OnClickListener nextEpisodeClick);

  @Nullable
  public View.OnClickListener getNextEpisodeClick() {
    return mNextEpisodeClick;
  }

  public abstract void setRootClick(@Nullable View.OnClickListener rootClick);

  @Nullable
  public View.OnClickListener getRootClick() {
    return mRootClick;
  }

  /**
   * Forwards with a null component to the deprecated overload, which holds the layout id; new
   * callers can stay on this form.
   */
  @NonNull
  public static PodcastPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static PodcastPlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // All inflate and bind paths in this class share this layout id. Changing it in one place only
    // would make bind look for a different layout than inflate creates.
    return ViewDataBinding.<PodcastPlayerBinding>inflateInternal(inflater, 2131558547, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates to the two-argument form, which inflates with no parent and attachToRoot false, so
    // the caller must add the returned root to a container.
    return inflate(inflater, null);
  }

  @Deprecated
  @NonNull
  public static PodcastPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, LayoutInflater does not apply the root element's layout attributes
    // against any container until the view is added somewhere.
    return ViewDataBinding.<PodcastPlayerBinding>inflateInternal(inflater, 2131558547, null, false, component);
  }

  public static PodcastPlayerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    // Attaches to a view already inflated from this layout instead of inflating a new one; the
    // component is passed as null.
    return bind(view, null);
  }

  @Deprecated
  public static PodcastPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes ViewDataBinding returns a PodcastPlayerBinding subtype for this view and
    // layout id.
    return (PodcastPlayerBinding)ViewDataBinding.bind(component, view, 2131558547);
  }
}
