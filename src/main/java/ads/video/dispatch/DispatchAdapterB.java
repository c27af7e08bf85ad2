package ads.video.dispatch;

import com.naver.ads.internal.video.bd;
import com.naver.ads.internal.video.l4_2;
import com.naver.ads.internal.video.os;
import com.naver.ads.internal.video.uu;

/**
 * Callback that routes to bd.a for kind 0 and to bd.b for every other kind.
 */
public final class DispatchAdapterB implements os.a_2 {
    public final int kind;
    public final l4_2.b_2 target;
    public final uu payload;

    public DispatchAdapterB(l4_2.b_2 target, uu payload, int i) {
        this.kind = i;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void invoke(Object obj) {

        // Any kind other than 0, including negatives, takes the default branch.
        switch (kind) {
            case 0:
                uu payload0 = this.payload;
                // The callback argument is cast to l4_2; another type fails with
                // ClassCastException.
                bd.a(this.target, payload0, (l4_2) obj);
                return;
            default:
                uu payloadDefault = this.payload;
                bd.b(this.target, payloadDefault, (l4_2) obj);
                return;
        }
    }
}
