package com.pelbedex.android.ovenplayer;

import javax.microedition.khronos.opengles.GL;

/**
 * Hook that lets the view substitute the GL object given to the renderer.
 */
public abstract interface AMLibSurfaceView$GLWrapper
{
  public abstract GL wrap(GL gl);
}
