/*
 * Defers a call on a task listener until run, passing it the stored task; the constructor's kind
 * picks which of four listener methods fires.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.pf;

public final class StreamTaskEventRunnable implements Runnable {
    public final int kind;
    public final pf.a_2 target;
    public final pf task;

    public StreamTaskEventRunnable(pf.a_2 target, pf task, int kind) {
        this.kind = kind;
        this.target = target;
        this.task = task;
    }

    @Override
    public final void run() {

        // Kind 0 calls b, kind 1 calls c, kind 2 calls d, and anything else calls a.
        switch (kind) {
            case 0:
                target.b(task);
                return;
            case 1:
                target.c(task);
                return;
            case 2:
                target.d(task);
                return;
            default:
                target.a(task);
                return;
        }
    }
}
