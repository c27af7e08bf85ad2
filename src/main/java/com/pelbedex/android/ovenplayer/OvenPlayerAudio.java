/*
 * Owns an audio thread for a controller and wraps the controller's playback calls, returning fixed
 * defaults when no controller is held. Construction creates the audio thread, registers it with
 * the controller so speed changes reach it, then starts a background thread that ends any earlier
 * native session and initializes the native side with the controller's UUID and core count. Events
 * reach the controller's handler through cbEvent and cbLog, which post messages carrying the codes
 * its switch reads.
 */
package com.pelbedex.android.ovenplayer;

import android.os.Handler;
import android.os.Message;

import java.io.IOException;

public class OvenPlayerAudio {
	Handler mHand = null;
	public OvenAudioThread mAudioThread = null;
	
	OvenMdiaController mController = null;
	public OvenPlayerAudio( OvenMdiaController controller ) {
		mController = controller;
	
		// The field is still null here, so a new thread is always created and handed to the
		// controller.
		if ( mAudioThread == null ) {
			mAudioThread = new OvenAudioThread( mController );
			getController().setAudioThread( mAudioThread );
		}
		
		// The attach runs on its own thread, so the constructor returns before nativeInit
		// finishes.
		new AttachThread("AttachedAmLibAudioPlayer").start();
	}

	// Posts a core event to the controller's message handler.
	private void cbEvent( int stat, int value ) {
		// arg1 carries the code the handler switches on and arg2 its value; sendMessage delivers
		// it on the handler's thread.
		Message message = getController().getMessageHandler().obtainMessage();
		message.what = stat;
		message.arg1 = stat;
		message.arg2 = value;
		getController().getMessageHandler().sendMessage(message);
	}

	public void cbLog(String log) {
		Message message = getController().getMessageHandler().obtainMessage();
		// 2000 is the handler's log code; the level is sent as 0 and the text travels in obj.
		message.what = 2000;
		message.arg1 = 2000;
		message.arg2 = 0;
		message.obj = log;
		getController().getMessageHandler().sendMessage(message);
	}

	public OvenMdiaController getController() {
		return mController;
	}
	
	public void attachTask(){
        // Ends any earlier native session with FORCE before a new one is initialized.
        mController.requestPredestory();
        // Stays 1 when reading cpuinfo fails, since the count is taken only after OvenCpuInfo is
        // built.
        int nCpuProcCount = 1;
        
        try {
            OvenCpuInfo cpuinfo = new OvenCpuInfo();
            nCpuProcCount = cpuinfo.getProcessorCount();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        nativeInit(mController.getClassUuid(), nCpuProcCount);
	}

	private native void nativeInit( String classUuid, int cpuCoreCount );

	public void onResume() {
		getController().onResume();
	}

	public void onPause() {
		getController().onPause();
	}

	public void onDestroy() {
		if ( mController != null )
			mController.onDestroy();
		if ( mAudioThread != null ) {
			// The controller's session ends first, then the audio thread; nulling the field makes
			// a repeat call skip the deinit.
			mAudioThread.deinitAudio();
			mAudioThread = null;
		}
	}

	public int getDuration() {
		if ( mController != null )
			return mController.getDuration();
		// -1 signals that no controller is held; getCurrentPosition, getBufferPosition and
		// getSpeed use the same value.
		return -1;
	}
	
	public int getCurrentPosition() {
		if ( mController != null )
			return mController.getCurrentPosition();
		return -1;
	}
	
	public int getBufferPosition() {
		if( mController != null )
			return mController.getBufferPosition();
		return -1;
	}
	
	public float getSpeed() {
		if ( mController != null )
			return mController.getSpeed();
		return -1.0f;
	}
	
	public void setSpeed( float c ) {
		if ( mController != null )
			mController.setSpeed( c );
	}
	
	public int getStatus() {
		if ( mController != null )
			return mController.getStatus();
		return OvenPlaybackStatus.AM_STATUS_STOP;
	}
	
	public boolean isPlaying() {
		if ( mController != null )
			return mController.isPlaying();
		return false;
	}
	
	public int getMediaType() {
		if ( mController != null )
			return mController.getMediaType();
		return OvenMediaType.AM_MEDIA_UNKNOWN;
	}
	
	public int getStreamType() {
		if ( mController != null )
			return mController.getStreamType();
		return OvenStreamType.AM_STREAM_NONE;
	}

	public int getCoreStatus() {
        if ( mController != null )
            return mController.getCoreStatus();
        return 0;
    }
	
	public void setSystemLogDisable( boolean bEnable ) {
	    if ( mController != null )
	        mController.setSystemLogDisable( bEnable );
	}
	
	public void setScreenMode(int mode) {
		if ( mController != null )
			mController.setScreenMode(mode);
	}

	public void pause() {
		if ( mController != null )
			mController.pause();
	}

	public boolean start() {
		if ( mController != null )
			return mController.start();
		return false;
	}

	public void stop() {
		if ( mController != null )
			mController.stop();
	}

	public void setDataSource( String path ) {
		if ( mController != null )
			mController.setDataSource( path );
	}

	public String getDataSource() {
		if ( mController != null )
			return mController.getDataSource();
		// Returns null here, whereas the controller holds an empty string when no source is set.
		return null;
	}

	public boolean prepare() {
		if ( mController != null )
			return mController.prepare();
		return false;
	}

	public void seekTo(int mSec) {
		if ( mController != null )
			mController.seekTo(mSec);
	}
	

    public void setStartPosition(int mStartPosition){
        if (mController != null)
            mController.setStartPosition(mStartPosition);
    }

	public void setAllowBackgroundTask( boolean c ) {
		if ( mController != null )
			mController.setAllowBackgroundTask( c );
	}
	
	public boolean getAllowBackgoundTask() {
		if ( mController != null )
			return mController.getAllowBackgoundTask();
		return false;
	}

	// Runs the native attach off the caller's thread.
	class AttachThread extends Thread {
		AttachThread(String name) {
			super(name);
		}
		@Override
		public void run() {
			attachTask();
		}
	}
}
