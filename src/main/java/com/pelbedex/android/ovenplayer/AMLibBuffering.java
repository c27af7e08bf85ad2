/*
 * Listener given a controller and a buffering percent.
 */
package com.pelbedex.android.ovenplayer;

public abstract interface AMLibBuffering {
	public void onBuffering(OvenMdiaController controller, int percent );
}
