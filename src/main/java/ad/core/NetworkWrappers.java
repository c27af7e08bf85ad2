/*
 * Returns the given Unwrappable unchanged; IdentityUnwrappable.unwrap relies on this.
 */
package ad.core;

public abstract class NetworkWrappers {
    public static Unwrappable unwrap(Unwrappable unwrappable) {
        return unwrappable;
    }
}
