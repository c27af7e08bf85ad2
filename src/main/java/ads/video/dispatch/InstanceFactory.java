/*
 * Supplier that passes the stored n20 to one of four ai.c_2 overloads picked by id and returns
 * that result.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.ai;
import com.naver.ads.internal.video.n20;
import com.google.common.base.Supplier;

public final class InstanceFactory implements Supplier {
    public final int id;
    public final n20 source;

    public InstanceFactory(n20 source, int id) {
        this.id = id;
        this.source = source;
    }

    @Override
    public final Object get() {
        n20 _ph = source;
        // Example: id 2 calls ai.c_2.c, while id 3 and any id without a case call ai.c_2.a.
        switch (id) {
            case 0:
                return ai.c_2.d(_ph);
            case 1:
                return ai.c_2.b(_ph);
            case 2:
                return ai.c_2.c(_ph);
            default:
                return ai.c_2.a(_ph);
        }
    }
}
