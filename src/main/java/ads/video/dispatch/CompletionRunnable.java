package ads.video.dispatch;

import com.naver.ads.internal.video.s5_2;
import com.naver.ads.internal.video.uc;

/**
 * Delivers counters to a {@link s5_2.a_2} listener.
 * mode 0 -> d(), any other mode -> c().
 */
public final class CompletionRunnable implements Runnable {
    /**
     * Target listener receiving the counters.
     */
    public final s5_2.a_2 listener;
    /**
     * Counters captured for the callback.
     */
    public final uc counters;
    public final int mode;

    /**
     * mode 0 sends counters to d(); any other value sends them to c().
     */
    public CompletionRunnable(s5_2.a_2 listener, uc counters, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.counters = counters;
    }

    @Override
    public final void run() {
        // The same counters instance is passed to whichever method runs.
        switch (mode) {
            case 0:
                listener.d(counters);
                break;
            default:
                listener.c(counters);
                break;
        }
    }
}
