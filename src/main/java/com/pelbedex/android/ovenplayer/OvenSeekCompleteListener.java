package com.pelbedex.android.ovenplayer;

/**
 * Empty callback invoked on the completion of a seek operation.
 */
public class OvenSeekCompleteListener implements AMLibSeekComplete {
	@Override
	public void onSeekComplete(OvenMdiaController mc) {
	}
}
