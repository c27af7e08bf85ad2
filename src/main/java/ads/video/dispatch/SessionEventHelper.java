/*
 * Empty handlers for t5_2.c_2 session callbacks; each ignores its listener, error or timestamp and
 * returns immediately.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.t5_2;

public abstract class SessionEventHelper {
    public static void onSessionReleased(t5_2.c_2 listener) {
    }

    /**
     * The error is dropped, not rethrown or logged.
     */
    public static void onSessionError(final t5_2.c_2 listener,
                                      final Exception error) {
    }

    public static void onSessionEnd(final t5_2.c_2 listener) {
    }

    public static void onSessionStart(
            final t5_2.c_2 listener, final long timestampMs) {
    }

}
