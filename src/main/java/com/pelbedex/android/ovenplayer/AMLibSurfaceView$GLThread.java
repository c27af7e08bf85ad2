package com.pelbedex.android.ovenplayer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Render thread. It holds the EGL semaphore for its whole life and does EGL setup and teardown
 * inside SwapBuffers, which the renderer calls.
 */
class AMLibSurfaceView$GLThread extends Thread
  implements AMLibSurfaceView$SwapBuffersCallback
{
  private boolean mEglHelperCreated;
  private boolean mNeedStart;
  private boolean mDone;
  private AMLibSurfaceView$EglHelper mEglHelper;
  private AMLibSurfaceView$Renderer mRenderer;
  private boolean mPaused;
  private boolean mHasSurface;
  private GL10 mGL;
  private int mWidth;
  private int mHeight;
  private boolean mRequestRecreateSurface;
  private boolean mRequestRender;
  private int mRenderMode;
  final AMLibSurfaceView surfaceView;

  AMLibSurfaceView$GLThread(AMLibSurfaceView view, AMLibSurfaceView$Renderer renderer)
  {
    super();
    mEglHelperCreated = false;
    mNeedStart = false;
    mRequestRecreateSurface = false;
    mDone = false;
    mGL = null;
    surfaceView = view;
    mEglHelperCreated = false;
    mWidth = 0;
    mHeight = 0;
    mRequestRender = true;
    mRenderMode = AMLibSurfaceView.RENDERMODE_CONTINUOUSLY;
    mRenderer = renderer;
    mRenderer.setSwapBuffersCallback(this);
    setName("GLThread");
  }

  /**
   * Waits while paused, without a surface, at zero size, or in WHEN_DIRTY mode with no pending
   * request; never waits once done.
   */
  private boolean needToWait()
  {
    boolean result = false;
    if (!mDone)
    {
      if ((mPaused) || (!mHasSurface))
        result = true;
      else if ((mWidth <= 0) || (mHeight <= 0) || ((!mRequestRender) && (mRenderMode != AMLibSurfaceView.RENDERMODE_CONTINUOUSLY)))
        result = true;
    }
    return result;
  }

  /**
   * Runs on the GL thread through the renderer and blocks until a frame is presented. Returns
   * false on exit, on interrupt, or, in non-blocking mode, after EGL teardown.
   */
  public boolean SwapBuffers()
  {
    try
    {
      boolean justStarted = false;
      while (true)
      {
        synchronized (this)
        {
          // Tear down EGL when the thread is paused or the surface has to be recreated
          if ((this.mPaused) || (this.mRequestRecreateSurface))
          {
            mRenderer.onSurfaceDestroyed();
            this.mEglHelper.finish();
            this.mNeedStart = true;
            this.mEglHelperCreated = false;
            if (Globals.NonBlockingSwapBuffers)
              return false;
            mRequestRecreateSurface = false;
          }

          // Waits on this monitor; every UI-side setter calls notify to wake it.
          while (needToWait())
            wait();

          if (this.mDone)
            return false;
          // The request is one-shot, so WHEN_DIRTY mode waits for the next requestRender.
          this.mRequestRender = false;
        }

        boolean needStart = false;
        if (this.mNeedStart)
        {
          if (!this.mEglHelperCreated)
          {
            this.mEglHelper.start();
            this.mEglHelperCreated = true;
          }
          this.mNeedStart = false;
          needStart = true;
          justStarted = true;
        }

        if (needStart)
        {
          this.mGL = ((GL10)this.mEglHelper.createSurface(this.surfaceView.getHolder()));
          if (this.mGL == null)
            continue;
        }

        if (justStarted)
        {
          this.mRenderer.onSurfaceCreated(this.mGL, this.mEglHelper.mEglConfig);
          justStarted = false;
        }

        if (this.mEglHelper.swap())
          return true;

        // 실패한 경우 다시 초기화 한다.
        this.mEglHelper.finish();
        this.mRenderer.onSurfaceDestroyed();
        this.mNeedStart = true;
        this.mEglHelperCreated = false;
        if (Globals.NonBlockingSwapBuffers)
          return false;
      }
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
      return false;
    }
  }

  public int getRenderMode()
  {
    synchronized (this)
    {
      return this.mRenderMode;
    }
  }

  public void onPause()
  {
    synchronized (this)
    {
      if (this.mEglHelper != null)
        this.mEglHelper.onPause();
      this.mPaused = true;
      // Pausing also marks EGL for restart, so resuming rebuilds the surface.
      this.mNeedStart = true;
      notify();
      return;
    }
  }

  public void onResume()
  {
    synchronized (this)
    {
      if (this.mEglHelper != null)
        this.mEglHelper.onResume();
      this.mPaused = false;
      notify();
      return;
    }
  }

  public void onWindowResize(int width, int height)
  {
    synchronized (this)
    {
      this.mWidth = width;
      this.mHeight = height;
      // The renderer hears of a size change only once a GL exists, and on the caller's thread, not
      // the GL thread.
      if (this.mGL != null)
        this.mRenderer.onSurfaceChanged(this.mGL, width, height);
      notify();
      return;
    }
  }

  public void requestExitAndWait()
  {
    synchronized (this)
    {
      // Once mDone is set, SwapBuffers stops waiting and returns false.
      this.mDone = true;
      notify();
    }
    try
    {
      join();
    }
    catch (InterruptedException e)
    {
      // Restores the interrupt flag for the caller; the GL thread may still be running.
      Thread.currentThread().interrupt();
    }
  }

  public void requestRender()
  {
    synchronized (this)
    {
      this.mRequestRender = true;
      notify();
      return;
    }
  }

  public void requsetRecreateSurface()
  {
    // Takes effect the next time SwapBuffers runs; this call does not wake a waiting thread.
    this.mRequestRecreateSurface = true;
  }

  public void run()
  {
    try
    {
      // One GL thread at a time across all views; an interrupt before the acquire ends the thread
      // without rendering.
      AMLibSurfaceView.sEglSemaphore.acquire();
    }
    catch (InterruptedException e)
    {
      return;
    }
    this.mEglHelper = new AMLibSurfaceView$EglHelper(surfaceView);
    this.mNeedStart = true;
    // The first SwapBuffers builds EGL and the surface; onDrawFrame is then called only once, and
    // EGL is torn down when it returns.
    SwapBuffers();
    mRenderer.onDrawFrame(mGL);
    this.mEglHelper.finish();
    AMLibSurfaceView.sEglSemaphore.release();
  }

  public void setRenderMode(int renderMode)
  {
    // Only 0 (WHEN_DIRTY) and 1 (CONTINUOUSLY) are accepted; switching to continuous wakes the
    // thread.
    if ((renderMode < 0) || (renderMode > 1))
      throw new IllegalArgumentException("renderMode");
    synchronized (this)
    {
      mRenderMode = renderMode;
      if (renderMode == 1)
        notify();
      return;
    }
  }

  public void surfaceCreated()
  {
    synchronized (this)
    {
      this.mHasSurface = true;
      notify();
      return;
    }
  }

  public void surfaceDestroyed()
  {
    synchronized (this)
    {
      this.mHasSurface = false;
      notify();
      return;
    }
  }
}
