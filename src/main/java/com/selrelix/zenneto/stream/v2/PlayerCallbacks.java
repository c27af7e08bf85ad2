package com.selrelix.zenneto.stream.v2;

/**
 * What a StreamPlayer tells the service that plays through it; name is the player's LibType name.
 */
public final class PlayerCallbacks {

    public interface MediaPlayerCallback {
        void onBufferingUpdated(String name, int percent);

        void onCompletion(String name);

        void onError(String name, int what, int extra);

        void onInitCompleted(String name);

        /** errorCode 201: the stream address could not be had; 202: playback stopped and may be retried. */
        void onPlaybackError(String name, int errorCode, String errorMsg, String detail);

        void onPrepared(String name, boolean value);

        void onSeekCompleted(String name);

        /** state: a PlaybackStateCompat state. */
        void onStateChanged(String name, int state);
    }
}
