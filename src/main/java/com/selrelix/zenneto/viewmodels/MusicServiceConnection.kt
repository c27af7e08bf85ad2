/*
 * The three LiveData values start as placeholders, and the browser starts connecting as soon as
 * the object is built. On connect, a controller is created and its callback feeds the LiveData.
 * getInstance keeps one shared connection.
 */
package com.selrelix.zenneto.viewmodels

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.MutableLiveData

/** State before the session reports any: nothing playing. */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()

/** Metadata before the session reports any: an empty media id and no duration. */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
    .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0)
    .build()

/**
 * Connects to the playback service's media browser and exposes its session state
 * (connection, playback state, now playing) as LiveData; one instance per process.
 */
class MusicServiceConnection(context: Context, serviceComponent: ComponentName) {

    // postValue works from any thread, so construction need not be on the main thread, but these
    // first values arrive asynchronously.
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }
    val playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }
    val nowPlaying = MutableLiveData<MediaMetadataCompat>().apply { postValue(NOTHING_PLAYING) }

    // Reading this field, or transportControls, before onConnected throws
    // UninitializedPropertyAccessException.
    lateinit var mediaController: MediaControllerCompat

    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    // These callbacks must be declared above browser: property initializers run in order, and
    // browser's initializer uses connectionCallback.
    private val connectionCallback = ConnectionCallback(context)
    private val controllerCallback = ControllerCallback()

    val browser = MediaBrowserCompat(context, serviceComponent, connectionCallback, null)
        .apply { connect() }

    private inner class ConnectionCallback(private val context: Context) : MediaBrowserCompat.ConnectionCallback() {
        override fun onConnected() {
            // The browser's session token is only available once the connection is made, which is
            // why the controller is built here.
            mediaController = MediaControllerCompat(context, browser.sessionToken).apply {
                registerCallback(controllerCallback)
            }
            // The callback hears only later changes: what the session already plays is taken now.
            controllerCallback.onPlaybackStateChanged(mediaController.playbackState)
            controllerCallback.onMetadataChanged(mediaController.metadata)
            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            isConnected.postValue(false)
        }
    }

    private inner class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            nowPlaying.postValue(metadata ?: NOTHING_PLAYING)
        }

        /**
         * A destroyed session only marks the connection as lost; the old mediaController stays
         * assigned.
         */
        override fun onSessionDestroyed() {
            connectionCallback.onConnectionSuspended()
        }
    }

    companion object {
        @Volatile
        private var instance: MusicServiceConnection? = null

        /**
         * This uses double-checked locking on a volatile field. The first caller's context and
         * component are used, and later arguments are ignored.
         */
        fun getInstance(context: Context, serviceComponent: ComponentName): MusicServiceConnection =
            instance ?: synchronized(this) {
                instance ?: MusicServiceConnection(context, serviceComponent).also { instance = it }
            }
    }
}
