/*
 * Contract for audio focus handling: request focus, abandon it only if held, and enable or disable
 * delivery to a callbacks object, which can be read back and may be null.
 */
package app.video.ads;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AudioFocusManager {
    void requestAudioFocus();

    void abandonAudioFocusIfHeld();

    void enable(@NotNull AudioFocusCallbacks callbacks);

    void disable();

    @Nullable
    AudioFocusCallbacks getAudioFocusChangeCallbacks();

    AudioFocusManagerCompanion Companion = AudioFocusManagerCompanion.INSTANCE;
}
