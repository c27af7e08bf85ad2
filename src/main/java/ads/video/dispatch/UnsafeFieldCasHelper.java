package ads.video.dispatch;

import com.naver.ads.internal.video.d2;

import sun.misc.Unsafe;

/**
 * Performs a compare-and-swap on an object field, retrying while the field still holds the
 * expected value.
 */
public abstract class UnsafeFieldCasHelper {
    /**
     * Loops only while the field still holds expected, so a failed swap that left the value
     * unchanged is retried; returns false once another thread has stored a different value.
     */
    public static boolean compareAndSetField(Unsafe unsafe, d2 owner,
                                             long fieldOffset, d2.l_2 expected, d2.l_2 update) {
        do {
            // Identity comparison: expected must be the same instance that is stored, not merely
            // an equal one.
            if (unsafe.compareAndSwapObject(owner, fieldOffset, expected, update)) {
                return true;
            }
        } while (unsafe.getObject(owner, fieldOffset) == expected);
        return false;
    }
}
