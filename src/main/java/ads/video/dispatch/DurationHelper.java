/*
 * Static duration hook: onDuration discards both the xs source and the millisecond value.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.xs;

public abstract class DurationHelper {

    public static void onDuration(xs source, long durationMs){

    }
}
