/*
 * Stand-in for the SolPlayer native SDK's Java side (the media description the native demuxer fills), which the project does not hold: the
 * SDK's native libraries are not in the project either, so this only lets the project's player code run.
 */
package com.seltara.solplayer;

public class spbMediaInfo {
    public int samplerate;
    public int channel;
    public int width;
    public int height;
    public long ptsbase;

    /** Clears the description before the native side fills it. */
    public void init() {
        samplerate = 0;
        channel = 0;
        width = 0;
        height = 0;
        ptsbase = 0;
    }
}
