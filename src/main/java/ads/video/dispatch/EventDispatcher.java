/*
 * Lets one target be handed both to listener sets and to a second callback interface, routing each
 * callback to a matching method on the target.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bi;
import com.naver.ads.internal.video.ci;
import com.naver.ads.internal.video.f00;
import com.google.android.exoplayer2.util.ListenerSet;
import com.naver.ads.internal.video.zj;

public final class EventDispatcher implements ListenerSet.Event, ci.f_2 {
    public final int kind;
    public final bi target;

    public EventDispatcher(bi target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invoke(Object listener) {


        // Kind 0 calls e and any other kind calls d; the listener is cast before the call.
        switch (kind) {
            case 0:
                target.e((f00.g_2) listener);
                return;
            default:
                target.d((f00.g_2) listener);
                return;
        }
    }

    @Override
    public final void a(Object listener, zj flags) {
        // Forwards the listener and flags unchanged; kind plays no part here or in the entry
        // overload.
        target.a((f00.g_2) listener, flags);
    }

    @Override
    public final void a(ci.e_2 entry) {
        target.c(entry);
    }
}
