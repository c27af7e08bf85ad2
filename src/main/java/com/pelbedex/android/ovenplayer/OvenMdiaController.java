/*
 * Java side of the native player core: commands go to the native layer through nativeCommand as a
 * command id, an int argument and an optional string, and events coming back are posted to
 * mHandler, which fans them out to whichever listener fields are set. The constructor must run
 * first, since it loads the native library and authenticates with the app name and package.
 * Playback follows setDataSource, an optional setStartPosition, prepare, then start; onDestroy or
 * release ends the instance's native session using its UUID.
 */
package com.pelbedex.android.ovenplayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

@SuppressLint("HandlerLeak")
public class OvenMdiaController
{
	private static final String TAG = "OvenPlayerLib";
	Context context = null;
    
    String classUuid = "";
    boolean initializeComplete = false;
    private int _cacheDomain = OvenCacheDomain.CACHE_DOMAIN_INTERNAL;
    
	// Dispatches core events (event code in arg1) to the registered listeners.
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message m) {
			// Built with no Looper argument, the handler is bound to the thread that creates the
			// controller, so every listener callback runs there. Code 110 carries the buffering
			// percent in arg2, 1000 and 1001 the error, and 2000 the log level in arg2 with the
			// text in obj; any other code is ignored.
			switch (m.arg1) {
			case 100:
				onPrepared(true);
				break;
			case 101:
				onPrepared(false);
				break;
			case 110:
				onBuffering( m.arg2 );
				break;
			case 200:
				onCompletion();
				break;
			case 1000:
			case 1001:
				onError( m.arg2 );
				break;
			case 2000:
				onLog( m.arg2, (String)m.obj );
				break;
			case 10000:
				onInitComplete();
				break;
				
			}
		}
	};	Handler getMessageHandler(){ return mHandler; }

    public AMLibInitComplete cbInitComplete = null;
	public AMLibError cbError = null;
	public AMLibPrepared cbPrepared = null;
	public AMLibCompletion cbCompletion = null;
	public AMLibTouchEvent cbTouchEvent = null;
	public AMLibBuffering cbBuffering = null;
	public AMLibSeekComplete cbSeekComplete = null;
	public AMLibLog cbLog = null;
	public AMLibAudioCapture cbAudioCapture = null;
	public OvenAudioThread mAudioThread = null;

	public void onInitComplete() {
		// initializeComplete is set only when an init listener is registered, so without one
		// isInitalized keeps returning false.
		if (cbInitComplete != null) {
		    initializeComplete = true;
		    cbInitComplete.onInitComplete( this );
		}
	}

	public void onLog(int level, String log) {
		if (cbLog != null)
			cbLog.onLog( this, level, log );
	}

	public void onSeekComplete() {
		if (cbSeekComplete != null)
			cbSeekComplete.onSeekComplete( this );
	}

	public void onBuffering(int per) {
		if (cbBuffering != null)
			cbBuffering.onBuffering( this, per );
	}

	public void onPrepared(boolean status) {
		if (cbPrepared != null)
			cbPrepared.onPrepared( this, status );
	}

	public void onCompletion() {
		if (cbCompletion != null)
			cbCompletion.onCompletion( this );
	}

	public void onError(int err) {
		if (cbError != null)
			cbError.onError( this, err );
	}

	public void onAudtioCaptureInit(int sampleRate, int channelCount, int format, int bufferSize) {
		if (cbAudioCapture != null)
			cbAudioCapture.onInit( this, sampleRate, channelCount, format, bufferSize );
	}

	public void onAudtioCaptureDeinit() {
		if (cbAudioCapture != null)
			cbAudioCapture.onDeinit( this );
	}

	public void onAudtioCaptureWrite(byte[] data, int size) {
		if (cbAudioCapture != null)
			cbAudioCapture.onWrite( this, data, size );
	}

	public void onAudtioCapturePause() {
		if (cbAudioCapture != null)
			cbAudioCapture.onPause( this );
	}

	public void onAudtioCaptureResume() {
		if (cbAudioCapture != null)
			cbAudioCapture.onResume( this );
	}

	private native int nativeAuth(String appName, String packageName);
	private native int nativeCommand(int command, int arg, String str);
	
	public OvenMdiaController(Context baseContext) {
		
		this.context = baseContext;
		// Creating the loader forces its static block, so the native library is loaded before
		// nativeAuth below.
		new OvenLoadLibrary();
		
		classUuid = OvenUtil.getUuid();
		initializeComplete = false;
		
		String appName = "";
		String pakageName = "";
		
		final Resources res = context.getResources();
		// The host app must define a string resource named app_name; without one the lookup
		// returns 0 and getText throws Resources.NotFoundException.
		int id = res.getIdentifier("app_name", "string", context.getPackageName());
		appName = (String) res.getText(id);
		pakageName = context.getPackageName();
		Log.i(TAG, String.format("AppInfo: %s/%s/%s", appName, pakageName, classUuid));

		nativeAuth(appName, pakageName);
	}
	
    public boolean isInitalized(){
        return initializeComplete;
    }
	
	public void release() {

		onDestroy();
	}
	
	public void onDestroy() {
	    // The UUID is swapped for the sentinel before the native call, so a second onDestroy or
	    // release sees the same sentinel literal and sends nothing.
	    String backUpUuid = classUuid;
	    classUuid = "UNKNOWN_CLASS_UUID";
	    
	    if(backUpUuid != "UNKNOWN_CLASS_UUID"){
	        nativeCommand(OvenCommandId.AM_SET_FINISH, 0, backUpUuid);
	    }
	}

	public void requestPredestory(){
		// Sends the finish command with the literal FORCE in place of a UUID; OvenPlayerAudio
		// calls this before its native init.
		nativeCommand(OvenCommandId.AM_SET_FINISH, 0, "FORCE");
	}
	
	public void seekTo(int mSec) {
		nativeCommand(OvenCommandId.AM_SET_SEEK, mSec, null);
	}
	
	public int getDuration() {
		return nativeCommand(OvenCommandId.AM_GET_DURATION, 0, null);
	}
	
	public int getCurrentPosition() {
		return nativeCommand(OvenCommandId.AM_GET_CURRENTPOS, 0, null);
	}

	public int getStatus() {
		// Raw values outside the six listed states come back as STOP; for example a raw 9 returns
		// 0.
		int status = OvenPlaybackStatus.AM_STATUS_STOP;
		int raw = nativeCommand(OvenCommandId.AM_GET_PLAYBACKSTATUS, 0, null);
		
		switch(raw){
			case OvenPlaybackStatus.AM_STATUS_PREPARING : status = OvenPlaybackStatus.AM_STATUS_PREPARING; break;
			case OvenPlaybackStatus.AM_STATUS_PREPARED : status = OvenPlaybackStatus.AM_STATUS_PREPARED; break;
			case OvenPlaybackStatus.AM_STATUS_PLAY : status = OvenPlaybackStatus.AM_STATUS_PLAY; break;
			case OvenPlaybackStatus.AM_STATUS_PAUSE : status = OvenPlaybackStatus.AM_STATUS_PAUSE; break;
			case OvenPlaybackStatus.AM_STATUS_BUFFERING : status = OvenPlaybackStatus.AM_STATUS_BUFFERING; break;
			case OvenPlaybackStatus.AM_STATUS_PBCOMPLETE : status = OvenPlaybackStatus.AM_STATUS_PBCOMPLETE; break;
		}
		  
		return status;
	}
	
	public boolean isPlaying() {
		int status = getStatus();
		if ( status == OvenPlaybackStatus.AM_STATUS_PLAY )
			return true;
		return false;
	}
	
	public int getMediaType() {
		return nativeCommand(OvenCommandId.AM_GET_MEDIATYPE, 0, null);
	}
	
	public int getStreamType() {
		return nativeCommand(OvenCommandId.AM_GET_STREAMTYPE, 0, null);
	}
	
	public int getReceiveBufferMax() {
		return nativeCommand(OvenCommandId.AM_GET_BUFFERMAX, 0, null);
	}
	
	public int getReceiveBufferCurrent() {
		return nativeCommand(OvenCommandId.AM_GET_BUFFERSIZE, 0, null);
	}
	
	public int getBufferPosition() {
		return nativeCommand(OvenCommandId.AM_GET_BUFFERPOS, 0, null);
	}

    public int getCoreStatus() {
        return nativeCommand(OvenCommandId.AM_GET_STATUS, 0, null);
    }

	public void setScreenMode(int mode) {
		nativeCommand(OvenCommandId.AM_SET_SCREENMODE, mode, null);
	}

	private float mPlaybackSpeed = 1.0f;
    public void setSpeed(float f) {
    	// Example: 1.27 stays in range, 12.7 floors to 12, the stored speed becomes 1.2 and the
    	// core receives 12; 3.0 clamps to 2.0 and sends 20.
    	if( f > 2.0f ) f = 2.0f;
    	else if( f < 0.5f ) f = 0.5f;

    	// speed is passed to the core in tenths
    	int nfloat = (int)Math.floor(((f * 10.0f)));
    	f = nfloat / 10.0f;
    	mPlaybackSpeed = f;
    	
    	// The audio thread gets the rounded value, matching what the core receives.
    	if( mAudioThread != null )
    	    mAudioThread.setSpeed( mPlaybackSpeed );
        nativeCommand(OvenCommandId.AM_SET_SPEED, nfloat, null);
    }

	public float getSpeed() {
		return mPlaybackSpeed;
	}

	public void pause() {
		nativeCommand(OvenCommandId.AM_SET_PAUSE, 0, null);
	}

	public boolean start() {
		nativeCommand(OvenCommandId.AM_SET_PLAY, 0, null);
		// Always returns true; the native result is not checked.
		return true;
	}

	public void stop() {
		nativeCommand(OvenCommandId.AM_SET_STOP, 0, null);
	}

	public void setDataSource( String path ) {
	    try {
            URL u = new URL( path );
            if ( u.getProtocol().contains("file")
              || u.getProtocol().toLowerCase().contains("file") ) {
                // filepath have to decoding.
                mDataSourceUri = URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
            } else {
                // Other schemes are stored undecoded.
                mDataSourceUri = path;
            }
        } catch (MalformedURLException e) {
            // A string java.net.URL cannot parse, such as a bare path with no scheme, clears the
            // source, so prepare then returns false.
            mDataSourceUri = "";
            Log.e( "OvenPlayerLib", "Invalid Uri Scheme:" + path );
        } catch (UnsupportedEncodingException e) {
            // On a decoding error the previous source is kept.
            Log.e( "OvenPlayerLib", "Url decode error:" + path );
        }
	}
	
	private String mDataSourceUri = "";
    
	public String getDataSource() {
		return mDataSourceUri;
	}
	
	private int mStartPosition = 0;
	public void setStartPosition(int nPositionMsec){
		mStartPosition = nPositionMsec;
	}

	public boolean prepare(){
		// Requires a non-empty source from setDataSource.
		if ( mDataSourceUri == null ) return false;
		if ( mDataSourceUri.equals("") ) return false;
		// The start position travels as the int argument and the URI as the string.
		nativeCommand(OvenCommandId.AM_SET_OPEN, mStartPosition, mDataSourceUri);
		// The start position applies to one open only, and the stored speed returns to 1.0 for the
		// new media.
		mStartPosition = 0;
		mPlaybackSpeed = 1.0f;
		
		return true;
	}
	
	public void setInitCompleteListener( AMLibInitComplete listener) {
		this.cbInitComplete = listener;
	}
	
	public void setOnTouchEventListener( AMLibTouchEvent listener) {
		this.cbTouchEvent = listener;
	}
	
	/**
	 * Only OvenErrorListener or its subclasses can be registered here, though the field holds any
	 * AMLibError.
	 */
	public void setOnErrorListener( OvenErrorListener listener) {
		this.cbError = listener;
	}
	
	public void setOnPreparedListener( AMLibPrepared listener) {
		this.cbPrepared = listener;
	}
	
	public void setOnCompletionListener( AMLibCompletion listener) {
		this.cbCompletion = listener;
	}
	
	public void setOnBufferingUpdateListener( AMLibBuffering listener) {
		this.cbBuffering = listener;
	}
	
	public void setOnSeekCompleteListener( AMLibSeekComplete listener) {
		this.cbSeekComplete = listener;
	}
	
	public void setOnLogListener( AMLibLog listener) {
		this.cbLog = listener;
	}
	
	public void setOnAudioCaptureListener( AMLibAudioCapture listener ) {
		this.cbAudioCapture = listener;
	}
	
	public void setSystemLogDisable( boolean bEnable ) {
	    // true sends 1 and false sends 0 as the argument.
	    if ( bEnable ) {
	        nativeCommand(OvenCommandId.AM_SET_SYSTEMLOG, 1, null);
	    } else {
	        nativeCommand(OvenCommandId.AM_SET_SYSTEMLOG, 0, null);
	    }
	}
	
	public boolean onTouchEvent( MotionEvent event) {
		// Without a touch listener the event is reported as not consumed.
		if ( cbTouchEvent != null ) return cbTouchEvent.onTouchEvent( event );
		return false;
	}
	
	public void setAudioThread( OvenAudioThread audioThread ) {
		mAudioThread = audioThread;
	}
	
	private boolean mAudioServiceEnable = false;
	
	private boolean mAllowBackgroundTask = false;
	public void setAllowBackgroundTask( boolean c ) {
		mAllowBackgroundTask = c;
	}
	
	public boolean getAllowBackgoundTask() {
		return mAllowBackgroundTask;
	}
	
	public int getCacheDomain(){
	    return _cacheDomain;
	}

	public void setCacheDomain(int cacheDomain){
	    this._cacheDomain = cacheDomain;
	}
	
	public long getCacheUsage(){
	    long _result = 0;
	    
	    // Sums the directory chosen by setCacheDomain; a domain other than internal or external
	    // returns 0.
	    if(_cacheDomain == OvenCacheDomain.CACHE_DOMAIN_INTERNAL){
	        _result = OvenUtil.getFolderSize(context.getCacheDir());
	        Log.d(TAG, String.format("Internal Cache Dir : %s = %d", context.getCacheDir(), _result));
	    }else if(_cacheDomain == OvenCacheDomain.CACHE_DOMAIN_EXTERNAL){
	        _result = OvenUtil.getFolderSize(context.getExternalCacheDir());
	        Log.d(TAG, String.format("Get External Cache Dir : %s = %d", context.getExternalCacheDir(), _result));
	    }
	    return _result;
	}
	
	public String getClassUuid(){
	    return classUuid;
	}
		
	public void onResume() {
		nativeCommand(OvenCommandId.AM_SET_TOPTASK, 0, null);
	}

	public void onPause() {
		// Tells the core whether to keep working in the background: 1 when setAllowBackgroundTask
		// enabled it, otherwise 0.
		nativeCommand(OvenCommandId.AM_SET_BGTASK, getAllowBackgoundTask() ? 1 : 0, null );
	}
	
    public float getCpuUsage() {
        return OvenUtil.readUsage();
        
    }
	
}
