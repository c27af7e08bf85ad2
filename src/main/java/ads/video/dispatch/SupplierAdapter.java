/*
 * Supplier over a stored d6_2: get() passes it to ai.c_2.b for id 0 and to ai.c_2.a for every
 * other id, on each call.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.ai;
import com.naver.ads.internal.video.d6_2;
import com.google.common.base.Supplier;

public final class SupplierAdapter implements Supplier {
    public final int id;
    public final d6_2 source;

    public SupplierAdapter(d6_2 source, int id) {
        this.id = id;
        this.source = source;
    }

    @Override
    public final Object get() {
        d6_2 _ph = source;
        switch (id) {
            case 0:
                return ai.c_2.b(_ph);
            default:
                return ai.c_2.a(_ph);
        }
    }
}
