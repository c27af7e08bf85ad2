package app.video.ads;

import android.content.Context;
import android.os.Handler;

import org.jetbrains.annotations.NotNull;

public abstract class AudioFocusFactory {
    // Touches the companion so it is initialized with this class
    static {
        AudioFocusManagerCompanion companion = AudioFocusManager.Companion;
    }

    public static AudioFocusManager createAudioFocusManager(@NotNull Context context, @NotNull Handler handler) {
        // Both arguments are required and are passed straight to the shared companion.
        return AudioFocusManager.Companion.create(context, handler);
    }
}
