/*
 * Supplies a value by passing a stored int to one of two static methods of c5_2.b_2: kind 0 picks
 * a and any other kind picks b.
 */
package ads.video.dispatch;

import com.naver.ads.internal.video.c5_2;
import com.google.common.base.Supplier;

public final class ValueSupplier implements Supplier {
    public final int kind;
    public final int value;

    public ValueSupplier(int value, int k) {
        this.kind = k;
        this.value = value;
    }

    @Override
    public final Object get() {

        switch (kind) {
            case 0:
                return c5_2.b_2.a(value);
            default:
                return c5_2.b_2.b(value);
        }
    }
}
