/*
 * Stand-in for the SolPlayer native SDK's Java side (the audio feeding thread), which the project does not hold: the
 * SDK's native libraries are not in the project either, so this only lets the project's player code run.
 */
package com.seltara.solplayer;

public class spbAudioInputThread extends Thread {
    public SolPlayback playback;

    /** Starts feeding the playback's audio decoder; without the native demuxer there is nothing to feed. */
    public void start(SolPlayback playback) {
        this.playback = playback;
        start();
    }
}
