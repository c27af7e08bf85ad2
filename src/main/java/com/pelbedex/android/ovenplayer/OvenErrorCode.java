/*
 * Error codes the core reports; 1000 and 1001 are also the handler event codes routed to onError.
 */
package com.pelbedex.android.ovenplayer;

public class OvenErrorCode {
	public static final int AM_ERROR_OPEN_FAILED   		= 1000;
	public static final int AM_ERROR_PREPARE_FAILED 	= 1001;
	public static final int AM_ERROR_PLAYBACK_FAILED   	= 1002;
}
