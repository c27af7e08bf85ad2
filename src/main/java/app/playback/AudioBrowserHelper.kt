/*
 * Manages a MediaBrowserCompat connection to a MediaBrowserServiceCompat and, once connected, a
 * MediaControllerCompat whose callbacks are passed on to three listener lists, each guarded by its
 * own lock. onStart builds the browser lazily and connects unless it is already connected or a
 * connect is still pending. BrowserConnectionCallback clears the pending state on every outcome,
 * swaps in a fresh controller on success and then notifies an optional external callback.
 * getMediaController, transportControls and sendCommand need that successful connection first;
 * before it they throw or return silently. The companion object keeps one process-wide instance,
 * created with double-checked locking.
 */
package app.playback

import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import kotlin.jvm.JvmStatic
import logging.Logger
import androidx.media.MediaBrowserServiceCompat

class AudioBrowserHelper(val mAppContext: Context,
                         val mServiceClass: Class<out MediaBrowserServiceCompat>) {
    private val metadataListeners = ArrayList<MetadataListener>()
    private val playbackStateListeners = ArrayList<PlaybackStateListener>()
    private val sessionEventListeners = ArrayList<SessionEventListener>()
    /**
     * Window, in milliseconds, after which onStart treats a connect that never called back as
     * stale and lets a new connect go ahead.
     */
    private val connectTimeoutMs = 10000L
    /**
     * The last command that sendCommand handed to the controller without an exception; it stays
     * empty until then.
     */
    var command: String = ""
        private set
    private val connectionCallback = BrowserConnectionCallback()
    /**
     * If this is null when a connection completes, no controller callback is registered, so none
     * of the listener lists receive events.
     */
    var mMediaControllerCallback: MediaControllerCompat.Callback? = ControllerCallback()
    private var mediaBrowser: MediaBrowserCompat? = null
    private var mediaController: MediaControllerCompat? = null
    private var externalBrowserCallback: MediaBrowserCompat.ConnectionCallback? = null
    /**
     * Becomes true only in onConnected after a session token is read; resetInit and release set it
     * back to false.
     */
    private var inited = false
    /**
     * Stops onStart from calling connect() again while a connect is still pending; every
     * connection outcome clears it.
     */
    private var connecting = false
    private var connectStartTime = 0L
    /**
     * The last state delivered by onPlaybackStateChanged, or null before the first one arrives.
     */
    var playbackState: PlaybackStateCompat? = null
        private set

    val isInited: Boolean
        get() = inited

    /**
     * The callback passed here is called only after this helper has finished its own bookkeeping
     * for the connection event.
     */
    fun setExternalBrowserCallback(callback: MediaBrowserCompat.ConnectionCallback?) {
        externalBrowserCallback = callback
    }

    /**
     * Listeners run while their list's lock is held, so a thread adding or removing a listener
     * waits until delivery ends.
     */
    inner class ControllerCallback : MediaControllerCompat.Callback() {

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            super.onMetadataChanged(metadata)
            // A single try surrounds the whole loop, so a listener that throws ends delivery for
            // the listeners after it.
            try {
                synchronized(metadataListeners) {
                    metadataListeners.forEach { listener ->
                        listener.onMetadataChanged(metadata)
                    }
                }
            } catch (ex: Exception) {
                Logger.error(ex)
            }
            Logger.debug("     >> [오디오헬퍼!] onMetadataChanged metadata: $metadata <<")
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            super.onPlaybackStateChanged(state)
            // Stored before listeners run, so a listener that reads playbackState sees the new
            // value.
            playbackState = state
            try {
                synchronized(playbackStateListeners) {
                    playbackStateListeners.forEach { listener ->
                        listener.onPlaybackStateChanged(state)
                    }
                }
            } catch (ex: Exception) {
                Logger.error(ex)
            }
            Logger.debug("     >> [오디오헬퍼!] onPlaybackStateChanged state: $state <<")
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            try {
                synchronized(sessionEventListeners) {
                    sessionEventListeners.forEach { listener ->
                        try {
                            listener.onSessionEvent(event, extras)
                        } catch (ex: Exception) {
                            Logger.error(ex)
                        }
                    }
                }
            } catch (ex: Exception) {
                Logger.error(ex)
            }
            Logger.debug("     >> [오디오헬퍼!] onSessionEvent event: $event, extras: $extras <<")
        }
    }

    inner class BrowserConnectionCallback : MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            Logger.info(">> [오디오헬퍼!] MediaBrowserCompat onConnected <<")
            connecting = false
            connectStartTime = 0L
            // The exception is thrown only when mediaBrowser is null, for example when
            // disconnect() cleared it before this callback arrived.
            mediaBrowser?.sessionToken?.let { sessionToken ->
                try {
                    // Removes the callback from the previous controller, so a reconnect does not
                    // leave the same callback registered on two controllers and deliver each event
                    // twice.
                    mediaController?.let { controller ->
                        mMediaControllerCallback?.let {
                            controller.unregisterCallback(it)
                        }
                    }
                    mediaController = MediaControllerCompat(mAppContext, sessionToken).apply {
                        mMediaControllerCallback?.let {
                            registerCallback(it)
                        }
                    }
                } catch (ne: RemoteException) {
                    // After this error is logged, inited is still set and the external callback is
                    // still notified.
                    Logger.error(ne)
                }
                inited = true
                externalBrowserCallback?.onConnected()
            } ?: throw IllegalStateException("MediaBrowserCompat is null!")
        }

        /**
         * Clearing the pending flag here lets the next onStart try to connect again at once.
         */
        override fun onConnectionFailed() {
            Logger.error(">> [오디오헬퍼!] MediaBrowserCompat onConnectionFailed <<")
            connecting = false
            connectStartTime = 0L
            externalBrowserCallback?.onConnectionFailed()
        }

        override fun onConnectionSuspended() {
            Logger.info(">> [오디오헬퍼!] MediaBrowserCompat onConnectionSuspended <<")
            connecting = false
            connectStartTime = 0L
            externalBrowserCallback?.onConnectionSuspended()
        }

    }

    /**
     * Safe to call repeatedly: the browser is built once and then reused until disconnect() clears
     * it.
     */
    fun onStart() {
        if (mediaBrowser == null) {
            mediaBrowser = MediaBrowserCompat(mAppContext, ComponentName(mAppContext, mServiceClass),
                    connectionCallback, null)
        }
        
        // Check for connection timeout
        if (connecting && System.currentTimeMillis() - connectStartTime > connectTimeoutMs) {
            Logger.warning(">>> AudioBrowserHelper connect timeout detected, resetting state")
            connecting = false
        }
        
        if (mediaBrowser != null && !mediaBrowser!!.isConnected && !connecting) {
            try {
                Logger.info(">>> AudioBrowserHelper attempting to connect to service: ${mServiceClass.simpleName}")
                connecting = true
                connectStartTime = System.currentTimeMillis()
                mediaBrowser!!.connect()
                Logger.info(">>> AudioBrowserHelper connect() call completed")
            } catch (e: Exception) {
                // Any exception from connect() is logged and the pending flag is cleared so that a
                // later onStart can retry.
                connecting = false
                Logger.error(">>> AudioBrowserHelper connect() failed: ${e.message}", e)
            }
        } else {
            Logger.info(">>> AudioBrowserHelper already connected or connecting (isConnected=${mediaBrowser?.isConnected}, isConnecting=$connecting)")
        }
    }

    /**
     * The browser and controller objects are kept, so the next onStart reconnects with the same
     * browser instance.
     */
    fun onStop() {
        connecting = false
        connectStartTime = 0L
        try {
            mediaBrowser?.disconnect()
        } catch (ex: Exception) {
            Logger.error(ex)
        }
    }

    fun getMediaController(): MediaControllerCompat {
        return mediaController ?: throw IllegalStateException("MediaControllerCompat is null!")
    }

    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController?.transportControls
                ?: throw IllegalStateException("MediaControllerCompat is null!")

    /**
     * Returns true only when the listener was newly added; a null or duplicate listener gives
     * false and leaves the list unchanged.
     */
    fun addMetadataListener(listener: MetadataListener?): Boolean {
        return synchronized(metadataListeners) {
            if (listener != null && !metadataListeners.contains(listener)) {
                metadataListeners.add(listener)
            } else false
        }
    }

    fun clearMetadataListener() {
        synchronized(metadataListeners) {
            if (!metadataListeners.isEmpty()) {
                metadataListeners.clear()
            }
        }
    }

    /**
     * Returns false for a null listener or for one that is not in the list.
     */
    fun removeMetadataListener(listener: MetadataListener?): Boolean {
        return synchronized(metadataListeners) {
            listener?.let {
                metadataListeners.remove(listener)
            } ?: false
        }
    }

    /**
     * Same rules as addMetadataListener: null and duplicate listeners are rejected with false.
     */
    fun addPlaybackStateListener(listener: PlaybackStateListener?): Boolean {
        return synchronized(playbackStateListeners) {
            if (listener != null && !playbackStateListeners.contains(listener)) {
                playbackStateListeners.add(listener)
            } else false
        }
    }

    fun clearPlaybackStateListener() {
        synchronized(playbackStateListeners) {
            if (!playbackStateListeners.isEmpty()) {
                playbackStateListeners.clear()
            }
        }
    }

    fun removePlaybackStateListener(listener: PlaybackStateListener?): Boolean {
        return synchronized(playbackStateListeners) {
            listener?.let {
                playbackStateListeners.remove(listener)
            } ?: false
        }
    }

    /**
     * Same rules as the other add methods: null and duplicate listeners are rejected with false.
     */
    fun addSessionEventListener(listener: SessionEventListener?): Boolean {
        return synchronized(sessionEventListeners) {
            if (listener != null && !sessionEventListeners.contains(listener)) {
                sessionEventListeners.add(listener)
            } else false
        }
    }

    fun clearSessionEventListener() {
        synchronized(sessionEventListeners) {
            if (!sessionEventListeners.isEmpty()) {
                sessionEventListeners.clear()
            }
        }
    }

    fun removeSessionEventListener(listener: SessionEventListener?): Boolean {
        return synchronized(sessionEventListeners) {
            listener?.let {
                sessionEventListeners.remove(listener)
            } ?: false
        }
    }

    /**
     * Before a successful connection this returns without sending anything, and command keeps its
     * previous value.
     */
    fun sendCommand(command: String, params: Bundle?, cb: ResultReceiver?) {
        val mediaController = try {
            getMediaController()
        } catch (ne: Exception) {
            ne.printStackTrace()
            null
        }
        if (mediaController == null) {
            return
        }

        try {
            getMediaController().sendCommand(command, params, cb)
            // Updated only after sendCommand returns normally; if the send throws, the old command
            // is kept.
            this.command = command
        } catch (ne: Exception) {
            Logger.error(ne)
        }
    }

    /**
     * Resets only the flags; the browser and controller are left as they are.
     */
    fun resetInit() {
        inited = false
        connecting = false
        connectStartTime = 0L
    }
    
    /**
     * False when no browser exists yet or after disconnect() has dropped it.
     */
    val isConnected: Boolean
        get() = mediaBrowser?.isConnected ?: false
    
    /**
     * Dropping the browser means the next onStart builds a fresh one; like onStop, this also calls
     * disconnect() on the browser itself.
     */
    fun disconnect() {
        connecting = false
        connectStartTime = 0L
        // Unregistered before the reference is dropped, so the old controller stops passing events
        // to the listeners.
        mMediaControllerCallback?.let { cb ->
            mediaController?.unregisterCallback(cb)
        }
        mediaController = null
        try {
            mediaBrowser?.disconnect()
        } catch (ex: Exception) {
            Logger.error(ex)
        }
        mediaBrowser = null
    }
    
    /**
     * Listeners are cleared first, so none of them receive events while the connection is torn
     * down.
     */
    fun release() {
        clearPlaybackStateListener()
        clearMetadataListener()
        clearSessionEventListener()
        disconnect()
        externalBrowserCallback = null
        inited = false
    }

    companion object {
        @Volatile
        @Suppress("StaticFieldLeak")
        private var instance: AudioBrowserHelper? = null

        @JvmStatic
        fun getInstance(appContext: Context, clz: Class<out MediaBrowserServiceCompat>) = instance
                ?: synchronized(this) {
                    instance ?: AudioBrowserHelper(appContext, clz).also {
                        instance = it
                    }
                }

        @JvmStatic
        fun releaseInstance() {
            // Only drops the shared reference; it does not call release(), so the old helper's
            // connection and listeners stay as they are unless release() was called first.
            instance?.let {
                synchronized(this) {
                    instance?.let {
                        instance = null
                    }
                }
            }
        }


        @JvmStatic
        fun startService(context: Context, clz: Class<out Service>) {
            // Any exception from starting the service is logged and not passed to the caller.
            try {
                context.startService(Intent(context, clz))
            } catch (ex: Exception) {
                Logger.error(ex)
            }
        }

        @JvmStatic
        fun stopService(context: Context, clz: Class<out Service>) {
            // Any exception from stopping the service is logged and not passed to the caller.
            try {
                context.stopService(Intent(context, clz))
            } catch (ex: Exception) {
                Logger.error(ex)
            }
        }
    }
}
