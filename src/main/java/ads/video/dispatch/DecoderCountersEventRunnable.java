/*
 * Defers one of two callbacks on a target until run is called, passing it the stored item; the
 * constructor's int picks the callback.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.lc0;
import com.naver.ads.internal.video.uc;

public final class DecoderCountersEventRunnable implements Runnable {
    public final int kind;
    public final lc0.a_2 target;
    public final uc item;

    public DecoderCountersEventRunnable(lc0.a_2 target, uc item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void run() {

        // Kind 0 calls c; every other kind calls d.
        switch (kind) {
            case 0:
                target.c(item);
                return;
            default:
                target.d(item);
                return;
        }
    }
}
