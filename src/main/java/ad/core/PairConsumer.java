/*
 * Callback that takes two Unwrappable values at once and returns nothing.
 */
package ad.core;

public interface PairConsumer {
    void accept(Unwrappable first, Unwrappable second);
}
