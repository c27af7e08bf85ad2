/*
 * Empty abstract class that NativeSimpleAdOptions takes as an unused constructor argument, with
 * null passed in.
 */
package ad.config;

public abstract class BuilderMarker {
}
