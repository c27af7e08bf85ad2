package ad.core;

public abstract class AdUtils2 {
    /**
     * Does nothing and returns nothing.
     */
    public static void noop() {
    }
}
