/*
 * A shared instance whose unwrap goes through NetworkWrappers.unwrap, which returns its argument,
 * so it yields itself.
 */
package ad.core;

public final class IdentityUnwrappable implements Unwrappable {
    public static final IdentityUnwrappable INSTANCE = new IdentityUnwrappable();

    @Override // ad.core.Unwrappable
    public Unwrappable unwrap() {
        return NetworkWrappers.unwrap(this);
    }
}
