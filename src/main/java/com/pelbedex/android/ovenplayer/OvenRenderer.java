/*
 * Renderer owned by an OvenPlayerVideo that passes surface callbacks to native methods: a size
 * change sends the new size, the keep-aspect flag from Globals and the orientation; a draw call
 * raises thread priority, registers Java callbacks and initialises native code with the
 * controller's uuid, the view size and the processor count. mGlSurfaceCreated and mPaused gate
 * surface creation and context-loss reports.
 */
package com.pelbedex.android.ovenplayer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;
import javax.microedition.khronos.opengles.GL10;

class OvenRenderer extends AMLibSurfaceView.Renderer {
	static String TAG = "OvenPlayerAMLibSurfaceView.Renderer";
	private OvenPlayerVideo context = null;

	private EGL10           mEgl              = null;
	private EGLDisplay      mEglDisplay       = null;
	private EGLSurface      mEglSurface       = null;
	private EGLContext      mEglContext       = null;

	public boolean          mGlSurfaceCreated = false;
	public boolean          mPaused           = false;
	
	////////////////////////////////////////////////////////
	// 생성자

	public OvenRenderer(OvenPlayerVideo context) {
		this.context = context;
	}

	public void onDestroy() {
	}
	

	private void cbEvent(int action, int param) {
		context.cbEvent(action, param);
	}

	private void cbLog(String msg) {
		context.cbLog(0, msg);
	}
	
	public native void nativeGlContextRecreated() ;

	//////////////////////////////////////////////////////
	//
	// Renderer Override
	//
	@Override
	public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
		// Ignored while paused or when creation is already recorded, so a surface created during a
		// pause is not marked.
		if(mGlSurfaceCreated || mPaused) {
			return;
		}

		mGlSurfaceCreated = true;
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		nativeResize(width, height, (Globals.KeepAspectRatio) ? 1:0);
		natvieOrientation(width, height);
	}
	
	@Override
	public void onDrawFrame(GL10 gl10)
	{
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY + 2);
		nativeInitJavaCallbacks();
		
		int uiCoreNum = Runtime.getRuntime().availableProcessors();
		nativeInit(context.mController.getClassUuid(), context.getWidth(), context.getHeight(), uiCoreNum);
		// After native init, each draw call also tears down the controller's audio thread through
		// deinitAudio.
		context.mController.mAudioThread.deinitAudio();
	}
	
	@Override
	public void onSurfaceDestroyed() {
		// Context loss reaches native code only when creation had been recorded, and clearing the
		// flag makes a second destroy do nothing.
		if(mGlSurfaceCreated) {
			mGlSurfaceCreated = false;
			nativeGlContextLost();
		}
	}
	
	public void onPause() {
		mPaused = true;
	}
	
	public void onResume() {
		mPaused = false;
	}
	
	public int swapBuffers() {
		synchronized(this) {
			notify();
		}
		// Wakes any thread waiting on this renderer's monitor, then returns 1 if the swap
		// succeeded or Globals.NonBlockingSwapBuffers is false, and 0 only for a failed
		// non-blocking swap.
		return (super.SwapBuffers() || !Globals.NonBlockingSwapBuffers) ? 1 : 0;
	}

	//////////////////////////////////////////////////////
	//
	// Native 함수들
	//
	private native void nativeInitJavaCallbacks();
	private native void nativeInit(String classUuid, int width, int height, int maxCoreNum);
	private native void natvieOrientation(int width, int height);
	private native void nativeResize(int width, int height, int keepAspect);
	private native void nativeGlContextLost();
	private native void nativeDone();
}
