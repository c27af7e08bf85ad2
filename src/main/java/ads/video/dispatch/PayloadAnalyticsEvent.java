/*
 * Delivers a payload analytics event by passing the stored event time and payload, with each
 * listener, to one of two static handlers in bd. The handler is chosen by the int fixed at
 * construction.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.naver.ads.internal.video.uu;

public final class PayloadAnalyticsEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime target;
    public final uu payload;

    public PayloadAnalyticsEvent(AnalyticsListener.EventTime target, uu payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object listener) {

        // Kind 0 calls bd.a; any other value, negative included, calls bd.b with the same
        // arguments.
        switch (kind) {
            case 0:
                // The callback argument is cast to AnalyticsListener; another type fails with
                // ClassCastException.
                bd.a(this.target, this.payload, (AnalyticsListener) listener);
                return;
            default:
                bd.b(this.target, this.payload, (AnalyticsListener) listener);
                return;
        }
    }
}
