/*
 * Callbacks for two audio focus outcomes: focus lost, or no focus held.
 */
package app.video.ads;

public interface AudioFocusCallbacks {
    void onAudioFocusLoss();

    void onAudioFocusNone();
}
