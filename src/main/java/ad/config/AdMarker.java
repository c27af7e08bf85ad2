package ad.config;

/**
 * Marker interface.
 */
public interface AdMarker {
    // marker interface
}
