/*
 * Puts one playback engine behind a single interface for PlayerService. play either uses a
 * replay's own address or fetches the channel's live address asynchronously. start then builds a
 * MediaPlayer, wires its listeners to the callback and prepares it without blocking. Every state
 * and event goes out through the one MediaPlayerCallback under LibType.ANDROID's name. A request
 * counter rises on each release, and so on each play, which lets a late address fetch see that a
 * newer play or a release came after it and drop its result.
 */
package com.selrelix.zenneto.stream.v2;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import app.network.ServerAddress;
import app.network.UrlFetcher;
import kr.co.raltalin.library.player.rev2.ZennetoService;
import logging.Logger;

/**
 * The older screens' stream player: PlayerService plays a live channel or a replay through it and hears it through
 * PlayerCallbacks.MediaPlayerCallback. T is the engine behind it; the platform MediaPlayer (LibType.ANDROID) is the one
 * engine built here.
 */
public abstract class StreamPlayer<T> {

    public enum LibType { ANDROID }

    public static final class Factory {
        /** A player on the given engine; null means the default one. */
        public static StreamPlayer<?> createPlayer(Context context, LibType libType) {
            // libType is not read: every call returns an AndroidPlayer built on the application
            // context.
            return new AndroidPlayer(context.getApplicationContext());
        }
    }

    protected final Context context;
    /**
     * Null until start builds an engine, and null again after release.
     */
    protected T engine;
    protected PlayerCallbacks.MediaPlayerCallback callback;
    /**
     * These three fields keep the last play arguments so that retry, and resume before
     * preparation, can repeat the same request.
     */
    protected String type;
    protected String channel;
    protected ReplayInfo replayInfo;
    /** True while a prepared stream is held, so a play request resumes it instead of playing anew. */
    public boolean resumable;

    protected StreamPlayer(Context context) {
        this.context = context;
    }

    public void setMediaPlayerCallback(PlayerCallbacks.MediaPlayerCallback callback) {
        this.callback = callback;
    }

    /** Plays the replay's own address when it has one, else the live stream of the channel. */
    public abstract void play(String type, String channel, ReplayInfo info);

    public abstract void pause();

    public abstract void resume();

    public abstract void seekTo(int msec);

    public abstract boolean isPlaying();

    public abstract int getDuration();

    public abstract int getCurrentPosition();

    public abstract int getBufferPercentage();

    /** Stops and frees the engine; play starts it again. */
    public abstract void release();

    /** Plays again what was played last. */
    public void retry() {
        play(type, channel, replayInfo);
    }

    public void destroy() {
        // release runs before the callback is cleared so that its STOPPED state still reaches the
        // listener.
        release();
        callback = null;
    }

    /** The platform MediaPlayer engine. */
    static final class AndroidPlayer extends StreamPlayer<MediaPlayer> {
        private static final String NAME = LibType.ANDROID.name();
        /**
         * Set only in onPrepared and cleared by start and release; seek, position, duration and
         * isPlaying act on the engine only while it is true.
         */
        private boolean prepared;
        private int bufferPercentage;
        /**
         * Counts release calls; a pending address fetch compares it with the value it captured.
         */
        private int request;

        AndroidPlayer(Context context) {
            super(context);
        }

        @Override
        public void play(String type, String channel, ReplayInfo info) {
            this.type = type;
            this.channel = channel;
            this.replayInfo = info;
            // Freeing the old engine first also bumps request, so the token taken next belongs to
            // this call alone.
            release();
            int token = request;
            // A replay with its own address skips the fetch and the CONNECTING state.
            if (info != null && !TextUtils.isEmpty(info.url)) {
                start(info.url);
                return;
            }
            state(PlaybackStateCompat.STATE_CONNECTING);
            new UrlFetcher().getUrlAsync(context, result -> {
                // Example: request is 4 when play captures token 4; a second play before the fetch
                // returns makes it 5, so the first result sees 4 != 5 and is dropped. A replay
                // started meanwhile also voids it, through replayInfo != null.
                if (token != request || !TextUtils.equals(channel, this.channel) || this.replayInfo != null) return;
                if (TextUtils.isEmpty(result)) {
                    state(PlaybackStateCompat.STATE_ERROR);
                    if (callback != null) callback.onPlaybackError(NAME, 201, "no stream address", channel);
                } else {
                    start(result);
                }
            }, ZennetoService.Companion.getStreamUrl(channel));
        }

        private void start(String url) {
            // A fresh MediaPlayer for every start; the previous one was already freed by release
            // in play.
            MediaPlayer player = new MediaPlayer();
            engine = player;
            prepared = false;
            bufferPercentage = 0;
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            // Playback begins as soon as preparation ends, and that is also when a held stream
            // becomes resumable.
            player.setOnPreparedListener(mp -> {
                prepared = true;
                resumable = true;
                mp.start();
                if (callback != null) callback.onPrepared(NAME, true);
                state(PlaybackStateCompat.STATE_PLAYING);
            });
            player.setOnBufferingUpdateListener((mp, percent) -> {
                bufferPercentage = percent;
                if (callback != null) callback.onBufferingUpdated(NAME, percent);
            });
            player.setOnSeekCompleteListener(mp -> {
                if (callback != null) callback.onSeekCompleted(NAME);
            });
            player.setOnCompletionListener(mp -> {
                state(PlaybackStateCompat.STATE_STOPPED);
                if (callback != null) callback.onCompletion(NAME);
            });
            // Returning true marks the error as handled, so MediaPlayer does not go on to call the
            // completion listener.
            player.setOnErrorListener((mp, what, extra) -> {
                state(PlaybackStateCompat.STATE_ERROR);
                if (callback != null) callback.onError(NAME, what, extra);
                return true;
            });
            try {
                player.setDataSource(ServerAddress.of(url));
                state(PlaybackStateCompat.STATE_BUFFERING);
                // prepareAsync returns at once; the outcome arrives through the prepared or error
                // listener.
                player.prepareAsync();
            } catch (Exception e) {
                Logger.error(e);
                state(PlaybackStateCompat.STATE_ERROR);
                if (callback != null) callback.onError(NAME, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }

        private void state(int state) {
            if (callback != null) callback.onStateChanged(NAME, state);
        }

        @Override
        public void pause() {
            // While the stream is still buffering, isPlaying is false, so a pause then does
            // nothing.
            if (isPlaying()) {
                engine.pause();
                state(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void resume() {
            // Before preparation, resume restarts the whole request through retry, and that frees
            // the engine that is still buffering.
            if (engine == null || !prepared) {
                retry();
            } else if (!engine.isPlaying()) {
                engine.start();
                state(PlaybackStateCompat.STATE_PLAYING);
            }
        }

        @Override
        public void seekTo(int msec) {
            if (engine != null && prepared) engine.seekTo(msec);
        }

        @Override
        public boolean isPlaying() {
            return engine != null && prepared && engine.isPlaying();
        }

        @Override
        public int getDuration() {
            return engine != null && prepared ? engine.getDuration() : 0;
        }

        @Override
        public int getCurrentPosition() {
            return engine != null && prepared ? engine.getCurrentPosition() : 0;
        }

        @Override
        public int getBufferPercentage() {
            // Holds the last reported value after release; only start sets it back to 0.
            return bufferPercentage;
        }

        @Override
        public void release() {
            // Bumped even when no engine exists, so a fetch still pending becomes void.
            request++;
            if (engine != null) {
                engine.release();
                engine = null;
                prepared = false;
                resumable = false;
                // STOPPED is reported only when an engine was actually freed.
                state(PlaybackStateCompat.STATE_STOPPED);
            }
        }
    }
}
