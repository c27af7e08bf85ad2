/*
 * Callbacks for an audio capture listener that match the init, pause, resume, write and deinit
 * steps of OvenAudioThread; each call receives the controller.
 */
package com.pelbedex.android.ovenplayer;

interface AMLibAudioCapture
{
	public void onInit( OvenMdiaController controller, int nSamplerate, int nChannel, int nBitsPerSample, int nBufferSizeInBytes ) ;
	public void onDeinit( OvenMdiaController controller ) ;
	public void onPause( OvenMdiaController controller ) ;
	public void onResume( OvenMdiaController controller ) ;
	public void onWrite( OvenMdiaController controller, byte[] pAudioData, int nAudioDataSize ) ;
}
