/*
 * Supplies a value from one untyped source object whose required type depends on kind: a ce.b_2
 * instance for 0, a Class for 1, a ci for 2, and an AtomicBoolean otherwise.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.ce;
import com.naver.ads.internal.video.ci;
import com.google.common.base.Supplier;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ValueSupplierB implements Supplier {
    public final int kind;
    public final Object source;

    public ValueSupplierB(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ((ce.b_2) source).c();
            case 1:
                return ce.b_2.d((Class) source);
            case 2:
                return ((ci) source).n();
            default:
                // The boolean is autoboxed to Boolean; a source of the wrong type for its kind
                // throws ClassCastException.
                return ((AtomicBoolean) source).get();
        }
    }
}
