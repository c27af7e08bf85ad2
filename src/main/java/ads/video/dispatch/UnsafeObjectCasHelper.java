package ads.video.dispatch;

import com.naver.ads.internal.video.d2;

import sun.misc.Unsafe;

/**
 * Performs a compare-and-swap on an object field, retrying while the field still holds the
 * expected value.
 */
public abstract class UnsafeObjectCasHelper {
    /**
     * Same retry rule as the field helper, but accepts any Object for expected and update.
     */
    public static boolean compareAndSetObject(Unsafe unsafe, d2 owner,
                                              long fieldOffset, Object expected, Object update) {
        do {
            if (unsafe.compareAndSwapObject(owner, fieldOffset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(owner, fieldOffset) == expected);
        return false;
    }
}
