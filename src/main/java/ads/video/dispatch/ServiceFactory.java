/*
 * Supplier that hands the stored fv.a_2 to one of four ai.c_2 overloads chosen by id, calling it
 * afresh on each get().
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.ai;
import com.naver.ads.internal.video.fv;
import com.google.common.base.Supplier;

public final class ServiceFactory implements Supplier {
    public final int id;
    public final fv.a_2 source;

    public ServiceFactory(fv.a_2 source, int id) {
        this.id = id;
        this.source = source;
    }

    @Override
    public final Object get() {
        fv.a_2 _service = source;
        // Ids map out of letter order: 2 goes to d, and any id above 2 or below 0 goes to c.
        switch (id) {
            case 0:
                return ai.c_2.a(_service);
            case 1:
                return ai.c_2.b(_service);
            case 2:
                return ai.c_2.d(_service);
            default:
                return ai.c_2.c(_service);
        }
    }
}
