package com.selrelix.zenneto.nextplay;

/** Hears NextPlayButton switch the next-play mode (0, 1 or 2), with the mode it left. */
public interface NextPlayModeListener {
    void onModeChanged(int lastMode, int currentMode);
}
