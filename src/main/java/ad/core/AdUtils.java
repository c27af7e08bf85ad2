/*
 * Holds a static method that does nothing and returns immediately.
 */
package ad.core;

public abstract class AdUtils {
    public static void noop() {
    }
}
