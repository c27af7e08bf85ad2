/*
 * Playback states getStatus can return; STOP is also its result for any raw value outside the
 * other six and OvenPlayerAudio's result when it holds no controller.
 */
package com.pelbedex.android.ovenplayer;

public class OvenPlaybackStatus {
	public static final int AM_STATUS_STOP 			= 0;
	public static final int AM_STATUS_PREPARING 	= 1;
	public static final int AM_STATUS_PREPARED 		= 2;
	public static final int AM_STATUS_PLAY 			= 3;
	public static final int AM_STATUS_PAUSE 		= 4;
	public static final int AM_STATUS_BUFFERING 	= 5;
	public static final int AM_STATUS_PBCOMPLETE 	= 6;
}
