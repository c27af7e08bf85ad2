package com.selrelix.zenneto.qcircle;

/** Hears the quick-circle cover open and close (QuickCircleHelper's receiver). */
public interface CoverEventListener {
    void onEventFromCoverOpen();

    void onEventFromCoverClose();
}
