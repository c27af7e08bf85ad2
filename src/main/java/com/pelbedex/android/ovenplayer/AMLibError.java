/*
 * Listener given the controller and an integer error code.
 */
package com.pelbedex.android.ovenplayer;

interface  AMLibError
{
	public void onError( OvenMdiaController controller, int errorCode ) ;
}
