package com.pelbedex.android.ovenplayer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Base for drawing code; SwapBuffers hands off to the GL thread registered as callback.
 */
public abstract class AMLibSurfaceView$Renderer
{
  private AMLibSurfaceView$SwapBuffersCallback mSwapBuffersCallback;

  public AMLibSurfaceView$Renderer()
  {
    this.mSwapBuffersCallback = null;
  }

  public boolean SwapBuffers()
  {
    // Returns false until a GL thread has registered itself as the callback.
    if (this.mSwapBuffersCallback != null)
      return this.mSwapBuffersCallback.SwapBuffers();
    return false;
  }

  public abstract void onDrawFrame(GL10 gl);

  public abstract void onSurfaceChanged(GL10 gl, int width, int height);

  public abstract void onSurfaceCreated(GL10 gl, EGLConfig config);

  public abstract void onSurfaceDestroyed();

  public void setSwapBuffersCallback(AMLibSurfaceView$SwapBuffersCallback callback)
  {
    this.mSwapBuffersCallback = callback;
  }
}
