/*
 * Stand-in for the SolPlayer native SDK's Java side (the video output thread), which the project does not hold: the
 * SDK's native libraries are not in the project either, so this only lets the project's player code run.
 */
package com.seltara.solplayer;

public class spbVideoOutputThread extends Thread {
}
