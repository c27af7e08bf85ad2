package com.pelbedex.android.ovenplayer;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the EGL display, config, context and window surface used by one GLThread.
 */
class AMLibSurfaceView$EglHelper
{
  EGL10 mEgl;
  EGLDisplay mEglDisplay;
  EGLSurface mEglSurface;
  EGLConfig mEglConfig;
  EGLContext mEglContext;
  boolean mPause;
  final AMLibSurfaceView surfaceView;

  public AMLibSurfaceView$EglHelper(AMLibSurfaceView view)
  {
    this.surfaceView = view;
    this.mPause = false;
  }

  public GL createSurface(SurfaceHolder holder)
  {
    // An existing surface is unbound before it is destroyed, so the new one can replace it.
    if (this.mEglSurface != null)
    {
      this.mEgl.eglMakeCurrent(this.mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
      this.mEgl.eglDestroySurface(this.mEglDisplay, this.mEglSurface);
    }
    try
    {
      this.mEglSurface = this.mEgl.eglCreateWindowSurface(this.mEglDisplay, this.mEglConfig, holder, null);
    }
    catch (Exception e)
    {
      // Returns null when surface creation throws; the caller sees no GL.
      return null;
    }
    this.mEgl.eglMakeCurrent(this.mEglDisplay, this.mEglSurface, this.mEglSurface, this.mEglContext);
    GL gl = this.mEglContext.getGL();
    // The view's optional wrapper may replace the GL object handed to the renderer.
    if (surfaceView.mGLWrapper != null)
      gl = surfaceView.mGLWrapper.wrap(gl);
    return gl;
  }

  public void finish()
  {
    // Clears to opaque black and presents that frame before teardown, so no stale image stays
    // visible.
    if (this.mEglContext != null)
    {
      GL10 gl = (GL10)this.mEglContext.getGL();
      gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
      gl.glClearDepthf(1.0F);
      gl.glClear(16640);
      this.mEgl.eglSwapBuffers(this.mEglDisplay, this.mEglSurface);
    }
    if (this.mEglSurface != null)
    {
      // Unbinds before destroying; each field is nulled, so a repeated finish skips what is
      // already gone.
      this.mEgl.eglMakeCurrent(this.mEglDisplay, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
      this.mEgl.eglDestroySurface(this.mEglDisplay, this.mEglSurface);
      this.mEglSurface = null;
    }
    if (this.mEglContext != null)
    {
      this.mEgl.eglDestroyContext(this.mEglDisplay, this.mEglContext);
      this.mEglContext = null;
    }
    if (this.mEglDisplay != null)
    {
      this.mEgl.eglTerminate(this.mEglDisplay);
      this.mEglDisplay = null;
    }
  }

  public void onPause()
  {
    this.mPause = true;
  }

  public void onResume()
  {
    this.mPause = false;
  }

  public void start()
  {
    this.mEgl = ((EGL10)EGLContext.getEGL());
    this.mEglDisplay = this.mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
    int[] version = new int[2];
    this.mEgl.eglInitialize(this.mEglDisplay, version);
    int[] configAttribs;
    // Empty attribute list (EGL_NONE only): any config is accepted
    configAttribs = new int[] { 12344 };

    EGLConfig[] configs = new EGLConfig[1];
    int[] numConfig = new int[1];
    // Asks for at most one matching config and uses the first.
    this.mEgl.eglChooseConfig(this.mEglDisplay, configAttribs, configs, 1, numConfig);
    this.mEglConfig = configs[0];
    // An existing context is kept; a new one is created only on the first start or after finish.
    if (this.mEglContext == null)
    {
      this.mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, null);
    }
  }

  /**
   * Returns false when any EGL object is missing or when the swap leaves a surface-loss error;
   * otherwise returns true.
   */
  public boolean swap()
  {
    boolean result = false;
    if ((this.mEglSurface == null) || (this.mEglContext == null) || (this.mEglDisplay == null))
      return result;

    // While paused no frame is presented, but the EGL error state is still read.
    if( !mPause )
      this.mEgl.eglSwapBuffers(this.mEglDisplay, this.mEglSurface);

    // Context lost, bad surface or bad native window mean the surface has to be rebuilt
    int errorCode = this.mEgl.eglGetError();
    if ((errorCode != 12302) && (errorCode != 12301) && (errorCode != 12299))
      result = true;
    
    return result;
  }
}
