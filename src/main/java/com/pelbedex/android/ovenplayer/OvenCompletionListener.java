/*
 * Empty AMLibCompletion implementation; override onCompletion to react when playback completes.
 */
package com.pelbedex.android.ovenplayer;

public class OvenCompletionListener implements AMLibCompletion
{
	@Override
	public void onCompletion(OvenMdiaController controller)
	{
	}
}
