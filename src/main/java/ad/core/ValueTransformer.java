/*
 * Maps one object to another through a single transform call.
 */
package ad.core;

public interface ValueTransformer {
    Object transform(Object obj);
}
