/*
 * Runs one of two calls on a stored po when executed: kind 0 uses the static po.a helper, and any
 * other kind calls the instance method u.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.po;

public final class ReleaseRunner implements Runnable {

    public final int kind;
    public final po target;

    public ReleaseRunner(po target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                po.a(this.target);
                return;
            default:
                this.target.u();
                return;
        }
    }
}
