package com.pelbedex.android.ovenplayer;

/**
 * Empty callback invoked when the media source is ready for playback.
 */
public class OvenPreparedListener implements AMLibPrepared {
	@Override
	public void onPrepared(OvenMdiaController mc, boolean result) {	
	}
}
