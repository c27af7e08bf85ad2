/*
 * Stand-in for the IAB Open Measurement SDK's creative types (not served), beside stubs/omid/OmidAgent.java.
 */
package adsession;

public enum CreativeType {
    HTML_DISPLAY,
    NATIVE_DISPLAY,
    VIDEO,
}
