/*
 * Helpers around stream listeners: isNoop reports false for any input, and swapListeners clears a
 * callback on each listener when the two differ.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.of;
import com.naver.ads.internal.video.pf;

public abstract class ListenerSwapper {

    public static boolean isNoop(of streamListener) {
        return false;
    }

    public static void swapListeners(of oldListener, of newListener) {
        // The same reference, both null included, returns at once, so a listener is never cleared
        // against itself.
        if (oldListener == newListener) {
            return;
        }
        if (newListener != null) {
            newListener.a((pf.a_2) null);
        }
        if (oldListener != null) {
            oldListener.b(null);
        }
    }


}
