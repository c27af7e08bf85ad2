/*
 * Static shortcut that returns whatever parent.c_5() returns, with no checks or caching.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.ai;
import com.naver.ads.internal.video.zz;

/**
 * Forwards to {@link ai#c_5()}.
 */
public abstract class ChildAccessor {
    public static zz getInfo(ai parent) {
        return parent.c_5();
    }

}
