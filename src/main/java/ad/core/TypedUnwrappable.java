/*
 * An Unwrappable that also reports an inner LeftApplicationBehavior value.
 */
package ad.core;

public interface TypedUnwrappable extends Unwrappable {
    @Override // ad.core.Unwrappable
    Unwrappable unwrap();

    VideoOptions.LeftApplicationBehavior getInnerType();
}
