/*
 * Screen listeners live in fields fed by the two browser callbacks this class implements.
 * closePartially clears those listeners but keeps completionListener, replayInfo and
 * lastReplayInfo. playState mirrors the last state the service reported. Position and duration are
 * read from the attached seek bar, so they are 0 while no screen is attached.
 */
package com.selrelix.zenneto.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import com.selrelix.zenneto.ZennetoApplication;
import com.selrelix.zenneto.stream.v2.ReplayInfo;
import com.selrelix.zenneto.ui.common.view.MediaSeekBar;

import app.playback.AudioBrowserHelper;
import app.playback.MetadataListener;
import logging.Logger;

/**
 * Plays one replay or archive episode (a ReplayInfo) through the app's media browser: the play request goes to the
 * playback service as COMMAND_PLAY_MP3, the controls through the browser's transport controls, and the service's
 * state and metadata come back to the screen's listeners and seek bar. The next-play helper owns one instance for
 * the older player screens, which attach with create and detach with closePartially.
 */
public class Mp3PlayerHelper implements app.playback.PlaybackStateListener, MetadataListener {

    public interface ErrorListener {
        void onError(String errorMessage);
    }

    public interface PlaybackStateListener {
        void onPlaybackStateChanged(int state);
    }

    public interface DurationListener {
        void onSetDuration(long duration);
    }

    /** Called when a track that played reaches its end. */
    public interface CompletionListener {
        void onCompletion();
    }

    /**
     * Only the application context is held, so the helper can outlive its screens; the cast in
     * getBrowser requires that application to be a ZennetoApplication.
     */
    private final Context context;
    private ReplayInfo replayInfo;
    /**
     * This field only ever takes non-null values, so it survives setReplayInfo(null) and lets
     * recoverReplayInfo put the episode back.
     */
    private ReplayInfo lastReplayInfo;
    private MediaSeekBar seekBar;
    private MediaSeekBar.TouchTrackingListener progressListener;
    private PlaybackStateListener playbackStateListener;
    private DurationListener durationListener;
    private ErrorListener errorListener;
    private CompletionListener completionListener;
    /**
     * This value stays STATE_NONE until the service reports a state.
     */
    private int playState = PlaybackStateCompat.STATE_NONE;

    public Mp3PlayerHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    private AudioBrowserHelper getBrowser() {
        return ((ZennetoApplication) context).getAudioBrowserHelper();
    }

    /** Attaches a player screen: its seek bar follows the browser's controller, and the helper listens to the service. */
    public void create(Activity activity, MediaSeekBar seekBar) {
        // The seek bar is stored before the browser check, so position and duration come from it
        // even when no browser is available.
        this.seekBar = seekBar;
        AudioBrowserHelper browser = getBrowser();
        if (browser == null) {
            return;
        }
        browser.addPlaybackStateListener(this);
        browser.addMetadataListener(this);
        if (seekBar != null) {
            // A progress listener set before create is applied here; setOnProgressListener handles
            // the opposite order, when the listener is set while a seek bar is already attached.
            if (progressListener != null) {
                seekBar.setOnProgressChangedListener(progressListener);
            }
            // If this throws, the exception is logged and the seek bar stays unlinked, but the
            // helper stays registered as a listener.
            try {
                seekBar.setMediaController(browser.getMediaController());
            } catch (IllegalStateException e) {
                Logger.error(e);
            }
        }
    }

    /** Detaches the screen (listeners, seek bar) while playback and the replay info stay. */
    public void closePartially() {
        AudioBrowserHelper browser = getBrowser();
        if (browser != null) {
            browser.removePlaybackStateListener(this);
            browser.removeMetadataListener(this);
        }
        if (seekBar != null) {
            seekBar.disconnectController();
            seekBar = null;
        }
        // completionListener is left set here, but with the seek bar gone getDuration returns 0,
        // so completion cannot fire until a screen attaches again.
        progressListener = null;
        playbackStateListener = null;
        durationListener = null;
        errorListener = null;
    }

    public void setReplayInfo(ReplayInfo replayInfo) {
        this.replayInfo = replayInfo;
        if (replayInfo != null) {
            lastReplayInfo = replayInfo;
        }
    }

    public ReplayInfo getReplayInfo() {
        return replayInfo;
    }

    /** Puts back the last episode set when the replay info was dropped. */
    public void recoverReplayInfo() {
        if (replayInfo == null) {
            replayInfo = lastReplayInfo;
        }
    }

    /** Asks the playback service to play the episode. */
    public void sendPlaySource(ReplayInfo replayInfo) {
        // The episode is recorded before the checks, so a request that fails still leaves it in
        // replayInfo and lastReplayInfo.
        setReplayInfo(replayInfo);
        AudioBrowserHelper browser = getBrowser();
        if (browser == null || replayInfo == null) {
            if (errorListener != null) {
                errorListener.onError("no player");
            }
            return;
        }
        // The episode goes to the service as string extras under metadata keys: the image fills
        // both art keys and the subtitle fills the artist key. No result receiver is passed.
        Bundle bundle = new Bundle();
        bundle.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, replayInfo.episodeID);
        bundle.putString(MediaMetadataCompat.METADATA_KEY_TITLE, replayInfo.title);
        bundle.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, replayInfo.url);
        bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, replayInfo.image);
        bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, replayInfo.image);
        bundle.putString(MediaMetadataCompat.METADATA_KEY_GENRE, "GENRE_MP3");
        bundle.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, replayInfo.subtitle);
        browser.sendCommand("COMMAND_PLAY_MP3", bundle, null);
    }

    public void stopWithBrowser() {
        // A null browser or a controller that is not ready throws here; the catch turns that into
        // a log line. The other three control methods do the same.
        try {
            getBrowser().getTransportControls().stop();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void pauseWithBrowser() {
        try {
            getBrowser().getTransportControls().pause();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void resumeWithBrowser() {
        try {
            getBrowser().getTransportControls().play();
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public void seekToWithBrowser(long position) {
        try {
            getBrowser().getTransportControls().seekTo(position);
        } catch (Exception e) {
            Logger.error(e);
        }
    }

    public int getPlayState() {
        return playState;
    }

    public int getDuration() {
        return seekBar == null ? 0 : seekBar.getDuration();
    }

    public int getCurrentPosition() {
        return seekBar == null ? 0 : seekBar.getCurrentPosition();
    }

    public void setOnProgressListener(MediaSeekBar.TouchTrackingListener listener) {
        progressListener = listener;
        if (seekBar != null) {
            seekBar.setOnProgressChangedListener(listener);
        }
    }

    public void setPlaybackStateChangedListener(PlaybackStateListener listener) {
        playbackStateListener = listener;
    }

    public void setDurationChangedListener(DurationListener listener) {
        durationListener = listener;
    }

    public void setErrorListener(ErrorListener listener) {
        errorListener = listener;
    }

    public void setCompletionListener(CompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void onPlaybackStateChanged(PlaybackStateCompat state) {
        // The previous state is kept so that the end-of-track check below can see the transition
        // from playing to stopped.
        int lastState = playState;
        // A null state is read as STATE_NONE. STATE_ERROR can only come from a non-null state, so
        // the message read below cannot hit null.
        playState = state == null ? PlaybackStateCompat.STATE_NONE : state.getState();
        if (playState == PlaybackStateCompat.STATE_ERROR && errorListener != null) {
            CharSequence message = state.getErrorMessage();
            errorListener.onError(message == null ? "" : message.toString());
        }
        if (playbackStateListener != null) {
            playbackStateListener.onPlaybackStateChanged(playState);
        }
        // A track ends when a playing player stops on its own at the end of the track.
        if (lastState == PlaybackStateCompat.STATE_PLAYING && playState == PlaybackStateCompat.STATE_STOPPED
                && state.getPosition() > 0 && getDuration() > 0 && state.getPosition() >= getDuration() - 1000
                && completionListener != null) {
            // For example, the last state was PLAYING, the new state is STOPPED at position
            // 179500, and the duration is 180000: 179500 >= 179000, so completion fires. A stop at
            // 60000 does not.
            completionListener.onCompletion();
        }
    }

    @Override
    public void onMetadataChanged(MediaMetadataCompat metadata) {
        if (metadata != null && durationListener != null) {
            // A missing duration key reads as 0, which the listener receives as is.
            durationListener.onSetDuration(metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION));
        }
    }
}
