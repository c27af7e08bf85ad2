package com.pelbedex.android.ovenplayer;

/**
 * Implemented by the GL thread; returns true once a frame was presented.
 */
public abstract interface AMLibSurfaceView$SwapBuffersCallback
{
  public abstract boolean SwapBuffers();
}
