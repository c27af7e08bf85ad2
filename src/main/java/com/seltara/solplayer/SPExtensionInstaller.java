package com.seltara.solplayer;

import android.os.Handler;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * SolPlayer extension library installer.
 */
public class SPExtensionInstaller extends Thread {
	/** Error: failed to connect download file by HTTP */
	public static final int SPEXTINST_ERR_CONNECT = 12;
	/** Error: failed to receive contents of download file by HTTP */
	public static final int SPEXTINST_ERR_RECV = 13;
	/** Error: rejected with HTTP status code (value = rejected HTTP status code + 1000) */
	public static final int SPEXTINST_ERR_REJECT_BASE = 1000;

	// native inteface
	static {
		System.loadLibrary("solplayer");
	}
	private static native boolean sp_neon();

	private SPExtensionInstallListener m_listener = null;	// listener
	private String m_url;									// URL for download file
	private String m_target_dir;							// target folder
	private HttpURLConnection m_connection = null;			// HTTP connection
	private int m_lib_len = 0;								// binary length
	private int m_total_recv = 0;							// received length
	private Handler m_ph;									// handler of the thread where this class object was created
	private int m_userprm = 0;								// user parameter


	/**
	 * Start download the library and install it.
	 * 
	 * @param listener	listener for notifing event. Events are delivered on the thread that called this method.
	 * @param lib_name	Library Name
	 * @param url_base	Root URL for installation
	 * @param path		files folder of application (getContext().getFilesDir().getPath())
	 * @param prm		User parameter which return in callback notifications.
	 */
	public void start(SPExtensionInstallListener listener, String lib_name, String url_base, String path, int prm)
	{
		m_listener = listener;
		m_userprm = prm;
		m_ph = new Handler();

		// default download server
		if (url_base == null)
			url_base = "http://extserver.example:7080/";
		m_url = url_base + lib_name + "/arm" + (sp_neon() ? "eabi-v7a" : "eabi") + "/lib.spep";
		// check target root
		File fs = new File(path + "/spext");
		if (!fs.exists())
			fs.mkdir();

		// check and create target dir
		m_target_dir = path + "/" + lib_name;
		fs = new File(m_target_dir);
		if (!fs.exists())
			fs.mkdir();

		super.start();
	}

	/**
	 * Break current installation.
	 * 
	 * Interrupted files are not deleted automatically.
	 */
	public void breakInstall()
	{
		if (m_connection != null)
			m_connection.disconnect();
	}

	@Override
	public void run() {
		final int BUFFER_SIZE = 4096;
		FileOutputStream fos = null;
		InputStream is = null;
		FileOutputStream fos2 = null;
		ZipInputStream zis = null;
		m_total_recv = 0;
		m_lib_len = 0;
		byte[] buf = new byte[BUFFER_SIZE];
		File afile;
		
		try {
			m_connection = (HttpURLConnection)new URL(m_url).openConnection();
			m_connection.connect();
			if (m_connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				// HTTP operation has been refused.
				m_ph.post( new Runnable() {
					public void run() {
						try {
							m_listener.onInstSPExtError(m_connection.getResponseCode() + SPEXTINST_ERR_REJECT_BASE, m_userprm);
						} catch (Exception e) {}
					}
				});
				return;
			}
			// get download file size
			m_lib_len = m_connection.getContentLength();
			is = m_connection.getInputStream();
			
			// zip file name
			fos = new FileOutputStream(m_target_dir + "/lib.spep");
			int readed;
			// read from HTTP stream
			while ((readed = is.read(buf)) != -1) {
				m_total_recv += readed;
				if (m_lib_len > 0) {
					m_ph.post( new Runnable() {
						public void run() {
							m_listener.onInstSPExtProgress(m_total_recv * 100 / m_lib_len, m_userprm);
						}
					});
				}
				fos.write(buf, 0, readed);
				Thread.sleep(300);
			}
			
			if (m_lib_len <= 0 || m_total_recv != m_lib_len) {
				// Size is unknown or we did not get the expected number of bytes.
				m_ph.post( new Runnable() {
					public void run(){
						m_listener.onInstSPExtError(SPEXTINST_ERR_RECV, m_userprm);
					}
				});
				return;
			}

			// open download file as zip format
			afile = new File(m_target_dir + "/lib.spep");
			fos.close();
			
			is.close();
			is = new FileInputStream(afile);
			zis = new ZipInputStream(new BufferedInputStream(is));
			ZipEntry ze;

			// read zip file stream
			String target_base = new File(m_target_dir).getCanonicalPath() + File.separator;
			while ((ze = zis.getNextEntry()) != null) {
				m_total_recv = 0;
				// entries must stay inside the target folder
				File outFile = new File(m_target_dir, ze.getName());
				if (!outFile.getCanonicalPath().startsWith(target_base))
					continue;
				// create output file stream to unzip and store
				fos2 = new FileOutputStream(outFile);
				while ((readed = zis.read(buf)) != -1) {
					fos2.write(buf, 0, readed);
					m_total_recv += readed;
				}
				fos2.close();
			}

			zis.close();
			is.close();
			afile.delete();

			m_ph.post( new Runnable() {
				public void run(){
					m_listener.onInstSPExtEDone(m_userprm);
				}
			});
		}
		catch (Exception e) {
			if (m_lib_len == 0) {
				// connection failed before the size was known
				m_ph.post( new Runnable() {
					public void run(){
						m_listener.onInstSPExtError(SPEXTINST_ERR_CONNECT, m_userprm);
					}
				});
			} else {
				m_ph.post( new Runnable() {
					public void run(){
						m_listener.onInstSPExtError(SPEXTINST_ERR_RECV, m_userprm);
					}
				});
			}
		} finally {
			try {
				// finish all streams and HTTP session
				if (zis != null)
					zis.close();
				if (fos2 != null)
					fos2.close();
				if (fos != null)
					fos.close();
				if (is != null)
					is.close();
			} catch (Exception e) {}
			if (m_connection != null)
				m_connection.disconnect();
		}
	}
}
