package ad.core;

/**
 * A video autoplay behavior that resolves to the behavior it stands for.
 */
public interface Unwrappable {
    Unwrappable unwrap();
}
