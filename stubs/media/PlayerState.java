/*
 * Stand-in for the IAB Open Measurement SDK's player states (not served by any registry).
 */
package media;

public enum PlayerState {
    MINIMIZED,
    COLLAPSED,
    NORMAL,
    EXPANDED,
    FULLSCREEN,
}
