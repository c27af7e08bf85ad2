package ads.video.dispatch;

import com.naver.ads.internal.video.d6_2;

public abstract class UnsetTimeHelper {
    /**
     * The value is Long.MIN_VALUE + 1; callers must compare against this exact constant.
     */
    public static long getUnsetTime(d6_2 instance) {
        // marker value for an unset time
        return -9223372036854775807L;
    }
}
