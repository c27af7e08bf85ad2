/*
 * Empty AMLibBuffering implementation; override onBuffering to receive percent updates.
 */
package com.pelbedex.android.ovenplayer;

public class OvenBufferingListener implements AMLibBuffering
{
	@Override
	public void onBuffering(OvenMdiaController controller, int percent)
	{
	}
}
