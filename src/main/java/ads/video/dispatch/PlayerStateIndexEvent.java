/*
 * Passes a player state object and an int index, with each listener, to one of two static handlers
 * in bi chosen at construction.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.a00;
import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.f00;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerStateIndexEvent implements ListenerSet.Event {
    public final int kind;
    public final a00 target;
    public final int index;

    public PlayerStateIndexEvent(int index, a00 target, int k) {
        this.kind = k;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void invoke(Object listener) {

        // Kind 0 calls bi.a and all others call bi.b; the constructor takes the index first and
        // the kind last.
        switch (kind) {
            case 0:
                bi.a(this.target, this.index, (f00.g_2) listener);
                return;
            default:
                bi.b(this.target, this.index, (f00.g_2) listener);
                return;
        }
    }
}
