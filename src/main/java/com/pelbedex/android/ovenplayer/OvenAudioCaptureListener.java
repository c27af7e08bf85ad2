/*
 * Empty implementation of every AMLibAudioCapture callback; subclassing it lets a listener
 * override only the events it needs, such as onWrite for blocks of PCM bytes.
 */
package com.pelbedex.android.ovenplayer;

public class OvenAudioCaptureListener implements AMLibAudioCapture
{
	@Override
	public void onDeinit(OvenMdiaController controller)
	{
	}

	@Override
	public void onInit(OvenMdiaController controller, int nSamplerate, int nChannel, int nBitsPerSample,
			int nBufferSizeInBytes)
	{
	}

	@Override
	public void onPause(OvenMdiaController controller)
	{
	}

	@Override
	public void onResume(OvenMdiaController controller)
	{
	}

	@Override
	public void onWrite(OvenMdiaController controller, byte[] pAudioData, int nAudioDataSize)
	{
	}
}
