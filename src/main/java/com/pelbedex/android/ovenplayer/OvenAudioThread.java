/*
 * Plays PCM bytes through a streaming AudioTrack and calls the controller's capture hooks whenever
 * cbAudioCapture is set. initAudio builds and starts the track and a byte buffer; getBuffer
 * exposes that buffer and fillBuffer writes mVirtualBufSize bytes of it to the track. Pause,
 * resume and setSpeed act on the live track, and deinitAudio stops and releases it. Integer
 * results are 1 on success and 0 when no track exists.
 */
package com.pelbedex.android.ovenplayer;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class OvenAudioThread
{
	static String TAG = "OvenPlayerAudio";

	private byte[] mAudioBuffer = null;
	private int mVirtualBufSize = 0;
	private int mBasePlaybackRate = 0;
	private float mPlaybackSpeed = 1.0f;

	private OvenMdiaController mController = null;
	private AudioTrack mAudio = null;

	public OvenAudioThread(OvenMdiaController controller)
	{
		mAudioBuffer = null;
		if (controller != null)   mController = controller;
		nativeAudioInitJavaCallbacks();
	}

	private native int nativeAudioInitJavaCallbacks();

	public int deinitAudio()
	{
		if (mAudio != null)
		{
			mAudio.stop();
			mAudio.release();
			mAudio = null;

			if (mController != null && mController.cbAudioCapture != null)
			{
				mController.onAudtioCaptureDeinit();
			}
		}

		if (mAudioBuffer != null)
		{
			mAudioBuffer = null;
		}
		return 1;
	}

	public int fillBuffer()
	{
		if (mAudioBuffer != null)
		{
			// Writes whatever bytes the array from getBuffer holds, so it must be filled before
			// each call.
			mAudio.write(mAudioBuffer, 0, mVirtualBufSize);

			if (mController != null && mController.cbAudioCapture != null)
			{
				mController.onAudtioCaptureWrite(mAudioBuffer, mVirtualBufSize);
			}
		}
		return 1;
	}

	public byte[] getBuffer()
	{
		return mAudioBuffer;
	}

	public int initAudio(int nSamplerate, int nChannel, int nBitsPerSample, int nBufferSizeInBytes)
	{
		if (mAudio == null)
		{
			int channel = (nChannel == 1) ? AudioFormat.CHANNEL_CONFIGURATION_MONO : AudioFormat.CHANNEL_CONFIGURATION_STEREO;
			// A value of 1 selects 16-bit PCM and any other value selects 8-bit.
			int format = (nBitsPerSample == 1) ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;

			// The requested size is kept for writes, while the track and the array may grow to the
			// platform minimum; for example, a request of 2048 with a minimum of 4096 gives a
			// 4096-byte array, and fillBuffer writes 2048 bytes and initAudio returns 2048.
			mVirtualBufSize = nBufferSizeInBytes;
			if (AudioTrack.getMinBufferSize(nSamplerate, channel, format) > nBufferSizeInBytes)
			{
				nBufferSizeInBytes = AudioTrack.getMinBufferSize(nSamplerate, channel, format);
			}

			if (mAudioBuffer == null)
			{
				mAudioBuffer = new byte[nBufferSizeInBytes];
			}

			mAudio = new AudioTrack(AudioManager.STREAM_MUSIC, nSamplerate, channel, format, nBufferSizeInBytes,
					AudioTrack.MODE_STREAM);

			mBasePlaybackRate = mAudio.getPlaybackRate();

			// A speed stored by setSpeed before the track existed is applied here, against the
			// native rate just read.
			if( mPlaybackSpeed!=1.0f)
				setSpeed(mPlaybackSpeed);

			mAudio.play();
			if (mController != null && mController.cbAudioCapture != null)
			{
				mController.onAudtioCaptureInit(nSamplerate, channel, format, nBufferSizeInBytes);
			}
		}
		// If a track already exists, nothing changes and the earlier size is returned.
		return mVirtualBufSize;
	}

	public int initAudioThread()
	{
		Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
		return 1;
	}

	public int pauseAudioPlayback()
	{
		if (mAudio != null)
		{
			mAudio.pause();

			if (mController != null && mController.cbAudioCapture != null)
			{
				mController.onAudtioCapturePause();
			}
			return 1;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Only drops references; unlike deinitAudio, it does not stop or release the AudioTrack.
	 */
	public void release()
	{
		mAudio = null;
		mAudioBuffer = null;
		mController = null;
	}

	public int resumeAudioPlayback()
	{
		if (mAudio != null)
		{
			mAudio.play();

			if (mController != null && mController.cbAudioCapture != null)
			{
				mController.onAudtioCaptureResume();
			}
			return 1;
		}
		else
		{
			return 0;
		}
	}

	public void setSpeed( float playbackSpeed)
	{
		mPlaybackSpeed = playbackSpeed;
		if( mAudio!=null )
		{
			// The rate scales the track's native rate; for example, 44100 × 1.5 gives 66150, and
			// the rate is truncated to an int.
			float rate = mBasePlaybackRate * mPlaybackSpeed;
			mAudio.setPlaybackRate((int) rate);
		}
	}

}
