/*
 * A SurfaceView that draws with OpenGL ES on its own GLThread. Holder callbacks and lifecycle
 * calls (attach, detach, pause, resume, resize) set flags under the thread's monitor and notify
 * it. The thread blocks in SwapBuffers until it is not paused, a surface of positive size exists,
 * and a render is requested or continuous mode is set. EglHelper owns the display, config, context
 * and window surface: GLThread starts it, creates the surface and rebuilds both when a swap
 * reports a lost context or a bad surface. A static one-permit semaphore keeps a second view's
 * GLThread from using EGL until the first one has finished.
 */
package com.pelbedex.android.ovenplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Semaphore;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL;
import javax.microedition.khronos.opengles.GL10;

class AMLibSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * In continuous mode needToWait ignores mRequestRender, so each SwapBuffers call goes ahead
	 * once a surface of positive size exists and the thread is not paused.
	 */
	public static final int RENDERMODE_CONTINUOUSLY = 1;

	/**
	 * In this mode SwapBuffers blocks until requestRender sets the flag; getRenderMode also
	 * reports this value while no thread exists.
	 */
	public static final int RENDERMODE_WHEN_DIRTY = 0;

	static String TAG = "OvenPlayerLib.SurfaceView.SurfaceHolder.Callback";

	/**
	 * Shared by every instance: run acquires the permit before building EGL and releases it only
	 * after finish, so two threads never hold EGL state at once.
	 */
	static final Semaphore sEglSemaphore;
	private GLThread mGLThread;
	private Renderer mRenderer;
	/**
	 * Render mode saved when the view detaches, so the thread recreated in onAttachedToWindow
	 * resumes in the same mode.
	 */
	private int mDetachedRenderMode = RENDERMODE_CONTINUOUSLY;
	
	/**
	 * Applied by EglHelper.createSurface to every GL object it hands out; when null, the context's
	 * own GL is used.
	 */
	GLWrapper mGLWrapper;
	
	static {
		sEglSemaphore = new Semaphore(1);
	}

	public AMLibSurfaceView(Context context) {
		super(context);
		mGLThread = null;
		init();
	}

	public AMLibSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGLThread = null;
		init();
	}
	
	private void init() {
		SurfaceHolder holder = getHolder();

		// Registering this view makes surfaceCreated, surfaceChanged and surfaceDestroyed forward
		// holder events to the thread.
		holder.addCallback(this);
		holder.setSizeFromLayout();
		holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
	}
	
	@Override
	protected void finalize() throws Throwable {
			Log.d(TAG,"Finialize!!!");
			super.finalize();
	}
	
	public int getRenderMode() {
		if (mGLThread != null)
			return mGLThread.getRenderMode();

		return RENDERMODE_WHEN_DIRTY;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// A new thread is made only after a detach has cleared the old one and a renderer exists;
		// the first attach after setRenderer finds the thread already running.
		if (mGLThread == null && mRenderer != null) {
			mGLThread = new GLThread(this, mRenderer);
			mGLThread.setRenderMode(mDetachedRenderMode);
			mGLThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (mGLThread != null) {
			mDetachedRenderMode = mGLThread.getRenderMode();
			// Blocks the caller until run has returned, so EGL is finished and the semaphore is
			// released before the field is cleared.
			mGLThread.requestExitAndWait();
			mGLThread = null;
		}
	}
	
	public void onPause() {
		if (mGLThread != null)
			mGLThread.onPause();
	}
	
	public void onResizedDisplay() {
		// The flag is read at the top of the next SwapBuffers pass, which tears EGL down and
		// builds it again.
		if (mGLThread != null)
			mGLThread.requsetRecreateSurface();
	}

	public void onResume() {
		if (mGLThread != null)
			mGLThread.onResume();
	}
	
	public void requestRender() {
		if (mGLThread != null)
			mGLThread.requestRender();
	}

	public void setGLWrapper(GLWrapper wrapper) {
		mGLWrapper = wrapper;
	}
	
	public void setRenderMode(int renderMode) {
		if (mGLThread != null)
			mGLThread.setRenderMode(renderMode);
	}
	
	public void setRenderer(Renderer renderer)
	{
		// Only one call is allowed while a thread exists; the thread starts at once, even before
		// the view is attached, and waits in SwapBuffers until a surface arrives.
		if(mGLThread != null)
			throw new IllegalStateException("setRenderer has already been called for this instance.");
		
		mRenderer = renderer;
		mGLThread = new GLThread(this, renderer);
		mGLThread.start();
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (mGLThread != null) {
			// Besides storing the size, this runs Renderer.onSurfaceChanged on the calling thread
			// if GL already exists.
			mGLThread.onWindowResize(w, h);
		}
	}

	public void surfaceCreated(SurfaceHolder holder) {
		if (mGLThread != null) {
			mGLThread.surfaceCreated();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mGLThread != null) {
			mGLThread.surfaceDestroyed();
		}
	}

	public abstract interface GLWrapper
	{
	  public abstract GL wrap(GL gl);
	}

	/**
	 * Base for drawing code; SwapBuffers goes to the callback that the GLThread constructor
	 * installs, and it returns false until such a thread has been created.
	 */
	public abstract static class Renderer
	{
	  private SwapBuffersCallback mSwapBuffersCallback;

	  public Renderer()
	  {
	    this.mSwapBuffersCallback = null;
	  }

	  public boolean SwapBuffers()
	  {
	    if (this.mSwapBuffersCallback != null)
	      return this.mSwapBuffersCallback.SwapBuffers();
	    return false;
	  }

	  public abstract void onDrawFrame(GL10 gl);

	  public abstract void onSurfaceChanged(GL10 gl, int width, int height);

	  public abstract void onSurfaceCreated(GL10 gl, EGLConfig config);

	  public abstract void onSurfaceDestroyed();

	  public void setSwapBuffersCallback(SwapBuffersCallback callback)
	  {
	    this.mSwapBuffersCallback = callback;
	  }
	}

	public abstract interface SwapBuffersCallback
	{
	  public abstract boolean SwapBuffers();
	}

	/**
	 * Owns the EGL lifecycle; every flag below is read and written under this object's monitor,
	 * apart from mRequestRecreateSurface.
	 */
	static class GLThread extends Thread
	  implements SwapBuffersCallback
	{
	  /**
	   * Tells whether EglHelper.start has run since the last finish, so a surface retry does not
	   * start EGL twice.
	   */
	  private boolean mEglHelperCreated;
	  /**
	   * Set when EGL must be started or the window surface recreated on the next SwapBuffers pass.
	   */
	  private boolean mNeedStart;
	  private boolean mDone;
	  private EglHelper mEglHelper;
	  private Renderer mRenderer;
	  private boolean mPaused;
	  private boolean mHasSurface;
	  private GL10 mGL;
	  private int mWidth;
	  private int mHeight;
	  private boolean mRequestRecreateSurface;
	  private boolean mRequestRender;
	  private int mRenderMode;
	  final AMLibSurfaceView surfaceView;

	  GLThread(AMLibSurfaceView view, Renderer renderer)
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
	    // Starts true so that the first pass in when-dirty mode does not block waiting for a
	    // requestRender call.
	    mRequestRender = true;
	    mRenderMode = AMLibSurfaceView.RENDERMODE_CONTINUOUSLY;
	    mRenderer = renderer;
	    mRenderer.setSwapBuffersCallback(this);
	    setName("GLThread");
	  }

	  /**
	   * Example: not paused, surface present, width 1280 and height 0 gives true, so the thread
	   * keeps waiting. Once mDone is set the result is always false, so an exit request is never
	   * blocked here.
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
	   * Loops until a frame is presented or the thread must stop. Each pass checks for teardown,
	   * waits until drawable, starts EGL and creates the surface if needed, tells the renderer
	   * that the surface was created, then swaps. A failed swap resets everything and loops again
	   * unless Globals.NonBlockingSwapBuffers is set.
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
	            // The renderer hears of the loss before EGL is finished, and mNeedStart makes a
	            // later pass start EGL and create the surface again.
	            mRenderer.onSurfaceDestroyed();
	            this.mEglHelper.finish();
	            this.mNeedStart = true;
	            this.mEglHelperCreated = false;
	            // With the non-blocking flag set, the call returns false straight after teardown
	            // and mRequestRecreateSurface stays set.
	            if (Globals.NonBlockingSwapBuffers)
	              return false;
	            mRequestRecreateSurface = false;
	          }

	          // Looping on wait covers spurious wakeups; each setter notifies, so the state is
	          // checked again after every change.
	          while (needToWait())
	            wait();

	          if (this.mDone)
	            return false;
	          // Clearing the flag makes the next call in when-dirty mode block until requestRender
	          // runs again.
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
	          // justStarted lives outside the loop, so after a failed createSurface and a retry,
	          // onSurfaceCreated still fires exactly once, when the surface exists.
	          justStarted = true;
	        }

	        if (needStart)
	        {
	          // Creating the surface here also makes the context current on this thread, which the
	          // later GL calls rely on.
	          this.mGL = ((GL10)this.mEglHelper.createSurface(this.surfaceView.getHolder()));
	          if (this.mGL == null)
	          {
	            // Creation failed: the next pass creates the surface again before onSurfaceCreated.
	            this.mNeedStart = true;
	            continue;
	          }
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
	        // With mEglHelperCreated false the next pass calls start again, so the display, config
	        // and context are rebuilt, not only the surface.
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

	  /**
	   * After this, EglHelper skips eglSwapBuffers, and the next SwapBuffers pass tears down EGL
	   * and waits until onResume clears mPaused.
	   */
	  public void onPause()
	  {
	    synchronized (this)
	    {
	      if (this.mEglHelper != null)
	        this.mEglHelper.onPause();
	      this.mPaused = true;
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
	      if (this.mGL != null)
	        this.mRenderer.onSurfaceChanged(this.mGL, width, height);
	      notify();
	      return;
	    }
	  }

	  /**
	   * Setting mDone stops needToWait from blocking, and join waits for run to finish; called
	   * from the GLThread itself, join would never return. An interrupt during join is passed on
	   * by setting the flag again.
	   */
	  public void requestExitAndWait()
	  {
	    synchronized (this)
	    {
	      this.mDone = true;
	      notify();
	    }
	    try
	    {
	      join();
	    }
	    catch (InterruptedException e)
	    {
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
	    this.mRequestRecreateSurface = true;
	  }

	  /**
	   * If interrupted before getting the permit, the thread ends without touching EGL. Otherwise
	   * one SwapBuffers call blocks until the surface is ready and sets up EGL, then onDrawFrame
	   * runs once; further frames drawn inside it reach SwapBuffers through the renderer's
	   * callback. When it returns, EGL is finished and the permit is released.
	   */
	  public void run()
	  {
	    try
	    {
	      AMLibSurfaceView.sEglSemaphore.acquire();
	    }
	    catch (InterruptedException e)
	    {
	      return;
	    }
	    this.mEglHelper = new EglHelper(surfaceView);
	    this.mNeedStart = true;
	    SwapBuffers();
	    mRenderer.onDrawFrame(mGL);
	    this.mEglHelper.finish();
	    AMLibSurfaceView.sEglSemaphore.release();
	  }

	  public void setRenderMode(int renderMode)
	  {
	    // Only 0 (when dirty) and 1 (continuous) are accepted.
	    if ((renderMode < 0) || (renderMode > 1))
	      throw new IllegalArgumentException("renderMode");
	    synchronized (this)
	    {
	      mRenderMode = renderMode;
	      // Only continuous mode can let a waiting thread go on, so switching to when-dirty does
	      // not notify.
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

	/**
	 * Holds the EGL objects for one GLThread; calls run in the order start, createSurface, then
	 * swap, and finish drops everything so that start can rebuild it.
	 */
	static class EglHelper
	{
	  EGL10 mEgl;
	  EGLDisplay mEglDisplay;
	  EGLSurface mEglSurface;
	  EGLConfig mEglConfig;
	  EGLContext mEglContext;
	  boolean mPause;
	  final AMLibSurfaceView surfaceView;

	  public EglHelper(AMLibSurfaceView view)
	  {
	    this.surfaceView = view;
	    this.mPause = false;
	  }

	  public GL createSurface(SurfaceHolder holder)
	  {
	    // An old surface is unbound and destroyed first, so a recreate does not leave two window
	    // surfaces on the same holder.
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
	      // A null result makes GLThread set mNeedStart and try again on the next pass.
	      return null;
	    }
	    this.mEgl.eglMakeCurrent(this.mEglDisplay, this.mEglSurface, this.mEglSurface, this.mEglContext);
	    GL gl = this.mEglContext.getGL();
	    if (surfaceView.mGLWrapper != null)
	      gl = surfaceView.mGLWrapper.wrap(gl);
	    return gl;
	  }

	  public void finish()
	  {
	    // Clears to opaque black and presents that frame before destruction, so the last image on
	    // the window is a blank frame.
	    if (this.mEglContext != null)
	    {
	      GL10 gl = (GL10)this.mEglContext.getGL();
	      gl.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
	      gl.glClearDepthf(1.0F);
	      gl.glClear(16640);
	      this.mEgl.eglSwapBuffers(this.mEglDisplay, this.mEglSurface);
	    }
	    // Each step checks for null and then clears its field, so calling finish again, or before
	    // start, does nothing more.
	    if (this.mEglSurface != null)
	    {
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
	    // Gets the default display, initializes it and keeps the first config that eglChooseConfig
	    // returns for the attribute list below.
	    this.mEgl = ((EGL10)EGLContext.getEGL());
	    this.mEglDisplay = this.mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
	    int[] version = new int[2];
	    this.mEgl.eglInitialize(this.mEglDisplay, version);
	    int[] configAttribs;
	    // Empty attribute list (EGL_NONE only): any config is accepted
	    configAttribs = new int[] { EGL10.EGL_NONE };

	    EGLConfig[] configs = new EGLConfig[1];
	    int[] numConfig = new int[1];
	    this.mEgl.eglChooseConfig(this.mEglDisplay, configAttribs, configs, 1, numConfig);
	    this.mEglConfig = configs[0];
	    // finish sets the context to null, so after a teardown a new context is made here;
	    // otherwise the existing one is kept.
	    if (this.mEglContext == null)
	    {
	      this.mEglContext = mEgl.eglCreateContext(mEglDisplay, mEglConfig, EGL10.EGL_NO_CONTEXT, null);
	    }
	  }

	  /**
	   * Returns false when any EGL object is missing. After the swap, a lost context, a bad
	   * surface or a bad native window gives false, which sends GLThread to rebuild; any other
	   * error code counts as success. While paused the swap is skipped, but the error is still
	   * read.
	   */
	  public boolean swap()
	  {
	    boolean result = false;
	    if ((this.mEglSurface == null) || (this.mEglContext == null) || (this.mEglDisplay == null))
	      return result;

	    if( !mPause )
	      this.mEgl.eglSwapBuffers(this.mEglDisplay, this.mEglSurface);

	    // Context lost, bad surface or bad native window mean the surface has to be rebuilt
	    int errorCode = this.mEgl.eglGetError();
	    if ((errorCode != EGL11.EGL_CONTEXT_LOST) && (errorCode != EGL10.EGL_BAD_SURFACE) && (errorCode != EGL10.EGL_BAD_NATIVE_WINDOW))
	      result = true;
    
	    return result;
	  }
	}
}
