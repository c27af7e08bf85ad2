package com.pelbedex.android.ovenplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.Semaphore;

/**
 * SurfaceView driven by one GLThread, which setRenderer creates; lifecycle calls made before
 * setRenderer do nothing.
 */
class AMLibSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	public static final int RENDERMODE_CONTINUOUSLY = 1;

	public static final int RENDERMODE_WHEN_DIRTY = 0;

	static String TAG = "OvenPlayerLib.SurfaceView.SurfaceHolder.Callback";

	/**
	 * Process-wide lock with one permit: only one GLThread holds EGL at a time, from the start of
	 * run until teardown.
	 */
	static final Semaphore sEglSemaphore;
	private AMLibSurfaceView$GLThread mGLThread;
	private AMLibSurfaceView$Renderer mRenderer;
	private int mDetachedRenderMode = RENDERMODE_CONTINUOUSLY;
	
	AMLibSurfaceView$GLWrapper mGLWrapper;
	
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

		// With no renderer this reports WHEN_DIRTY, though a new thread starts in CONTINUOUSLY
		// mode.
		return RENDERMODE_WHEN_DIRTY;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		if (mGLThread == null && mRenderer != null) {
			mGLThread = new AMLibSurfaceView$GLThread(this, mRenderer);
			mGLThread.setRenderMode(mDetachedRenderMode);
			mGLThread.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (mGLThread != null) {
			mDetachedRenderMode = mGLThread.getRenderMode();
			// Blocks the calling thread until the GL thread has exited and released EGL.
			mGLThread.requestExitAndWait();
			mGLThread = null;
		}
	}
	
	public void onPause() {
		if (mGLThread != null)
			mGLThread.onPause();
	}
	
	public void onResizedDisplay() {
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

	public void setGLWrapper(AMLibSurfaceView$GLWrapper wrapper) {
		mGLWrapper = wrapper;
	}
	
	public void setRenderMode(int renderMode) {
		if (mGLThread != null)
			mGLThread.setRenderMode(renderMode);
	}
	
	public void setRenderer(AMLibSurfaceView$Renderer renderer)
	{
		// One renderer per view; a second call throws instead of starting another thread.
		if(mGLThread != null)
			throw new IllegalStateException("setRenderer has already been called for this instance.");
		
		mRenderer = renderer;
		mGLThread = new AMLibSurfaceView$GLThread(this, renderer);
		mGLThread.start();
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		if (mGLThread != null) {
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
}
