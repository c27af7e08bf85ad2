/*
 * Stand-in for the SolPlayer native SDK's Java side (the audio output thread), which the project does not hold: the
 * SDK's native libraries are not in the project either, so this only lets the project's player code run.
 */
package com.seltara.solplayer;

public class spbAudioOutputThread extends Thread {
    /** Drops what was queued for output. */
    public void reset() {
    }
}
