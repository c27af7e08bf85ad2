package ads.video.dispatch;

import com.naver.ads.internal.video.s5_2;

/**
 * Generic runnable that fires one of two listener error methods.
 * mode 0 -> c(), any other mode -> d().
 */
public final class ErrorRunnable implements Runnable {
    /**
     * Target listener receiving the error.
     */
    public final s5_2.a_2 listener;
    /**
     * Error captured for the callback.
     */
    public final Exception error;
    public final int mode;

    /**
     * mode 0 sends the error to c(); any other value sends it to d().
     */
    public ErrorRunnable(s5_2.a_2 listener, Exception error, int mode) {
        this.mode = mode;
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final void run() {
        // The error is passed as captured, including null.
        switch (mode) {
            case 0:
                listener.c(error);
                break;
            default:
                listener.d(error);
                break;
        }
    }
}
