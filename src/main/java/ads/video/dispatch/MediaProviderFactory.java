/*
 * Supplier that passes the stored m90 to ai.c_2.b when id is 0 and to ai.c_2.a for any other id,
 * repeating the call on each get().
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.ai;
import com.naver.ads.internal.video.m90;
import com.google.common.base.Supplier;

public final class MediaProviderFactory implements Supplier {
    public final int id;
    public final m90 source;

    public MediaProviderFactory(m90 source, int id) {
        this.id = id;
        this.source = source;
    }

    @Override
    public final Object get() {
        m90 _ph = source;
        switch (id) {
            case 0:
                return ai.c_2.b(_ph);
            default:
                return ai.c_2.a(_ph);
        }
    }
}
