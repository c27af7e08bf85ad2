package com.selrelix.zenneto.helper;

/** A screen part that sets up its own accessibility (focus order, descriptions) when CenterLayout shows it. */
public interface AccessibleView {
    void enableAccessibility();
}
