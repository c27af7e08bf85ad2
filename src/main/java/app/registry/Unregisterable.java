/*
 * Contract for an object that can detach itself through one no-argument unregister call.
 */
package app.registry;

public interface Unregisterable {
    void unregister();
}
