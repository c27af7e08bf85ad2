/*
 * Helpers that ignore their arguments: two return null in place of a format and a byte array, and
 * the sink method does nothing.
 */
package ads.video.dispatch;

import com.google.android.exoplayer2.Format;
import com.naver.ads.internal.video.ov;
import com.naver.ads.internal.video.uu;

public abstract class NullSourceHelpers {
    public static Format getNullSource(ov.b_2 source) {
        return null;
    }


    public static void noopSink(ov.b_2 source, uu.b_2 sink) {
    }


    public static byte[] getNullBytes(ov.b_2 source) {
        return null;
    }
}
