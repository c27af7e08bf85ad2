/*
 * Supplies a value lazily by passing a stored Class to one of three factory methods, chosen by an
 * integer fixed at construction.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.ce;
import com.google.common.base.Supplier;

public final class ClassValueSupplier implements Supplier {
    public final int kind;
    public final ce.b_2 factory;
    public final Class type;

    public ClassValueSupplier(ce.b_2 factory, Class cls, int kind) {
        this.kind = kind;
        this.factory = factory;
        this.type = cls;
    }

    @Override
    public final Object get() {

        // Kind 0 calls c and kind 1 calls b; any other value, negatives included, falls through to
        // a.
        switch (kind) {
            case 0:
                return this.factory.c(this.type);
            case 1:
                return this.factory.b(this.type);
            default:
                return this.factory.a(this.type);
        }
    }
}
