/*
 * Listener called with the controller once initialization completes.
 */
package com.pelbedex.android.ovenplayer;

public abstract interface AMLibInitComplete {
	public void onInitComplete(OvenMdiaController mdiaController);
}
