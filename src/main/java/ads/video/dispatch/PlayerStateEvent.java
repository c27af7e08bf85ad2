/*
 * Passes a stored player state object, together with each listener of a listener set, to one of
 * nine static handlers in bi. The kind given at construction picks the handler, so each kind of
 * notification needs its own instance, and neither target nor kind can change afterwards.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.a00;
import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.f00;
import com.google.android.exoplayer2.util.ListenerSet;

public final class PlayerStateEvent implements ListenerSet.Event {
    public final int kind;
    public final a00 target;

    public PlayerStateEvent(a00 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invoke(Object listener) {

        // Kinds 0 to 2 map to bi.g, bi.h and bi.i, kinds 3 to 7 map to bi.a through bi.e, and
        // anything else, such as 8 or -1, maps to bi.f. A listener of another type throws
        // ClassCastException.
        switch (kind) {
            case 0:
                bi.g(this.target, (f00.g_2) listener);
                return;
            case 1:
                bi.h(this.target, (f00.g_2) listener);
                return;
            case 2:
                bi.i(this.target, (f00.g_2) listener);
                return;
            case 3:
                bi.a(this.target, (f00.g_2) listener);
                return;
            case 4:
                bi.b(this.target, (f00.g_2) listener);
                return;
            case 5:
                bi.c(this.target, (f00.g_2) listener);
                return;
            case 6:
                bi.d(this.target, (f00.g_2) listener);
                return;
            case 7:
                bi.e(this.target, (f00.g_2) listener);
                return;
            default:
                bi.f(this.target, (f00.g_2) listener);
                return;
        }
    }
}
