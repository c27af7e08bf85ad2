/*
 * Two error categories, LOAD and PLAY; getAll returns both in that order.
 */
package app.video.ads;

import org.jetbrains.annotations.NotNull;

public enum ErrorType {
    LOAD,
    PLAY;

    @NotNull
    public static final ErrorType[] getAll() {
        return values();
    }
}
