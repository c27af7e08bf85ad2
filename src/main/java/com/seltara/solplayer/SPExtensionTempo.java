package com.seltara.solplayer;

import android.content.Context;

import java.nio.ByteBuffer;

/**
 * Audio time scale converter.
 * 
 */
public class SPExtensionTempo {
	// native inteface
	private static native String version();
	private native long open_spdresmpler(int samlerate, int channels);
	private native void close_spdresmpler(long handle);
	private native void put_samples(long handle, ByteBuffer buffer, int bytes);
	private native int get_samples(long handle, ByteBuffer buffer, boolean expect_piece);
	private native void change_speed(long handle, float speed);

	private long m_handle;				// handle of resampler
	private ByteBuffer m_buffer;


	/**
	 * The Library is loadable or not.
	 *
	 * @return Library is loadable or not.
	 */
	public static boolean isLibraryEanble() {
		try {
			String ver = version();
			if (ver != null && ver.length() > 0)
				return true;
		}
		catch (UnsatisfiedLinkError e) {}
		return false;
	}

	/**
	 * Load the library.
	 * 
	 * @param ctx Application Context
	 */
	public static void loadLibrary(Context ctx) {
		// load library
		try {
			System.load(ctx.getFilesDir().getAbsolutePath() + "/spext/tempo/lib.so");
		} catch (UnsatisfiedLinkError e) {
			return;
		}
	}


	/**
	 * Constructer is needed a sample rate and channel count.
	 * 
	 * @param samlerate Sample rate
	 * @param channels	Channel count (ex: mono = 1, stereo = 2)
	 */
	public SPExtensionTempo(int samlerate, int channels) {
		m_handle = open_spdresmpler(samlerate, channels);
	}

	/**
	 * Free the instance and members.
	 */
	@Override
	public void finalize() throws Throwable {
		release();
		super.finalize();
	}

	/**
	 * Free the instance.
	 */
	public void release() {
		if (m_handle == 0)
			return;
		close_spdresmpler(m_handle);
		m_handle = 0;
	}


	/**
	 * Set input samples.
	 * 
	 * @param buffer Byte buffer of input samples.
	 * @param bytes	Input samples size on bytes.
	 */
	public void putSamples(ByteBuffer buffer, int bytes) {
		if (m_handle == 0)
			return;
		put_samples(m_handle, buffer, bytes);
	}

	/**
	 * Get output samples.
	 * 
	 * @param buffer Output byte buffer of samples. (same as put_samples())
	 * @param expect_piece Return amount is increased or not.
	 * @return	Returns amount of output samples, or 0 if released
	 */
	public int getResamples(ByteBuffer buffer, boolean expect_piece) {
		if (m_handle == 0)
			return 0;
		return get_samples(m_handle, buffer, expect_piece);
	}

	/**
	 * Change time scale (playback speed).
	 * 
	 * @param playback_scale Time scale (1.0 = normal)
	 */
	public void changeSpeed(float playback_scale) {
		if (m_handle == 0)
			return;
		change_speed(m_handle, playback_scale);
	}
}
