/*
 * Listener called with the controller when a seek finishes.
 */
package com.pelbedex.android.ovenplayer;

public abstract interface AMLibSeekComplete {
	public void onSeekComplete(OvenMdiaController controller);
}
