/*
 * Stand-in for the IAB Open Measurement SDK's event owners (not served by any registry).
 */
package adsession;

public enum Owner {
    NATIVE,
    JAVASCRIPT,
    NONE,
}
