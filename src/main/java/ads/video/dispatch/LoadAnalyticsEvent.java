/*
 * Delivers a load-related analytics event to each listener by passing the stored event time, state
 * and sink, plus the listener, to one of three static handlers in bd. The int given at
 * construction picks the handler and cannot change afterwards.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.util.ListenerSet;
import com.naver.ads.internal.video.tu;
import com.naver.ads.internal.video.ys;

public final class LoadAnalyticsEvent implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime target;
    public final ys state;
    public final tu sink;

    public LoadAnalyticsEvent(AnalyticsListener.EventTime target, ys state, tu sink, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
        this.sink = sink;
    }

    @Override
    public final void invoke(Object listener) {
        // Kind 0 goes to bd.c, kind 1 to bd.b, and any other value to bd.a; every branch uses the
        // same arguments.
        switch (kind) {
            case 0:
                // The argument must be an AnalyticsListener, or the cast throws ClassCastException before the
                // handler runs.
                bd.c(this.target, this.state, this.sink, (AnalyticsListener) listener);
                return;
            case 1:
                bd.b(this.target, this.state, this.sink, (AnalyticsListener) listener);
                return;
            default:
                bd.a(this.target, this.state, this.sink, (AnalyticsListener) listener);
                return;
        }
    }
}
