/*
 * Supplier whose id picks the product: id 0 constructs a new yd on each call, and any other id
 * returns ee.b().
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.ee;
import com.google.common.base.Supplier;
import com.naver.ads.internal.video.yd;

public final class ObjectFactory implements Supplier {
    public final int id;

    public ObjectFactory(int id) {
        this.id = id;
    }

    @Override
    public final Object get() {
        switch (id) {
            case 0:
                return new yd();
            default:
                return ee.b();
        }
    }
}
