/*
 * Something that yields an Unwrappable when resolve() is called.
 */
package ad.core;

public interface LinkableResource {
    Unwrappable resolve();
}
