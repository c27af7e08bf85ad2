/*
 * Four playback states, none, playing, paused and ended; getAll returns them in that order.
 */
package app.video.ads;

import org.jetbrains.annotations.NotNull;

public enum PlayerState {
    STATE_NONE,
    STATE_PLAYING,
    STATE_PAUSED,
    STATE_ENDED;

    @NotNull
    public static final PlayerState[] getAll() {
        return values();
    }
}
