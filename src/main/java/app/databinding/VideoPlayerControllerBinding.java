/*
 * Abstract binding for a video player control layout. It holds final references to an ExoPlayer
 * PlayerView surface and its cover image, a seek bar with a thumb label, playback buttons and two
 * container layouts, plus five click-listener variables. Callers inflate or bind it through static
 * factories that share one layout constant and assign listeners through the abstract setters. The
 * concrete subclass attaches the expand, next, play and previous listeners to their buttons on the
 * next binding pass, and the getters return the stored fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selrelix.zenneto.ui.common.view.MediaSeekBar;
import com.google.android.exoplayer2.ui.PlayerView;

public abstract class VideoPlayerControllerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout videoPlayerContainer;

  @NonNull
  public final ConstraintLayout videoPlayerController;

  @NonNull
  public final ImageView videoPlayerExpand;

  @NonNull
  public final ImageView videoPlayerNext;

  @NonNull
  public final ImageView videoPlayerPlaying;

  @NonNull
  public final ImageView videoPlayerPrevious;

  @NonNull
  public final MediaSeekBar videoPlayerSeekbar;

  @NonNull
  public final TextView videoPlayerSeekbarThumb;

  @NonNull
  public final PlayerView videoPlayerSurface;

  @NonNull
  public final ImageView videoPlayerSurfaceCover;

  /**
   * The listener fields are public, but only the setters mark dirty bits. Assigning a field
   * directly changes no button until some later rebind picks it up.
   */
  public View.OnClickListener mCloseClick;

  public View.OnClickListener mExpandClick;

  public View.OnClickListener mNextClick;

  public View.OnClickListener mPlayClick;

  public View.OnClickListener mPreviousClick;

  /**
   * Receives ten views in a fixed order that the subclass's slot casts must match. 0 observable
   * fields are registered.
   */
  public VideoPlayerControllerBinding(DataBindingComponent _bindingComponent, View _root,
      ConstraintLayout videoPlayerContainer,
      ConstraintLayout videoPlayerController, ImageView videoPlayerExpand,
      ImageView videoPlayerNext, ImageView videoPlayerPlaying, ImageView videoPlayerPrevious,
      MediaSeekBar videoPlayerSeekbar, TextView videoPlayerSeekbarThumb, PlayerView videoPlayerSurface,
      ImageView videoPlayerSurfaceCover) {
    super(_bindingComponent, _root, 0);
    this.videoPlayerContainer = videoPlayerContainer;
    this.videoPlayerController = videoPlayerController;
    this.videoPlayerExpand = videoPlayerExpand;
    this.videoPlayerNext = videoPlayerNext;
    this.videoPlayerPlaying = videoPlayerPlaying;
    this.videoPlayerPrevious = videoPlayerPrevious;
    this.videoPlayerSeekbar = videoPlayerSeekbar;
    this.videoPlayerSeekbarThumb = videoPlayerSeekbarThumb;
    this.videoPlayerSurface = videoPlayerSurface;
    this.videoPlayerSurfaceCover = videoPlayerSurfaceCover;
  }

  @NonNull
  public static VideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    // Both convenience inflate overloads end in inflateInternal with a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static VideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root, LayoutInflater attaches nothing and takes no layout params from a parent.
    return ViewDataBinding.<VideoPlayerControllerBinding>inflateInternal(inflater, 2131558701, root, attachToRoot, component);
  }

  @NonNull
  public static VideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  @Deprecated
  public static VideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached; the caller must add the root view to a hierarchy.
    return ViewDataBinding.<VideoPlayerControllerBinding>inflateInternal(inflater, 2131558701, null, false, component);
  }

  public static VideoPlayerControllerBinding bind(@NonNull View view) {
    DataBindingUtil.getDefaultComponent();
    return bind(view, null);
  }

  @Deprecated
  public static VideoPlayerControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when this layout constant maps to this binding type.
    return (VideoPlayerControllerBinding) ViewDataBinding.bind(component, view, 2131558701);
  }

  public abstract void setCloseClick(@Nullable View.OnClickListener closeClick);

  @Nullable
  public View.OnClickListener getCloseClick() {
    return mCloseClick;
  }

  /**
   * In the subclass, this setter and the next, play and previous setters each store the listener,
   * set their own dirty bit and schedule a rebind. The button therefore changes only when
   * executeBindings runs.
   */
  public abstract void setExpandClick(@Nullable View.OnClickListener expandClick);

  @Nullable
  public View.OnClickListener getExpandClick() {
    return mExpandClick;
  }

  public abstract void setNextClick(@Nullable View.OnClickListener nextClick);

  @Nullable
  public View.OnClickListener getNextClick() {
    return mNextClick;
  }

  public abstract void setPlayClick(@Nullable View.OnClickListener playClick);

  @Nullable
  public View.OnClickListener getPlayClick() {
    return mPlayClick;
  }

  public abstract void setPreviousClick(@Nullable View.OnClickListener previousClick);

  @Nullable
  public View.OnClickListener getPreviousClick() {
    return mPreviousClick;
  }
}
