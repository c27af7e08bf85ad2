/*
 * Media kinds getMediaType reports; UNKNOWN is also what OvenPlayerAudio returns when it holds no
 * controller.
 */
package com.pelbedex.android.ovenplayer;

public class OvenMediaType {
	public static final int AM_MEDIA_UNKNOWN 	= 0;
	public static final int AM_MEDIA_VIDONLY 	= 1;
	public static final int AM_MEDIA_AUDONLY 	= 2;
	public static final int AM_MEDIA_AVBOTH 	= 3;
}
