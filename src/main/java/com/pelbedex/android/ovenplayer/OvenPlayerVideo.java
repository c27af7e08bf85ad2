/*
 * Surface view that fronts an OvenMdiaController: playback getters and commands are delegated to
 * it, with fixed defaults (-1, false, null, unknown or stop codes) when it is null. Construction
 * calls requestPredestory on the controller, then init(), which creates the audio thread once and
 * hands it to the controller, and installs a fresh OvenRenderer. Events and log lines reaching
 * cbEvent and cbLog become Messages on the controller's message handler, except action 300,
 * handled here. Pause and resume order the renderer, controller and view in opposite sequences.
 */
package com.pelbedex.android.ovenplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

@SuppressLint("ViewConstructor")
public class OvenPlayerVideo extends AMLibSurfaceView {
	static String TAG = "OvenPlayerAMLibSurfaceView";

	/**
	 * Dereferenced in the constructor, so it must be non-null; onPause, onResume, onTouchEvent,
	 * cbEvent and cbLog use it without a null check.
	 */
	OvenMdiaController mController = null;

	public OvenAudioThread mAudioThread = null;
	OvenRenderer mRenderer = null;

	Activity mParent = null;
	boolean initializeComplete = false;

	// ---------------------------------------------------------------
	// 내부처리
	// ---------------------------------------------------------------
	public OvenPlayerVideo(Activity parent, OvenMdiaController controller) {
		super(parent);

		mParent = parent;
		mController = controller;
		mController.requestPredestory();

		init();
	}

	public void init() {
		// The audio thread survives repeated init() calls; onDestroy nulls it, so a later init()
		// creates and registers a new one.
		if (mAudioThread == null) {
			mAudioThread = new OvenAudioThread(mController);
			getController().setAudioThread(mAudioThread);
		}

		// A new renderer replaces any previous one on every call.
		mRenderer = new OvenRenderer(this);
		setRenderer(mRenderer);
	}

	public boolean getAllowBackgoundTask() {
		return mController != null ? mController.getAllowBackgoundTask() : false;
	}

	public int getBufferPosition() {
		return mController != null ? mController.getBufferPosition() : -1;
	}

	// 컨트롤러 가져오기
	public OvenMdiaController getController() {
		return mController;
	}

	public int getCoreStatus() {
		return mController != null ? mController.getCoreStatus() : 0;
	}

	public int getCurrentPosition() {
		return mController != null ? mController.getCurrentPosition() : -1;
	}

	public String getDataSource() {
		return mController != null ? mController.getDataSource() : null;
	}

	// 디스플레이 정보 가져오기
	public DisplayMetrics getDisplayMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		// Needs the parent activity's window manager and fills a new DisplayMetrics on each call.
		mParent.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		return metrics;
	}

	public int getDuration() {
		return mController != null ? mController.getDuration() : -1;
	}

	public int getMediaType() {
		return mController != null ? mController.getMediaType() : OvenMediaType.AM_MEDIA_UNKNOWN;
	}

	public float getSpeed() {
		return mController != null ? mController.getSpeed() : -1;
	}

	public int getStatus() {
		return mController != null ? mController.getStatus() : OvenPlaybackStatus.AM_STATUS_STOP;
	}

	public int getStreamType() {
		return mController != null ? mController.getStreamType() : OvenStreamType.AM_STREAM_NONE;
	}

	public boolean isPlaying() {
		return mController != null ? mController.isPlaying() : false;
	}

	/**
	 * Destroys the controller and the audio thread's track, unlike release(), which only tears down
	 * the renderer.
	 */
	public void onDestroy() {
		if (mController != null) {
			mController.onDestroy();
		}

		if (mAudioThread != null) {
			mAudioThread.deinitAudio();
			mAudioThread = null;
		}

		if (mRenderer != null) {
			mRenderer.onDestroy();
			mRenderer = null;
		}
	}

	@Override
	public void onPause() {
		// The renderer is marked paused before the controller and superclass pause; onResume
		// instead resumes the superclass first, then the renderer, then the controller.
		if (mRenderer != null) {
			mRenderer.onPause();
		}

		getController().onPause();
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		if (mRenderer != null) {
			mRenderer.onResume();
		}

		getController().onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The result is whatever the controller returns, so the controller decides whether the
		// event is consumed.
		return getController().onTouchEvent(e);
	}

	public void pause() {
		if (mController != null) {
			mController.pause();
		}
	}

	public boolean prepare() {
		return mController != null ? mController.prepare() : false;
	}

	public void release() {
		if (mRenderer != null) {
			mRenderer.onDestroy();
			mRenderer = null;
		}
	}

	public void seekTo(int time) {
		if (mController != null) {
			mController.seekTo(time);
		}
	}

	public void setAllowBackgroundTask(boolean enable) {
		if (mController != null) {
			mController.setAllowBackgroundTask(enable);
		}
	}

	public void setDataSource(String path) {
		if (mController != null) {
			mController.setDataSource(path);
		}
	}

	public void setScreenMode(int mode) {
		if (mController != null) {
			mController.setScreenMode(mode);
		}
	}

	public void setSpeed(float time) {
		if (mController != null) {
			mController.setSpeed(time);
		}
	}

	public void setStartPosition(int position) {
		if (mController != null) {
			mController.setStartPosition(position);
		}
	}

	public void setSystemLogDisable(boolean disable) {
		if (mController != null) {
			mController.setSystemLogDisable(disable);
		}
	}

	public boolean start() {
		return mController != null ? mController.start() : false;
	}

	public void stop() {
		if (mController != null) {
			mController.stop();
		}
	}

	// ---------------------------------------------------------------
	// 비디오 콜백 처리
	// ---------------------------------------------------------------
	public void cbEvent(int action, int param) {
		switch (action) {
		case 300:
			// 화면 표시 영역 사이즈 변경
			onResizedDisplay();
			break;

		default:
			// Any other action goes out with what and arg1 both set to the action code and arg2 to
			// its parameter.
			Message m = getController().getMessageHandler().obtainMessage();
			m.what = action;
			m.arg1 = action;
			m.arg2 = param;
			getController().getMessageHandler().sendMessage(m);
			break;
		}
	}

	// ---------------------------------------------------------------
	// 디버깅
	// ---------------------------------------------------------------
	public void cbLog(int level, String message) {
		Message m = getController().getMessageHandler().obtainMessage();
		// Log lines use code 2000 in both what and arg1, the level in arg2 and the text in obj.
		m.what = 2000;
		m.arg1 = 2000;
		m.arg2 = level;
		m.obj = message;
		getController().getMessageHandler().sendMessage(m);
	}
}
