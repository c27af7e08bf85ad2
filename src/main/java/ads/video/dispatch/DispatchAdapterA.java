package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;
import com.naver.ads.internal.video.tu;
import com.naver.ads.internal.video.ys;

/**
 * Single callback type that routes to one of three bd handlers, chosen once by kind at
 * construction.
 */
public final class DispatchAdapterA implements os.a_2 {
    public final int kind;
    public final l4_2.b_2 target;
    public final ys state;
    public final tu sink;

    /**
     * Kind 0 selects bd.c, 1 selects bd.b, and any other value falls through to bd.a.
     */
    public DispatchAdapterA(l4_2.b_2 target, ys state, tu sink, int i) {
        this.kind = i;
        this.target = target;
        this.state = state;
        this.sink = sink;
    }

    @Override
    public final void invoke(Object obj) {
        switch (kind) {
            case 0:
                tu sink0 = this.sink;
                // The argument must be an l4_2, or the cast throws ClassCastException before the
                // handler runs.
                bd.c(this.target, this.state, sink0, (l4_2) obj);
                return;
            case 1:
                tu sink1 = this.sink;
                bd.b(this.target, this.state, sink1, (l4_2) obj);
                return;
            default:
                tu sinkDefault = this.sink;
                bd.a(this.target, this.state, sinkDefault, (l4_2) obj);
                return;
        }
    }
}
