package com.pelbedex.android.ovenplayer;

/**
 * Values passed to setScreenMode.
 */
public class OvenScreenMode {
	// 기본 사이즈로 재생
	final static public int AM_SCREEN_NORMAL = 0;

	// Full모드 재생, 원본 비율 무시
	final static public int AM_SCREEN_NOASPECTRATIO_FULL = 1;

	// Full모드 재생, 원본 비율 유지
	final static public int AM_SCREEN_ASPECTRATIO_FULL = 2;
}
