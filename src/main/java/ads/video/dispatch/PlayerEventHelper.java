/*
 * Static no-op handlers for f00.g_2 callbacks: every method has an empty body, reads none of its
 * arguments and returns immediately, so calling any of them with null arguments has no effect.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.b00;
import com.naver.ads.internal.video.cc;
import com.naver.ads.internal.video.f00;
import com.naver.ads.internal.video.k90;
import com.naver.ads.internal.video.m5_2;
import com.naver.ads.internal.video.mc0;
import com.naver.ads.internal.video.o90;
import com.naver.ads.internal.video.ov;
import com.naver.ads.internal.video.pe;
import com.naver.ads.internal.video.s80;
import com.naver.ads.internal.video.su;
import com.naver.ads.internal.video.uu;
import com.naver.ads.internal.video.zz;

import java.util.List;

/**
 * No-op handlers for the callbacks of an {@link f00.g_2}.
 */
public abstract class PlayerEventHelper {
    /**
     * The long is ignored; no position bound is recorded anywhere.
     */
    public static void onMaxSeekToPreviousPosition(f00.g_2 listener, long maxSeekToPreviousPositionMs) {
    }

    public static void onPlaybackStateChanged(f00.g_2 listener, int state) {
    }

    /**
     * Both arguments are dropped together.
     */
    public static void onPlayWhenReadyChanged(
            f00.g_2 listener, boolean playWhenReady, int reason) {
    }

    public static void onRepeatModeChanged(f00.g_2 listener, int repeatMode) {
    }

    public static void onMediaItemTransition(
            f00.g_2 listener, mc0 mediaMetadata) {
    }

    public static void onPlayerMetadata(
            f00.g_2 listener, zz playerMetadata) {
    }

    public static void onPlaybackParameters(
            f00.g_2 listener, uu playbackParameters) {
    }

    /**
     * Neither the su nor the reason is inspected, so a timeline change leads to no action here.
     */
    public static void onTimelineChangedReason(f00.g_2 listener, su timeline, int reason) {
    }

    public static void onPlaybackSuppressionReason(
            f00.g_2 listener, int playbackSuppressionReason) {
    }

    public static void onRenderedFirstFrame(f00.g_2 listener) {
    }

    public static void onSeekForward(f00.g_2 listener, long seekForwardIncrementMs) {
    }

    public static void onSeekBackward(f00.g_2 listener, long seekBackIncrementMs) {
    }

    /**
     * A volume of any value, NaN included, is accepted and ignored alike.
     */
    public static void onVolumeChanged(f00.g_2 listener, float volume) {
    }

    public static void onDeviceVolumeChanged(f00.g_2 listener, int volume, boolean muted) {
    }

    /**
     * Overloaded with onCues taking an m5_2 below; the static type of the second argument picks
     * which overload runs, though both do nothing.
     */
    public static void onCues(f00.g_2 listener, List cues) {
    }

    public static void onSkipSilenceEnabled(f00.g_2 listener, boolean skipSilenceEnabled) {
    }

    public static void onVideoFrameProcessed(f00.g_2 listener, pe videoFrameMetadata) {
    }

    public static void onPositionDiscontinuity(f00.g_2 listener, int reason) {
    }

    /**
     * Width and height are not checked, so zero or negative sizes pass without error.
     */
    public static void onSurfaceSizeChanged(f00.g_2 listener, int width, int height) {
    }

    public static void onAudioAttributes(f00.g_2 listener, ov audioAttributes) {
    }

    public static void onTracksChanged(f00.g_2 listener, f00.c_2 tracks) {
    }

    public static void onMediaItemTransitionReason(
            f00.g_2 listener, s80 mediaItem, int reason) {
    }

    public static void onPlayWhenReadyAndReason(
            f00.g_2 listener, boolean playWhenReady, int playWhenReadyChangeReason) {
    }

    /**
     * Takes the same uu type as onPlaybackParameters and likewise discards it.
     */
    public static void onPlayerErrorChanged(f00.g_2 listener, uu error) {
    }

    public static void onAudioSessionChanged(f00.g_2 listener, k90 id) {
    }

    public static void onShuffleModeChanged(f00.g_2 listener, boolean shuffleModeEnabled) {
    }

    public static void onMediaMetadata(f00.g_2 listener, zz mediaMetadata) {
    }

    /**
     * The b00 error is swallowed here: not rethrown, logged or stored.
     */
    public static void onPlayerError(f00.g_2 listener, b00 error) {
    }

    public static void onSeekProcessed(f00.g_2 listener) {
    }

    public static void onMetadata(f00.g_2 listener, cc metadata) {
    }

    public static void onAudioSessionIdChanged(f00.g_2 listener, int audioSessionId) {
    }

    /**
     * Second onCues overload; see the List variant above.
     */
    public static void onCues(f00.g_2 listener, m5_2 cueGroup) {
    }

    public static void onLoadingChangedState(f00.g_2 listener, boolean isLoading) {
    }

    public static void onMetadataChanged(f00.g_2 listener, o90 mediaMetadata) {
    }

    /**
     * Receives the player and its events but inspects neither.
     */
    public static void onEvents(f00.g_2 listener, f00 player, f00.f_2 events) {
    }

    public static void onSkipSilenceChanged(f00.g_2 listener, boolean skipSilenceEnabled) {
    }

    /**
     * Both positions and the reason are discarded, so no offset between them is computed.
     */
    public static void onPositionDiscontinuityReason(
            f00.g_2 listener,
            f00.k_2 oldPosition,
            f00.k_2 newPosition,
            int reason) {
    }

    /**
     * Like the rest, leaves the listener untouched.
     */
    public static void onIsPlayingChanged(f00.g_2 listener, boolean playing) {
    }

}
