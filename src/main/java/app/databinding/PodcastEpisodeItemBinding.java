/*
 * Describes one podcast episode row for data binding. It exposes fourteen views of the row as
 * final fields and declares seven bindable variables: an episode model, four click listeners, a
 * view model and a position. Getters here only return the stored fields. Each setter is abstract,
 * so the subclass decides which changes mark the row dirty and request a rebind. Instances come
 * from the static inflate and bind factories, which pass one layout id to ViewDataBinding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel;
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel;

/**
 * The m-prefixed fields are public but the setters are abstract. Writing a field directly skips
 * the subclass's dirty flags, so later rebinds will not reflect the change.
 */
public abstract class PodcastEpisodeItemBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView itemPodcastDetailListCheck;

  @NonNull
  public final ConstraintLayout itemPodcastDetailListContainer;

  @NonNull
  public final TextView itemPodcastDetailListDate;

  @NonNull
  public final TextView itemPodcastDetailListDot;

  @NonNull
  public final ImageView itemPodcastDetailListDownload;

  @NonNull
  public final FrameLayout itemPodcastDetailListDownloadContainer;

  @NonNull
  public final ProgressBar itemPodcastDetailListDownloadProgress;

  @NonNull
  public final TextView itemPodcastDetailListDuration;

  @NonNull
  public final FrameLayout itemPodcastDetailListMask;

  @NonNull
  public final TextView itemPodcastDetailListNew;

  @NonNull
  public final ImageView itemPodcastDetailListPlaying;

  @NonNull
  public final FrameLayout itemPodcastDetailListPlayingEq;

  @NonNull
  public final ImageView itemPodcastDetailListPlayingEqAnim;

  @NonNull
  public final TextView itemPodcastDetailListTitle;

  @Bindable
  public PodCastEpisodeItemModel mItem;

  @Bindable
  public View.OnClickListener mDownloadClick;

  @Bindable
  public View.OnClickListener mItemClick;

  @Bindable
  public View.OnClickListener mCheckClick;

  @Bindable
  public View.OnClickListener mPlayClick;

  @Bindable
  public PodcastDetailViewModel mPodcastViewModel;

  /**
   * This is a boxed Integer, so it stays null until a position is set, and unboxing it to an int
   * would then throw.
   */
  @Bindable
  public Integer mPosition;

  /**
   * The subclass casts each slot of its mapped array to the parameter's type, so the slot order
   * and this parameter order must stay paired.
   */
  public PodcastEpisodeItemBinding(DataBindingComponent _bindingComponent, View _root,
      CheckedTextView itemPodcastDetailListCheck, ConstraintLayout itemPodcastDetailListContainer,
      TextView itemPodcastDetailListDate, TextView itemPodcastDetailListDot,
      ImageView itemPodcastDetailListDownload,
      FrameLayout itemPodcastDetailListDownloadContainer,
      ProgressBar itemPodcastDetailListDownloadProgress,
      TextView itemPodcastDetailListDuration, FrameLayout itemPodcastDetailListMask,
      TextView itemPodcastDetailListNew, ImageView itemPodcastDetailListPlaying,
      FrameLayout itemPodcastDetailListPlayingEq,
      ImageView itemPodcastDetailListPlayingEqAnim, TextView itemPodcastDetailListTitle) {
    super(_bindingComponent, _root, 0);
    this.itemPodcastDetailListCheck = itemPodcastDetailListCheck;
    this.itemPodcastDetailListContainer = itemPodcastDetailListContainer;
    this.itemPodcastDetailListDate = itemPodcastDetailListDate;
    this.itemPodcastDetailListDot = itemPodcastDetailListDot;
    this.itemPodcastDetailListDownload = itemPodcastDetailListDownload;
    this.itemPodcastDetailListDownloadContainer = itemPodcastDetailListDownloadContainer;
    this.itemPodcastDetailListDownloadProgress = itemPodcastDetailListDownloadProgress;
    this.itemPodcastDetailListDuration = itemPodcastDetailListDuration;
    this.itemPodcastDetailListMask = itemPodcastDetailListMask;
    this.itemPodcastDetailListNew = itemPodcastDetailListNew;
    this.itemPodcastDetailListPlaying = itemPodcastDetailListPlaying;
    this.itemPodcastDetailListPlayingEq = itemPodcastDetailListPlayingEq;
    this.itemPodcastDetailListPlayingEqAnim = itemPodcastDetailListPlayingEqAnim;
    this.itemPodcastDetailListTitle = itemPodcastDetailListTitle;
  }

  /**
   * The setter is abstract so the implementation can record a dirty bit and request a rebind; the
   * getter below only reads the field.
   */
  public abstract void setItem(@Nullable PodCastEpisodeItemModel aItem);

  @Nullable
  public PodCastEpisodeItemModel getItem() {
    return mItem;
  }

  public abstract void setDownloadClick(@Nullable View.OnClickListener aDownloadClick);

  @Nullable
  public View.OnClickListener getDownloadClick() {
    return mDownloadClick;
  }

  public abstract void setItemClick(@Nullable View.OnClickListener aItemClick);

  @Nullable
  public View.OnClickListener getItemClick() {
    return mItemClick;
  }

  public abstract void setCheckClick(@Nullable View.OnClickListener aCheckClick);

  @Nullable
  public View.OnClickListener getCheckClick() {
    return mCheckClick;
  }

  public abstract void setPlayClick(@Nullable View.OnClickListener aPlayClick);

  @Nullable
  public View.OnClickListener getPlayClick() {
    return mPlayClick;
  }

  public abstract void setPodcastViewModel(@Nullable PodcastDetailViewModel aPodcastViewModel);

  @Nullable
  public PodcastDetailViewModel getPodcastViewModel() {
    return mPodcastViewModel;
  }

  /**
   * The position setter is abstract like the others, but the getter returns whatever was last
   * stored, including null.
   */
  public abstract void setPosition(@Nullable Integer aPosition);

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  @NonNull
  public static PodcastEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // The default component fetched above is not passed on; the deprecated overload receives null.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static PodcastEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All four factory paths end in ViewDataBinding with this same layout id, so they yield the
    // same binding type.
    return ViewDataBinding.<PodcastEpisodeItemBinding>inflateInternal(inflater, 2131558665, root, attachToRoot, component);
  }

  @NonNull
  public static PodcastEpisodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // With no parent, the row's root layout_ attributes are not applied, so a list adapter would
    // normally pass its parent and false instead.
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static PodcastEpisodeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PodcastEpisodeItemBinding>inflateInternal(inflater, 2131558665, null, false, component);
  }

  /**
   * The view should be the root of this layout, because the result is cast to this type.
   */
  public static PodcastEpisodeItemBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static PodcastEpisodeItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (PodcastEpisodeItemBinding)ViewDataBinding.bind(component, view, 2131558665);
  }
}
