package com.selrelix.zenneto.nextplay;

/**
 * Told what to play when an episode ends: playEventType 0 stops, 1 plays the current episode again, 2 plays on
 * through the list, playType "FIRST" from its start after the last episode, "DOWN" the next one.
 */
public interface NextPlayCallback {
    void onPlayNext(int playEventType, String playType);
}
