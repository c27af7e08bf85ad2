/*
 * No-op error listener and the type setOnErrorListener requires; subclass it to handle errors.
 */
package com.pelbedex.android.ovenplayer;

public class OvenErrorListener implements AMLibError {
	@Override
	public void onError(OvenMdiaController mp, int errorCode) {}
}
