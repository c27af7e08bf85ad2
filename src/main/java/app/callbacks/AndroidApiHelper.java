/*
 * Static one-call wrappers over Android and java.nio methods; each forwards its arguments to a
 * single method and keeps no state. Only the one-level directory walk adds logic: any exception
 * from the walk is rethrown unchecked through the private generic helper.
 */
package app.callbacks;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.StrictMode;
import android.util.Rational;

import java.nio.file.FileSystemException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

/**
 * Wrappers around Android and java.nio calls that need newer API levels.
 */
@SuppressWarnings({"UnnecessaryInterfaceModifier", "unchecked", "RedundantSuppression"})
public abstract class AndroidApiHelper {

    // Only builds the exception for the given path; throwing it is up to the caller.
    public static FileSystemException createFileSystemException(String file) {
        return new FileSystemException(file);
    }

    public static void noop() {
    }

    public static void setPictureAspectRatio(final PictureInPictureParams.Builder builder, final Rational ratio) {
        builder.setAspectRatio(ratio);
    }

    public static void requestAudioFocusCompat(final AudioManager audioManager, final AudioFocusRequest focusRequest) {
        audioManager.requestAudioFocus(focusRequest);
    }

    // Max depth 1 visits the entries directly inside dir without descending into subdirectories;
    // options is passed through as a raw Set.
    public static void walkFileTreeOneLevel(Path dir, Set options, FileVisitor visitor) {
        try {
            Files.walkFileTree(dir, options, 1, visitor);
        } catch (Throwable thrown) {
            // The helper never returns; its RuntimeException return type only lets this line read
            // as a throw, and the original exception, checked or not, propagates unchanged.
            throw sneakyThrow(thrown);
        }
    }

    public static void detectUnbufferedIoPolicy(StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }

    public static void enterPipMode(PipPlayerActivity activity, PictureInPictureParams params) {
        activity.enterPictureInPictureMode(params);
    }

    public static void registerReceiverCompat(PipPlayerActivity activity, BroadcastReceiver receiver, IntentFilter filter) {
        // 4 = Context.RECEIVER_NOT_EXPORTED
        activity.registerReceiver(receiver, filter, 4);
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
