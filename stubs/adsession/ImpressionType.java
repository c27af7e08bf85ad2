/*
 * Stand-in for the IAB Open Measurement SDK's impression types (not served by any registry).
 */
package adsession;

public enum ImpressionType {
    DEFINED_BY_JAVASCRIPT,
    UNSPECIFIED,
    LOADED,
    BEGIN_TO_RENDER,
    ONE_PIXEL,
    VIEWABLE,
    AUDIBLE,
    OTHER,
}
