/*
 * Wraps the platform MediaPlayer so that media can be routed through a native session:
 * prepareAsync starts that session with sp_start, keeps its handle in m_handle, and the native
 * side reports back through onSPEvent. Each event is re-posted to m_posHandler, so listener calls
 * and the follow-up preparation run on the looper of the thread that built the player. Depending
 * on m_property.routeType, the superclass then plays the URL the router exposes, gets the plain
 * stream URL through switchToSuper, or playback is driven by a SolPlayback object through the _pb
 * methods. The overridden setters only record their values, which are applied when preparation
 * actually runs, so setProperty and setDataSource must come before prepareAsync. Seeks and shifts
 * raise m_seeking or m_is_shift, and native event 10 or postResume clears them.
 */
package com.seltara.solplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.FileDescriptor;
import java.io.IOException;

/**
 * The superclass's prepared-listener slot is always filled with this object, so onPrepared can
 * report media info to the native session before the app's own listener is called.
 */
public class SolPlayer extends MediaPlayer implements MediaPlayer.OnPreparedListener {

	public static final int		IS_SUPPORTED = 0;
	public static final int		IS_LOW_BANDWIDTH_ONLY = 1;
	public static final int		IS_NOT_SUPPORTED = 2;
	
	public static final int		BUFFER_AMOUNT_TYPE_PERCENTAGE = 0;
	public static final int		BUFFER_AMOUNT_TYPE_DURATION = 1;
	
	/**
	 * The only extension name that isExtensionEnable and loadExtension recognise; installExtension
	 * always passes this name to the installer.
	 */
	public static final String	SP_EXTENSION_TEMPO = "spext/tempo";
	
	/**
	 * Anonymous Runnables use this reference, because a bare this inside them would be the
	 * Runnable.
	 */
	private SolPlayer				m_self = this;
	private String					m_url;
	/**
	 * Must be set through setProperty before prepareAsync, which does nothing while it is null;
	 * most other methods read it without a null check.
	 */
	public SolPlayerProperty		m_property = null;
    private OnSPErrorListener		m_mcel = null;
    private OnCacheListener			m_cl = null;
    private OnTVOutDetectedListener	m_tvd = null;
    public OnResumeMonitor			m_rm = null;
    private SPResumMonitor			m_sprm = null;
    /**
     * Native session handle; 0 means no session. It is set by sp_start, sp_start2 or download, and
     * zeroed by stopRouter and by switchToSuper when the router is not kept.
     */
    private long	 				m_handle = 0;
    public Handler 					m_posHandler = null;
    /**
     * 0 when idle, 1 after native event 1, 2 while seekTo runs; event 10 and postResume reset it
     * to 0.
     */
    public int						m_seeking = 0;
    public int						m_pos_before;
    public int						m_pos_goto;
    /**
     * Start position in milliseconds, applied by start only when the start is not a resume from
     * pause.
     */
    public int						m_initial_time = 0;
    /**
     * True while start has muted STREAM_MUSIC; stopRouter unmutes the stream and clears the flag.
     */
    public boolean					m_internal_mute = false;
    public boolean					m_paused = false;
    private boolean					m_isLive = false;
    private boolean					m_isCheckDone = false;
    private boolean					m_isDownload = false;
    public boolean					m_is_shift = false;
    private int						m_event_param;
    private int						m_event_subparam;
    /**
     * Media info read from the native session by event 1 or switchToSuper; nonzero values override
     * the superclass in getVideoWidth, getVideoHeight and getDuration, and reset and stop zero
     * them.
     */
    private int						m_chk_width = 0;
    private int						m_chk_height = 0;
    private int						m_chk_duration = 0;
    /**
     * Bit 0x01 means an audio stream, 0x02 a video stream; 0 means nothing has been read yet.
     */
    private int						m_chk_avflag = 0;
    private SurfaceHolder			m_surface = null;
    private boolean					m_screen_on = false;
    public SolPlayback				m_playback = null;
    private int						m_astype = AudioManager.STREAM_MUSIC;
    /**
     * Kept here because the superclass prepared slot holds this object, and because the
     * SolPlayback path must call these listeners itself.
     */
    private MediaPlayer.OnPreparedListener		m_prepare_listener = null;
    private MediaPlayer.OnCompletionListener	m_completion_listener = null;
    private MediaPlayer.OnSeekCompleteListener	m_seek_complete_listener = null;
    private SPExtensionInstallListener			m_inst_ext_listener = null;

	@Override
	public void prepareAsync() throws IllegalStateException
	{
		// Without properties there is no route type, so nothing is prepared and no error is
		// reported.
		if (m_property == null)
			return;
		
		int route_type = m_property.routeType;
		// Route type 0 lets the superclass play m_url directly; a native session with only license
		// and subtitle data is started just when a TV-out listener is set or srtUrl is not null
		// and has text.
		if (route_type == 0) {
			if (m_tvd != null || (m_property.srtUrl != null && m_property.srtUrl.length() > 0)) {
				m_handle = sp_start2(m_property.licenseKey, m_property.licenseID,
						m_property.srtUrl, m_tvd != null);
				if (m_handle == 0 && m_mcel != null)
					m_mcel.onSPError(m_self, sp_getLastError(), sp_getLastErrorParam());
			}
			// An exception from the superclass setDataSource is dropped here, and prepareAsync is
			// still called.
			try {
				super.setDataSource(m_url);
			}
			catch (Exception e) {
			}
			// The values recorded by the overridden setters reach the superclass only here, and
			// not for route type 3.
			if (m_property.routeType != 3) {
				super.setAudioStreamType(m_astype);
				super.setDisplay(m_surface);
				super.setScreenOnWhilePlaying(m_screen_on);
			}
			super.prepareAsync();
			return;
		}
		
		// First pass: only the native session is started and the superclass is not prepared yet.
		// When the native side sends event 1, its runnable calls prepareAsync again; m_handle is
		// then nonzero and the else branch prepares the superclass.
		if (m_handle == 0) {
			boolean is_direct = false;
			// Example: route type 1, cache_dir null and time shift off gives a direct route; the
			// same with time shift on, or with a cache directory set, does not.
			if (route_type == 1) {
				if (m_property.cache_dir == null || m_property.cache_dir.length() == 0) {
					if (!m_property.isShiftFunctionEnabled())
						is_direct = true;
				}
			}
			m_handle = sp_start(m_url, m_property.contentID, m_property.contentVersionCode,
					m_property.licenseKey, m_property.licenseID, m_property.bandWidth,
					route_type, m_property.support_aac, m_property.cache_dir,
					m_property.cache_offline, false, m_property.srtUrl, m_property.query,
					m_property.cookie, m_property.title,
					m_property.copyright, m_tvd != null, m_property.provider,
					m_property.restartAddr, m_property.thumbnail, is_direct, m_property.flag,
					m_property.initialBufferAmount * 90);
			// On failure m_handle stays 0 and the last native error and its parameter go to the
			// error listener; the superclass stays unprepared.
			if (m_handle == 0) {
				if (m_mcel != null)
					m_mcel.onSPError(m_self, sp_getLastError(), sp_getLastErrorParam());
			}
		}
		else {			
			// Second pass: the superclass opens the URL that the native session serves.
			try {
				super.setDataSource(sp_getRouteURL(m_handle));
			}
			catch (Exception e) {
			}
			// When no app listener has been set, this object is registered so onPrepared still
			// runs; setOnPreparedListener already registers it in the other case.
			if (m_prepare_listener == null)
				super.setOnPreparedListener(this);
			if (m_property.routeType != 3) {
				super.setAudioStreamType(m_astype);
				super.setDisplay(m_surface);
				super.setScreenOnWhilePlaying(m_screen_on);
			}
			super.prepareAsync();
		}
	}

	/**
	 * The SolPlayback is released before the completion listener is called, so on the direct route
	 * isPlaying already reports false inside onCompletion.
	 */
	public void _pbeos()
	{
		m_posHandler.post(new Runnable() {
			@Override
			public void run() {
				_pbstop();
				if (m_completion_listener != null)
					m_completion_listener.onCompletion(m_self);
			}
		});
	}
	
	public void _pbpause()
	{
		if (m_playback != null)
			m_playback.pause();
	}
	
    /**
     * If SolPlayback.seek returns false and the player is not paused, the hold is lifted at once;
     * a true result leaves it for event 10 to lift with HOLD_RESUME.
     */
    public void _pbseekTo(int msec)
    {
		if (m_playback == null)
			return;
		if (!m_playback.seek(msec) && m_paused == false)
			m_playback.setHold(SolPlayback.HOLD_NONE);		
    }
    
	/**
	 * When paused, only the hold on the existing SolPlayback is lifted, keeping its position.
	 * Otherwise any previous SolPlayback is released and a new one bound to m_handle starts at
	 * seek_msec (-1 when start has no initial time).
	 */
	public void _pbstart(long seek_msec)
	{
		if (m_paused) {
			if (m_playback == null)
				return;
			m_playback.setHold(SolPlayback.HOLD_NONE);
			return;
		}		
		if (m_playback != null) {
			m_playback.release();
			m_playback = null;
		}
		// The new SolPlayback gets the current m_handle, so the native session must already exist.
		m_playback = new SolPlayback(m_handle, this);
		m_playback.play(m_surface, m_screen_on, m_astype, seek_msec, isExtensionEnable(SP_EXTENSION_TEMPO));
	}
	
	public void _pbstop()
	{
		if (m_playback != null) {
			m_playback.release();
			m_playback = null;
		}
	}
	
    /**
     * Handler() binds to the constructing thread's looper, so that thread needs one, and all
     * posted callbacks run on it.
     */
    public SolPlayer()
    {
    	m_posHandler = new Handler();
    }
    
    static {
        // Loaded when the class initialises, before any native method can be called; a failed load
        // stops class initialisation.
        System.loadLibrary("solplayer");
    }

    /**
     * The instance natives take the session handle from m_handle; the three static ones need no
     * session.
     */
    private native long sp_start(String solurl, String contentid, String cr_url, String licenseKey, String licenseID, int bw, int routetype, boolean support_aac, String cache_dir, boolean cache_offline, boolean is_download, String srt, String query, String cookie, String user_title, String user_copyright, boolean follow_tvout, String provider, String addr, String thumbnail, boolean direct_route, int flag, int audio_pktdelay);
    private native long sp_start2(String licenseKey, String licenseID, String srt, boolean follow_tvout);
    private native void sp_stop(long handle, boolean stop_router);
    private native String sp_getRouteURL(long handle);
    private native float sp_getShiftPosition(long handle);
    private native int sp_getBookmarkPosition(long handle);
    private native float sp_getBufferAmount(long handle, int amount_type);
    private native boolean sp_setBookmarkPosition(long handle, int msec);
    private native void sp_setDownloadSpeed(long handle, int kbps);
    private native void sp_setBandwidth(long handle, int bps);
    private native boolean sp_setUserParam(long handle, long user_param);
    private native long sp_getUserParam(long handle);
    private native int sp_getCacheProgress(long handle);
    private native boolean sp_shift(long handle, float seconds);
    private native String sp_getStreamURL(long handle);
    private native boolean sp_isLive(long handle);
    private native boolean sp_haveAudioStream(long handle);
    private native boolean sp_haveVideoStream(long handle);
    private native int sp_getVideoWidth(long handle);
    private native int sp_getVideoHeight(long handle);
    private native float sp_getDuration(long handle);
    private native int sp_getLastError();
    private native int sp_getLastErrorParam();
    private native boolean sp_haveCaption(long handle);
    private native boolean sp_isFullCached(long handle);
    private native boolean sp_isUnderCaching(long handle);
    private native int sp_getCaptionMaxLine(long handle);
    private native int sp_getCaptionMaxChars(long handle);
    private native boolean sp_isCRBased(long handle);
    private native String sp_getCaption(long handle, int msec);
	private native float sp_getHLSTargetDuration(long handle);
	private native int sp_getCPUSpeed();
	private native void sp_updateCRMediaInfo(long handle, int width, int height, int duration);
	private native int sp_isSupport();
	private native static String sp_getHDMIDetectionReason();
	private native static String sp_getVersion();
	private native static boolean sp_rootedTheDevice();

	public int getBookmark()
	{
		return sp_getBookmarkPosition(m_handle);
	}
	
	public float getBufferAmount(int type)
	{
		return sp_getBufferAmount(m_handle, type);
	}
	
	/**
	 * A bookmark is stored only while playing and not seeking or shifting, using the current
	 * position in milliseconds.
	 */
	public boolean bookmark()
	{
		if (isPlaying() == false || isSeeking())
			return false;
		return sp_setBookmarkPosition(m_handle, getCurrentPosition());
	}

	/**
	 * Stores 0 as the bookmark position.
	 */
	public boolean resetBookmark()
	{
		return sp_setBookmarkPosition(m_handle, 0);
	}
	
	public void setDownloadSpeed(int kbps)
	{
		sp_setDownloadSpeed(m_handle, kbps);
	}
	
	public void setInitialTime(int msec)
	{
		m_initial_time = msec;
	}
	
	public boolean setUserParam(long param)
	{
		return sp_setUserParam(m_handle, param);
	}
	
	public long getUserParam()
	{
		return sp_getUserParam(m_handle);
	}
	
	public int getCacheProgress()
	{
		return sp_getCacheProgress(m_handle);
	}
	
    /**
     * A shift always counts as seeking, while m_seeking counts only when a resume monitor is set;
     * without one, the 1 that event 1 stores is ignored here.
     */
    public boolean isSeeking()
    {
    	if (m_is_shift)
    		return true;
    	if (m_rm != null && m_seeking != 0)
    		return true;
    	return false;
    }
    
    public boolean isShifting()
    {
    	return m_is_shift;
    }
    
    public boolean isPlaying()
    {
    	// On the direct route the answer comes from whether a SolPlayback exists and the pause
    	// flag, not from the superclass.
    	if (m_property.routeType == SolPlayerProperty.ROUTE_TYPE_DIRECT) {
    		if (m_playback == null || m_paused)
    			return false;
    		return true;
    	}
    	return super.isPlaying();
    }

    public boolean isPaused()
    {
    	return m_paused;
    }
    
    public boolean isLive()
    {
    	return m_isLive;
    }
    
    public int getShiftPosition()
    {
    	// Returns 0 unless the stream is live and time shift is enabled; otherwise the native
    	// value in seconds becomes milliseconds, e.g. 12.5 gives 12500.
    	if (m_isLive == false || m_property.isShiftFunctionEnabled() == false)
    		return 0;
    	return (int)(sp_getShiftPosition(m_handle) * 1000.0);
    }
    
    public String getCurrentCaption()
	{
    	// Null while seeking or shifting and while not playing; otherwise the native caption for
    	// the current position in milliseconds.
    	if (isSeeking())
    		return null;
		if (isPlaying())	    	
	    	return sp_getCaption(m_handle, getCurrentPosition());
		return null;
	}

	public float getCurrentTempo()
	{
		// 1.0 means normal speed when no SolPlayback exists.
		if (m_playback != null)
			return m_playback.getCurrentTempo();
		return 1.0f;
	}

	public boolean isFullCached()
	{
		return sp_isFullCached(m_handle);
	}
	
	public boolean isUnderCaching()
	{
		return sp_isUnderCaching(m_handle);
	}
	
	/**
	 * position is in milliseconds; for routed playback it is passed to sp_shift in seconds, e.g.
	 * 30000 becomes 30.0.
	 */
	public boolean shift(int position)
	{
		if (m_isLive == false || m_property.isShiftFunctionEnabled() == false)
			return false;
	
		// Set before either path so that isSeeking reports true and stop keeps the native session
		// while the shift runs; event 10 or postResume clear it.
		m_is_shift = true;
		
		if (m_property.routeType == SolPlayerProperty.ROUTE_TYPE_DIRECT) {
			_pbseekTo(position);
		}
		else {			
			if (sp_shift(m_handle, position / 1000.0f)) {
				// The superclass reset is called directly because the overridden reset would stop
				// the router and zero m_handle, which the re-preparation needs. prepareAsync then
				// takes the route URL branch, and onPrepared starts playback because m_is_shift is
				// set.
				super.reset();
				try {
					prepareAsync();
				}
				catch (Exception e) {
					m_is_shift = false;
				}
				// True is returned once sp_shift has succeeded; an exception from re-preparation
				// only clears m_is_shift.
				return true;
			}
			m_is_shift = false;			
		}
		return false;
	}
	
    public static boolean isExtensionEnable(String extension_name)
	{
	    // Names other than the tempo extension always give false.
	    if (SP_EXTENSION_TEMPO.equals(extension_name))
	    	return SPExtensionTempo.isLibraryEanble();
		return false;
	}

	public static boolean loadExtension(Context context, String extension_name)
	{
	    // The library is loaded only when it is not already enabled; the result reflects the state
	    // after the load attempt.
	    if (SP_EXTENSION_TEMPO.equals(extension_name)) {
			if (SPExtensionTempo.isLibraryEanble())
				return true;
			SPExtensionTempo.loadLibrary(context);
			if (SPExtensionTempo.isLibraryEanble())
				return true;
	    }
		return false;
	}

	public static SPExtensionInstaller installExtension(Context context,
			String library_path, String extension_name, SPExtensionInstallListener listener,
			int sample_rate)
	{
		// The installer is started with SP_EXTENSION_TEMPO, library_path and the app's files
		// directory as target, then returned.
		SPExtensionInstaller installer = new SPExtensionInstaller();
		String	lib_file = context.getFilesDir().getAbsolutePath();
		
		installer.start(listener, SP_EXTENSION_TEMPO, library_path, lib_file, sample_rate);
		
		return installer;
	}
	
	public static String getVersion()
	{
		return sp_getVersion();
	}
	
	public static boolean rootedTheDevice()
	{
		return sp_rootedTheDevice();
	}
	
    public float getHlsTargetDuration()
    {
    	return sp_getHLSTargetDuration(m_handle);
    }

    // Called from native code.
    private void onSPEvent(int event, int event_param, int sub_param)
    {
    	// Stored in fields for the checks below; a newer event can overwrite them before an
    	// earlier runnable runs, so the posted runnables take this call's own values.
    	m_event_param = event_param;
    	m_event_subparam = sub_param;
    	
    	// An event can arrive before sp_start has returned and stored the handle, so the handle is
    	// polled up to 10 times 10 ms apart, about 100 ms, and handling goes on even if it is
    	// still 0.
    	if (m_handle == 0) {
	    	for (int i=0;i < 10; i++) {
	        	if (m_handle == 0) {
	        		try {
						Thread.sleep(10);
					}
	        		catch (InterruptedException e) {
					}
	        	}
	        	else {
	        		break;
	        	}        		
	    	}
    	}

    	// Event codes not listed here are ignored; every callback is posted to m_posHandler rather
    	// than run on the calling thread.
    	switch (event) {
    	
    	case 1:
    		// && binds tighter than ||: this runs when the stream is not live and not yet checked,
    		// or the route type is not 1, or time shift is enabled. Example: route type 1, shift
    		// off, live gives no action; the same but not live and unchecked does.
    		if (m_isLive == false && m_isCheckDone == false || m_property.routeType != 1 || m_property.isShiftFunctionEnabled()) {
    			m_seeking = 1;
    			m_chk_width = sp_getVideoWidth(m_handle);
    			m_chk_height = sp_getVideoHeight(m_handle);
    			m_chk_duration = (int)(sp_getDuration(m_handle) * 1000.0);
    			// The bits are only ORed in here; reset and stop zero them.
    			if (sp_haveAudioStream(m_handle))
    				m_chk_avflag |= 0x01;
    			if (sp_haveVideoStream(m_handle))
    				m_chk_avflag |= 0x02;
    			
    			m_posHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					try {
    						// On the direct route the app is told it is prepared at once;
    						// otherwise prepareAsync runs its second pass.
    						if (m_property.routeType == SolPlayerProperty.ROUTE_TYPE_DIRECT) {
    							m_prepare_listener.onPrepared(m_self);
    						}
    						else {
    							prepareAsync();				
    						}
    					}
    					catch (Exception e) {
    					}
    				}
    			});
    		}
    		break;
    			
    	// Clears the seek and shift flags, then posts the seek-complete callback before the resume
    	// step; the handler runs them in that order.
    	case 10:
    		m_is_shift = false;
    		m_seeking = 0;
    		if (m_seek_complete_listener != null) {
    			m_posHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					m_seek_complete_listener.onSeekComplete(m_self);
    				}
    			});
    		}
    		m_posHandler.post(new Runnable() {
    			@Override
    			public void run() {
    				// A SolPlayback that is still playing has its hold lifted; one that is not
    				// playing is started again with the current settings.
    				if (m_playback != null && m_paused == false) {
    					if (m_playback.isPlaying())
    						m_playback.setHold(SolPlayback.HOLD_RESUME);
    					else
    						m_playback._start(m_surface, m_screen_on, m_astype, isExtensionEnable(SP_EXTENSION_TEMPO));
    				}
    			}
    		});
    		break;
    	
    	case 7:
    		if (m_cl != null) {
    			m_posHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					m_cl.onCacheInfoChanged(m_self);
    				}
    			});
    		}
    		break;
    		
    	// A negative parameter means the cache expired; 0 to 100 goes to onCache with both
    	// parameters, and values above 100 are ignored.
    	case 6:
    		if (m_event_param < 0) {
    			if (m_cl != null) {
    	    		m_posHandler.post(new Runnable() {
    					@Override
    					public void run() {
    						m_cl.onCacheExpired(m_self);
    					}
    	    		});
    			}
    		}
    		else if (m_event_param <= 100 && m_cl != null) {
    			final int param = event_param;
    			final int subparam = sub_param;
    	    	m_posHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					m_cl.onCache(m_self, param, subparam);
    					// Example: param 100 and subparam 5 call onCache(this, 100, 5) and then
    					// onCacheCompleted.
    					if (param == 100)
    						m_cl.onCacheCompleted(m_self);
    				}
    	    	});
    		}
    		break;
    		
    	case 8:
    		if (m_tvd != null) {
    			m_posHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					m_tvd.onTVOutDetected();
    				}
    			});
    		}
    		break;

    	// Marks the check as done, so a later event 1 on a live route type 1 without shift is
    	// skipped, then hands the stream to the superclass.
    	case 9:
    		m_isCheckDone = true;
    		m_posHandler.post(new Runnable() {
				@Override
				public void run() {
					switchToSuper();
				}
    		});
    		break;

    	case 5:
    		// In download mode a live stream is reported as error -30; for HLS without time shift
    		// the superclass takes over the stream URL.
    		m_isLive = true;
    		if (m_isDownload) {
    			if (m_mcel != null) {
    				m_posHandler.post(new Runnable() {
    					@Override
    					public void run() {
    						m_mcel.onSPError(m_self, -30, event_param);
    					}
    				});
    			}
    		}
    		else if (m_property.routeType == SolPlayerProperty.ROUTE_TYPE_HLS && m_property.isShiftFunctionEnabled() == false) {
        		m_posHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					switchToSuper();
    				}
        		});    			
    		}
    		break;
    		
    	case 4:
    		// Forwarded to the error listener with code -26 and the event parameter.
    		if (m_mcel != null) {
    			m_posHandler.post(new Runnable() {
    				@Override
    				public void run() {
    					m_mcel.onSPError(m_self, -26, event_param);
    				}
    			});
    		}
    		break;
    	}
    }
		
	@Override
	public void start() throws IllegalStateException {
		// m_initial_time is not cleared, so it applies to each start that is not a resume from
		// pause.
		if (m_initial_time != 0 && m_paused == false) {
			if (m_property.routeType != 3) {
				// Without a resume monitor the superclass seeks to the initial time and starts at
				// once; the monitor setup below is skipped.
				if (m_rm == null) {
					seekTo(m_initial_time);
					super.start();
					return;
				}
			}
			AudioManager am;
			// With a resume monitor, STREAM_MUSIC is muted and m_internal_mute set; stopRouter is
			// what unmutes it.
			if (m_property.routeType != 3) {
				if (m_property != null) {
					am = (AudioManager)m_property.context.getSystemService(Context.AUDIO_SERVICE);
					am.setStreamMute(AudioManager.STREAM_MUSIC, true);
					m_internal_mute = true;
				}
			}
		}
		
		// m_paused must still be true while _pbstart runs, so it only lifts the hold instead of
		// building a new SolPlayback; the flag is cleared afterwards.
		if (m_paused) {
			if (m_property.routeType == SolPlayerProperty.ROUTE_TYPE_DIRECT)
				_pbstart(-1);
			else
				super.start();
			m_paused = false;
		}
		else if (m_property.routeType == SolPlayerProperty.ROUTE_TYPE_DIRECT) {
			if (m_initial_time != 0) {
				_pbstart((long)m_initial_time);
			}
			else {
				_pbstart(-1);
			}
		}
		else {
			super.start();
			// Any earlier monitor is joined first, so at most one SPResumMonitor runs; the -1
			// marks that no seek has been recorded.
			stopResumeMonitor();
			m_pos_before = -1;
			m_pos_goto = 0;
			if (m_rm != null) {
				m_sprm = new SPResumMonitor();		
				m_sprm.start(m_self);
			}
		}
	}
	
	/**
	 * prepareJoin asks the thread to finish, and join blocks the caller until it does; an
	 * interrupt ends the wait early. m_sprm is nulled in every case.
	 */
	private void stopResumeMonitor()
	{
		if (m_sprm != null) {
			if (m_sprm.isAlive()) {
		        m_sprm.prepareJoin();
		        try {
		        	m_sprm.join();
		        } catch (InterruptedException e) {
		        }
		    }
		}
		m_sprm = null;
	}
	
	private void stopRouter()
	{				
		// The native session is stopped before the mute set by start is undone.
		if (m_handle != 0) {
			sp_stop(m_handle, false);
			m_handle = 0;
		}
		if (m_internal_mute) {
			AudioManager am;
			am = (AudioManager)m_property.context.getSystemService(Context.AUDIO_SERVICE);
			am.setStreamMute(AudioManager.STREAM_MUSIC, false);
			m_internal_mute = false;
		}
	}
	
	@Override
	public void onPrepared(MediaPlayer mp)
	{
		// getVideoWidth, getVideoHeight and getDuration are the overrides, so cached native values
		// are sent when set, and superclass values otherwise.
		sp_updateCRMediaInfo(m_handle, getVideoWidth(), getVideoHeight(), getDuration());
		
		// After a shift, playback restarts immediately and the app's prepared listener is not
		// called; without a resume monitor the shift ends here.
		if (m_is_shift) {
			super.start();
			stopResumeMonitor();
			if (m_rm != null) {		
				m_pos_before = -1;
				m_pos_goto = 0;
				if (m_rm != null) {
					m_sprm = new SPResumMonitor();		
					m_sprm.start(this);
				}
			}
			else {
				m_is_shift = false;
			}
		}
		else if (m_prepare_listener != null) {
			// The app prepared listener is notified only when one was set.
			m_prepare_listener.onPrepared(mp);
		}
	}
	
	@Override
	public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener)
	{
		// The app listener is stored and the superclass keeps this object, so onPrepared always
		// runs first.
		m_prepare_listener = listener;
		super.setOnPreparedListener(this);
	}
	
	@Override
	public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener)
	{
		// Stored as well as passed on, so event 10 can call it for routed and SolPlayback seeks.
		m_seek_complete_listener = listener;
		super.setOnSeekCompleteListener(listener);
	}
	
	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener)
	{
		// Stored as well as passed on, so _pbeos can call it when SolPlayback ends.
		m_completion_listener = listener;
		super.setOnCompletionListener(listener);
	}

	@Override
	public void release()
	{
		// Order: SolPlayback, monitor thread, native session, then the superclass player.
		_pbstop();
		stopResumeMonitor();
		stopRouter();
		super.release();
	}
	
	@Override
	public int getCurrentPosition() {
		// This is the only position path that checks m_property for null, so it works before
		// setProperty.
		if (m_property != null && m_property.routeType == SolPlayerProperty.ROUTE_TYPE_DIRECT) {
			if (m_playback == null)
				return 0;
			return m_playback.getCurrentPosition();
		}
		return super.getCurrentPosition();
	}
	
	/**
	 * Raw superclass values, without the cached native overrides.
	 */
	public int getPlaybackWidth()
	{
		return super.getVideoWidth();
	}
	
	public int getPlaybackDuration()
	{
		return super.getDuration();
	}
	
	@Override
	public int getDuration() {
		// Live streams ask the native session each time, seconds to milliseconds, e.g. 3600.5
		// gives 3600500; otherwise the cached duration, then the superclass.
		if (isLive()) {
			return (int)(sp_getDuration(m_handle) * 1000.0);
		}
		else if (m_chk_duration != 0) {
			return m_chk_duration;
		}
		return super.getDuration();
	}
	
	@Override
	public int getVideoWidth() {
		if (m_chk_width > 0)
			return m_chk_width;
		return super.getVideoWidth();
	}
	
	@Override
	public int getVideoHeight() {
		if (m_chk_height > 0)
			return m_chk_height;
		return super.getVideoHeight();
	}

	public boolean haveAudioStream()
	{
		// With no info yet audio is assumed present; e.g. flag 0x02 gives false.
		if (m_chk_avflag == 0 || (m_chk_avflag & 0x01) != 0)
			return true;
		else
			return false;
	}

	public boolean haveVideoStream()
	{
		// Decided by the 0x02 bit when info exists; with none, a superclass width of 0 means no
		// video.
		if (m_chk_avflag != 0) {
			if ((m_chk_avflag & 0x02) != 0)
				return true;
			else
				return false;
		}
		else {
			if (super.getVideoWidth() == 0)
				return false;
		}
		return true;
	}
	
	public int getMaximumCharsOfCaption()
	{
		return sp_getCaptionMaxChars(m_handle);
	}
	
	public int getMaximumLinesOfCaption()
	{
		return sp_getCaptionMaxLine(m_handle);
	}
	
	public boolean haveCaption()
	{
		return sp_haveCaption(m_handle);
	}
	
	@Override
	public void reset() {
		// Unlike stop, there is no shift check here: cached info, the monitor and the native
		// session are always cleared.
		if (m_property.routeType == SolPlayerProperty.ROUTE_TYPE_DIRECT)
			_pbstop();
		else
			super.reset();
		m_isLive = false;
		m_isCheckDone = false;
		m_isDownload = false;
		m_chk_width = 0;
		m_chk_height = 0;
		m_chk_duration = 0;
		m_chk_avflag = 0;
		stopResumeMonitor();
		stopRouter();
	}
	
	@Override
	public void finalize() {
		_pbstop();
		release();
		super.finalize();
	}
	
	@Override
	public void pause() throws IllegalStateException {
		// Set before pausing so _pbstart and event 10 treat the playback as held.
		m_paused = true;
		if (m_property.routeType == SolPlayerProperty.ROUTE_TYPE_DIRECT)
			_pbpause();
		else
			super.pause();
	}

    /**
     * Ends a seek or shift and tells the resume monitor listener on the handler thread.
     */
    public void postResume()
    {
		m_seeking = 0;
		m_is_shift = false;
		if (m_rm != null) {
			m_posHandler.post(new Runnable() {
				@Override
				public void run() {
					m_rm.onPlaybackResume(m_self);
				}
			});
		}
	}
	
	@Override
	public void seekTo(int msec) throws IllegalStateException {
		// 2 marks a seek in progress; the old monitor is stopped before the current position is
		// sampled.
		m_seeking = 2;
		stopResumeMonitor();
		try {
			m_pos_before = getCurrentPosition();
		}
		catch (Exception e) {
			// If the current position cannot be read, the seek is dropped, m_seeking is cleared
			// and the monitor stays stopped.
			m_seeking = 0;
			return;
		}
		m_pos_goto = msec;
		
		if (m_property.routeType != 3) {
			// A monitor is started only when playing with a resume monitor listener; otherwise the
			// seek is marked done at once.
			if (m_paused == false && m_rm != null) {
				m_sprm = new SPResumMonitor();		
				m_sprm.start(this);
			}
			else {
				m_seeking = 0;
			}
			super.seekTo(msec);
			return;
		}
		
		// Route type 3 starts no monitor; m_seeking then stays 2 until event 10 or postResume
		// clears it, unless it is cleared here.
		if (m_paused || m_rm == null)
			m_seeking = 0;
		
		_pbseekTo(msec);
	}

	@Override
	public void setAudioStreamType (int streamtype) {
		// Only recorded; applied to the superclass at the next preparation or passed to
		// SolPlayback, so a change after preparation has no effect until then.
		m_astype = streamtype;
	}
	
	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		m_screen_on = screenOn;
	}

	@Override
	public void setDisplay(SurfaceHolder surfaceHolder) {
		m_surface = surfaceHolder;
	}

	@Override
	public void stop() throws IllegalStateException {
		// During a shift only playback stops; cached info and the native session stay, since the
		// shift re-prepares against the same session.
		if (m_is_shift) {
			if (m_property.routeType == SolPlayerProperty.ROUTE_TYPE_DIRECT)
				_pbstop();
			else
				super.stop();
			return;
		}
		m_isLive = false;
		m_isCheckDone = false;
		m_isDownload = false;
		m_chk_width = 0;
		m_chk_height = 0;
		m_chk_duration = 0;
		m_chk_avflag = 0;
		if (m_property.routeType == SolPlayerProperty.ROUTE_TYPE_DIRECT)
			_pbstop();
		else
			super.stop();
		stopRouter();
	}
	
	@Override
	public void prepare() throws IllegalArgumentException {
		// Synchronous preparation is not supported; only prepareAsync works.
		throw new IllegalArgumentException();
	}
	
    private void switchToSuper()
    {
		// URL and media info are read while the handle is still valid, before sp_stop may zero it.
		String url = sp_getStreamURL(m_handle);
		m_chk_width = sp_getVideoWidth(m_handle);
		m_chk_height = sp_getVideoHeight(m_handle);
		m_chk_duration = (int)(sp_getDuration(m_handle) * 1000.0);
		if (sp_haveAudioStream(m_handle))
			m_chk_avflag |= 0x01;
		if (sp_haveVideoStream(m_handle))
			m_chk_avflag |= 0x02;
		if (m_handle != 0) {
			// keep the router alive while captions or TV-out detection still need it
			boolean keep_router = haveCaption() || m_tvd != null;
			sp_stop(m_handle, keep_router);
			if (!keep_router)
				m_handle = 0;
		}
		
		try {
			super.setDataSource(url);
		} catch (Exception e) {
			// If the URL cannot be set, preparation is skipped and no error is reported.
			return;
		}
		if (m_property.routeType != 3) {
			super.setAudioStreamType(m_astype);
			super.setDisplay(m_surface);
			super.setScreenOnWhilePlaying(m_screen_on);
		}
		super.prepareAsync();		
    }
	
	@Override
	public void setDataSource(Context context, Uri uri)
			throws IOException, IllegalArgumentException, SecurityException,
			IllegalStateException {
		// The Context is not used; the Uri is only recorded as a string.
		setDataSource(uri.toString());
	}
	
	@Override
	public void setDataSource(FileDescriptor fd)
			throws IOException, IllegalArgumentException, IllegalStateException {
		throw new IllegalArgumentException();
	}

	@Override
	public void setDataSource(FileDescriptor fd, long offset, long length)
			throws IOException, IllegalArgumentException, IllegalStateException {
		throw new IllegalArgumentException();
	}

	@Override
	public void setDataSource(String path) throws IOException,
			IllegalArgumentException, IllegalStateException {
		// Only recorded; nothing is opened until prepareAsync.
		m_url = path;
	}
	
    public int	isSupport()
    {
    	return sp_isSupport();
    }
    
    public void download()
    {
    	if (m_property == null)
    		return;
    	
    	try {
			// Current playback is stopped first; if stop throws, the native session is still
			// stopped.
			stop();
		} catch (Exception e) {
			stopRouter();
		}

    	// Makes a later live event report an error instead of switching to the superclass.
    	m_isDownload = true;
    	
    	m_handle = sp_start(m_url, m_property.contentID, m_property.contentVersionCode,
    			m_property.licenseKey, m_property.licenseID, m_property.bandWidth, 0,
    			m_property.support_aac, m_property.cache_dir, m_property.cache_offline,
    			true, m_property.srtUrl, m_property.query,
    			m_property.cookie, m_property.title,
    			m_property.copyright, false, m_property.provider,
    			m_property.restartAddr, m_property.thumbnail, false, m_property.flag, 0);
		if (m_handle == 0) {
			if (m_mcel != null)
				m_mcel.onSPError(m_self, sp_getLastError(), sp_getLastErrorParam());
		}
    }
	
    public void changeTempo(float percentage) {
    	// Ignored for live streams and when no SolPlayback exists.
    	if (m_playback == null || isLive())
    		return;
    	m_playback.changeTempo(percentage);
    }

	public String getHDMIMessage()
	{
		return sp_getHDMIDetectionReason();
	}
	
	public void setOnMCErrorListener(OnSPErrorListener listener)
    {
    	m_mcel = listener;
    }

	public void setOnCacheListener(OnCacheListener listener)
	{
		m_cl = listener;
	}
	
	public void setOnTVOutDetectedListener(OnTVOutDetectedListener listener)
	{
		m_tvd = listener;
	}
	
    /**
     * Setting a monitor changes start, seekTo, isSeeking and shift handling.
     */
    public void setOnResumeMonitor(OnResumeMonitor rm)
    {
        m_rm = rm;
    }

    /**
     * Must be called before prepareAsync, start and most queries.
     */
    public void setProperty(SolPlayerProperty property)
    {
    	m_property = property;
    }
    
}
