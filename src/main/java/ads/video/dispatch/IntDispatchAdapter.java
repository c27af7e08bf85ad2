/*
 * Carries an int to the listeners of a listener set, handing it with each listener to one of two
 * static handlers.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.f00;
import com.google.android.exoplayer2.util.ListenerSet;

public final class IntDispatchAdapter implements ListenerSet.Event {
    public final int kind;
    public final int value;

    public IntDispatchAdapter(int value, int k) {
        this.kind = k;
        this.value = value;
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 calls bi.b and every other kind calls bi.a; the constructor takes the value first
        // and the kind second.
        switch (kind) {
            case 0:
                bi.b(this.value, (f00.g_2) listener);
                return;
            default:
                bi.a(this.value, (f00.g_2) listener);
                return;
        }
    }
}
