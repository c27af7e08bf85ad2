package com.pelbedex.android.ovenplayer;

/**
 * Package-private callback that receives a log line from the given controller.
 */
interface  AMLibLog
{
	public void onLog( OvenMdiaController controller, int level, String log ) ;
}
