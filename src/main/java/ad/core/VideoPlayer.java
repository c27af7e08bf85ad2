/*
 * Controls a playable ad video: set a media source, prepare, play, pause, seek to a position,
 * mute, report state and readiness, and take an error listener.
 */
package ad.core;

import app.video.ads.AdErrorListener;

import app.video.ads.VideoProgressUpdate;

public interface VideoPlayer {
    VideoProgressUpdate getState();

    boolean isPlaying();

    boolean isReady();

    void pause();

    void play();

    void prepare();

    void seekTo(long position);

    void setErrorListener(AdErrorListener adErrorListener);

    void setMediaSource(MediaSource mediaSource);

    void setMuted(boolean muted);
}
