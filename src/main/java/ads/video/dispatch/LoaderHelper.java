/*
 * Fixed answers and one forwarding call for an fv.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.fv;
import com.naver.ads.internal.video.g00;
import com.naver.ads.internal.video.p90;
import com.naver.ads.internal.video.s80;

public abstract class LoaderHelper {
    /**
     * Returns true for any loader, so callers never see one disabled.
     */
    public static boolean isEnabled(fv loader) {
        return true;
    }

    public static void notifyListener(fv loader,
                                      fv.c_2 listener,
                                      p90 eventTime) {
        // The third argument is always g00.b.
        loader.a(listener, eventTime, g00.b);
    }

    /**
     * Always null; callers must handle a missing source.
     */
    public static s80 getOptionalSource(fv loader) {
        return null;
    }
}
