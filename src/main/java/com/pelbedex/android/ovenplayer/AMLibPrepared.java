/*
 * Listener given the controller and a flag telling whether it is ready.
 */
package com.pelbedex.android.ovenplayer;

public abstract interface AMLibPrepared {
	public void onPrepared(OvenMdiaController controller, boolean ready);
}
