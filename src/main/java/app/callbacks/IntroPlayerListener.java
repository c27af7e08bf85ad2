/*
 * Drives the intro activity from the intro video player's state. When the player is ready, it
 * posts an IntroRunnable with step 1 to hide the screenshot after a delay. When playback ends, it
 * stops the player, collapses the player view to zero height, releases the player and sends the
 * splash-layout message with no delay. Every other callback only forwards to the interface's
 * default method.
 */
package app.callbacks;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.selrelix.zenneto.ui.activities.IntroAct;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import app.databinding.VideoPlayerBinding;

import java.util.List;

public final class IntroPlayerListener implements Player.EventListener
{
    /**
     * The player whose state is read here. It must be the same player this listener is attached
     * to, because the state argument is not used.
     */
    public final SimpleExoPlayer player;
    public final IntroAct activity;
    public IntroPlayerListener(SimpleExoPlayer simpleExoPlayer, IntroAct introAct)
    {
        this.player = simpleExoPlayer;
        this.activity = introAct;
    }

    @Override
    public void onPlaybackStateChanged(int state)
    {
        IntroAct activity;
        SimpleExoPlayer exoPlayer = this.player;
        // The state is re-read from the player instead of being taken from the argument, so the
        // checks below see the player's current state.
        int currentState = exoPlayer.getPlaybackState();
        activity = this.activity;
        // Once ready, the screenshot is hidden 500 ms later so the first video frame has
        // time to draw.
        if (currentState == Player.STATE_READY) {
            Handler handler = activity.getHandler();
            // Step 1 selects IntroRunnable's screenshot-hiding branch. Each READY callback posts
            // another runnable, and each one only sets the view to GONE again.
            IntroRunnable run = new IntroRunnable(activity, 1);
            handler.postDelayed(run, 500);
        }
        // Once ended, the player is stopped, collapsed and released before the splash layout
        // message is sent.
        if (!(exoPlayer.getPlaybackState() != Player.STATE_ENDED)) {
            exoPlayer.stop();
            VideoPlayerBinding binding = activity.binding;
            // Each of the binding, the view and the layout params is null-checked. A missing one
            // skips the collapse, but release and the splash message still run.
            if (binding != null) {
                View playerview = binding.playerview;
                if (playerview != null) {
                    ViewGroup.LayoutParams layoutParams = playerview.getLayoutParams();
                    if (layoutParams != null) {
                        layoutParams.height = 0;
                    }
                }
            }
            // A released player cannot be used again, so this is the last work done with it.
            exoPlayer.release();
            activity.sendHandlerMessageDelayed(activity.msgSplashLayout, 0);
        }
    }

    @Override
    public final void onEvents(Player player, Player.Events events) {
        // None of the remaining overrides adds behaviour. Each one calls the Player.EventListener
        // default, so removing any of them would not change what the listener does.
        Player.EventListener.super.onEvents(player, events);
    }



    @Override
    public final void onIsLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onIsLoadingChanged(isLoading);
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        Player.EventListener.super.onIsPlayingChanged(isPlaying);
    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {
        Player.EventListener.super.onLoadingChanged(isLoading);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        Player.EventListener.super.onMediaItemTransition(mediaItem, reason);
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Player.EventListener.super.onPlayWhenReadyChanged(playWhenReady, reason);
    }

    @Override
    public final void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        Player.EventListener.super.onPlaybackParametersChanged(playbackParameters);
    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {
        Player.EventListener.super.onPlaybackSuppressionReasonChanged(playbackSuppressionReason);
    }

    @Override
    public final void onPlayerError(ExoPlaybackException exoPlaybackException) {
        Player.EventListener.super.onPlayerError(exoPlaybackException);
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        Player.EventListener.super.onPlayerStateChanged(playWhenReady, playbackState);
    }

    @Override
    public final void onPositionDiscontinuity(int reason) {
        Player.EventListener.super.onPositionDiscontinuity(reason);
    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        Player.EventListener.super.onRepeatModeChanged(repeatMode);
    }

    @Override
    public final void onSeekProcessed() {
        Player.EventListener.super.onSeekProcessed();
    }

    @Override
    public final void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        Player.EventListener.super.onShuffleModeEnabledChanged(shuffleModeEnabled);
    }

    @Override
    public final void onStaticMetadataChanged(List list) {
        Player.EventListener.super.onStaticMetadataChanged(list);
    }

    @Override
    public final void onTimelineChanged(Timeline timeline, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, reason);
    }

    @Override
    public final void onTracksChanged(TrackGroupArray trackGroupArray, TrackSelectionArray trackSelectionArray) {
        Player.EventListener.super.onTracksChanged(trackGroupArray, trackSelectionArray);
    }

    /**
     * This overload also carries a manifest object and is forwarded like the rest.
     */
    @Override
    public final void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        Player.EventListener.super.onTimelineChanged(timeline, manifest, reason);
    }
}
