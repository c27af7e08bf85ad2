/*
 * Marker type with no methods, accepted by VideoPlayer.setMediaSource.
 */
package ad.core;

public interface MediaSource {
}
