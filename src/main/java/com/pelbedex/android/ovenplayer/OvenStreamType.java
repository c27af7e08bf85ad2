/*
 * Integer stream type codes: none (0), VOD (1), live (2).
 */
package com.pelbedex.android.ovenplayer;

class OvenStreamType {
	final static public int AM_STREAM_NONE = 0;
	final static public int AM_STREAM_VOD = 1;
	final static public int AM_STREAM_LIVE = 2;
}
