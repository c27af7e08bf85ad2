package ads.video.dispatch;

import com.naver.ads.internal.video.d2;

import sun.misc.Unsafe;

/**
 * Compare-and-set loop that only retries spurious CAS failures.
 */
public abstract class CasHelper {
    /**
     * 字段 CAS 比较并设置。
     * <p>
     * 使用 unsafe 设置，失败时若字段仍为期望值则重试，否则返回 false。
     *
     * @param unsafe  Unsafe 实例
     * @param owner   目标对象
     * @param offset  字段偏移
     * @param current 期望当前值
     * @param next    目标值
     * @return 是否成功
     */
    public static boolean compareAndSetField(Unsafe unsafe, d2 owner, long offset, d2.e_2 current, d2.e_2 next) {
        for (; ; ) {
            if (unsafe.compareAndSwapObject(owner, offset, current, next)) {
                return true;
            }
            // If the field no longer holds current, another writer won and false is returned;
            // otherwise retry.
            if (unsafe.getObject(owner, offset) != current) {
                return false;
            }
        }
    }
}
