package ads.video.dispatch;

import com.naver.ads.internal.video.ai;

/**
 * No-op handlers for flag callbacks of an {@link ai.b_2}.
 */
public abstract class FlagCallbackHelper {

    /**
     * Does nothing with the flag.
     */
    public static void onFlagChanged(ai.b_2 listener, boolean flag) {
    }

    /**
     * Does nothing with the flag.
     */
    public static void onFlagReset(ai.b_2 listener, boolean disable) {
    }

}
