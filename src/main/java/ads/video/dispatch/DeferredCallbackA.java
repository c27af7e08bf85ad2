package ads.video.dispatch;

import com.naver.ads.internal.video.lc0;

/**
 * Runnable that defers one call on target, with the constructor overload fixing which method runs.
 */
public final class DeferredCallbackA implements Runnable {
    public final int kind;
    public final lc0.a_2 target;
    public final int index;
    public final long offset;

    /**
     * Argument order picks the kind: (long, int) gives kind 0 and target.a(offset, index).
     */
    public DeferredCallbackA(lc0.a_2 target, long j, int i) {
        this.kind = 0;
        this.target = target;
        this.offset = j;
        this.index = i;
    }

    /**
     * (int, long) gives kind 1 and target.b(index, offset); swapping argument types swaps the
     * callback.
     */
    public DeferredCallbackA(lc0.a_2 target, int i, long j) {
        this.kind = 1;
        this.target = target;
        this.index = i;
        this.offset = j;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                long j = offset;
                int i = index;
                target.a(j, i);
                return;
            default:
                int currentIndex = index;
                long currentOffset = offset;
                target.b(currentIndex, currentOffset);
                return;
        }
    }
}
