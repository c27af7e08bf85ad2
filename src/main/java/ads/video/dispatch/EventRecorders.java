/*
 * Static recording hooks that accept player events of many shapes, such as numbers, strings,
 * formats, decoder counters and exceptions. Every body is empty, so calls have no effect and no
 * argument is read or checked.
 */
package ads.video.dispatch;

import com.google.android.exoplayer2.Format;
import com.naver.ads.internal.video.lc0;
import com.naver.ads.internal.video.mc0;
import com.naver.ads.internal.video.uc;
import com.naver.ads.internal.video.yc;

public abstract class EventRecorders {
    /**
     * Returns at once, even when recorder is null.
     */
    public static void recordIntLong(lc0 recorder, int i, long j) {
    }



    public static void recordLongInt(lc0 recorder, long j, int i) {
    }

    public static void recordMc(lc0 recorder, mc0 localeEvent) {
    }



    public static void recordObjectLong(lc0 recorder, Object obj, long j) {
    }



    public static void recordString(lc0 recorder, String str) {
    }

    /**
     * Both range values are ignored; no order between j and k is checked.
     */
    public static void recordStringRange(lc0 recorder, String str, long j, long k) {
    }

    public static void recordHk(lc0 recorder, Format format) {
    }

    public static void recordHkYc(lc0 recorder, Format format, yc detail) {
    }

    public static void recordUc(lc0 recorder, uc event) {
    }

    public static void recordException(lc0 recorder, Exception exc) {
    }



    public static void recordUcAlt(lc0 recorder, uc event) {
    }
}
