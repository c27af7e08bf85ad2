/*
 * No-op init listener; registering one is what lets the controller mark itself initialized.
 */
package com.pelbedex.android.ovenplayer;

public class OvenInitCompleteListener implements AMLibInitComplete {
	@Override
	public void onInitComplete(OvenMdiaController controller) {}
}
