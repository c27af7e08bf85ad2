/*
 * Supplies fixed qf values: getDefaultState returns qf.a, selectState returns qf.b_2.a, and the
 * enter and exit hooks are empty.
 */
package ads.video.dispatch;

import com.google.android.exoplayer2.Format;
import com.naver.ads.internal.video.pf;
import com.naver.ads.internal.video.qf;

public abstract class StateHelper {
    static {
        // reads qf.a so that qf is initialised with this class
        qf state = qf.a;
    }

    public static qf getDefaultState() {
        return qf.a;
    }

    public static void onStateEntered(qf state) {
    }

    public static void onStateExited(qf state) {
    }

    /**
     * The state, period and Format are never read; the answer is the same for any input.
     */
    public static qf.b_2 selectState(qf state, pf.a_2 period, Format target) {
        return qf.b_2.a;
    }

}
