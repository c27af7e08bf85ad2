package ads.video.dispatch;

import com.naver.ads.internal.video.q20;

/**
 * Generic runnable that fires one of two listener action methods.
 * mode 0 -> a(), any other mode -> b().
 */
public final class ActionRunnable implements Runnable {
    /**
     * Target listener receiving the action callback.
     */
    public final q20.d_2 target;
    public final int mode;

    /**
     * mode picks the callback at run time: 0 calls a(), and every other value, negative ones
     * included, calls b().
     */
    public ActionRunnable(q20.d_2 target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Adding a case here changes behaviour for modes that now fall to b().
        switch (mode) {
            case 0:
                target.a();
                break;
            default:
                target.b();
                break;
        }
    }
}
