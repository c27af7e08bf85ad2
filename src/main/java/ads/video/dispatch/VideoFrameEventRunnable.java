/*
 * Defers a two-argument callback on a listener. The constructor used, told apart by the order of
 * its int and long parameters, fixes the kind and so the callback.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.lc0;

public final class VideoFrameEventRunnable implements Runnable {
    public final int kind;
    public final lc0.a_2 target;
    public final int index;
    public final long offset;

    public VideoFrameEventRunnable(lc0.a_2 target, long offset, int index) {
        this.kind = 0;
        this.target = target;
        this.offset = offset;
        this.index = index;
    }

    public VideoFrameEventRunnable(lc0.a_2 target, int index, long offset) {
        this.kind = 1;
        this.target = target;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public final void run() {
        // Kind 0, set by the (target, long, int) constructor, calls a(offset, index); kind 1 calls
        // b(index, offset).
        switch (kind) {
            case 0:
                target.a(offset, index);
                return;
            default:
                target.b(index, offset);
                return;
        }
    }
}
