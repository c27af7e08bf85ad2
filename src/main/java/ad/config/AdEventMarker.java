/*
 * Empty interface that declares no methods, so implementing it adds no behavior.
 */
package ad.config;

public interface AdEventMarker {
}
