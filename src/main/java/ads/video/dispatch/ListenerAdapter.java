/*
 * Bridges two listener interfaces to static handlers on n1_2, always passing the stored target and
 * source along with the event. The ad-event-type callback has a single route, while the provider
 * callback has two, selected by kind.
 */
package ads.video.dispatch;

import ads.outstream.ui.AdEventProvider;
import ads.outstream.ui.EventListener;
import app.video.ads.AdEventType;
import com.naver.ads.internal.video.b1_2;
import com.naver.ads.internal.video.f0_2;
import com.naver.ads.internal.video.n1_2;

public final class ListenerAdapter implements b1_2.a_2, EventListener {

    public final int kind;
    public final n1_2 target;
    public final f0_2.c_2 source;

    public ListenerAdapter(n1_2 target, f0_2.c_2 source, int kind) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public void a(AdEventType type) {
        n1_2.a(this.target, this.source, type);
    }

    @Override
    public void onEvent(AdEventProvider provider) {

        // Only kind 1 reaches n1_2.b; kind 0 and every other value go to n1_2.a.
        switch (kind) {
            case 1:
                n1_2.b(this.target, this.source, provider);
                return;
            default:
                n1_2.a(this.target, this.source, provider);
                return;
        }
    }
}
