/*
 * Stand-in for the SolPlayer native SDK's Java side (the video feeding thread), which the project does not hold: the
 * SDK's native libraries are not in the project either, so this only lets the project's player code run.
 */
package com.seltara.solplayer;

public class spbVideoInputThread extends Thread {
    public SolPlayback playback;

    /** Starts feeding the playback's video decoder; without the native demuxer there is nothing to feed. */
    public void start(SolPlayback playback) {
        this.playback = playback;
        start();
    }
}
