/*
 * Process-wide mutable flags; GLThread.SwapBuffers reads NonBlockingSwapBuffers to decide whether
 * a teardown returns early.
 */
package com.pelbedex.android.ovenplayer;

class Globals
{
	public static boolean NeedDepthBuffer = false;
	public static boolean NonBlockingSwapBuffers = false;
	
	public static boolean KeepAspectRatio = false;
}
