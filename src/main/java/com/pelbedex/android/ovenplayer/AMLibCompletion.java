/*
 * Listener called with the controller when playback completes.
 */
package com.pelbedex.android.ovenplayer;

public abstract interface AMLibCompletion {
	public void onCompletion(OvenMdiaController controller);
}
