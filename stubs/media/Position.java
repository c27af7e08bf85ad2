/*
 * Stand-in for the IAB Open Measurement SDK's ad positions (not served by any registry).
 */
package media;

public enum Position {
    PREROLL,
    MIDROLL,
    POSTROLL,
    STANDALONE,
}
