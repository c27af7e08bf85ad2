/*
 * Exposes the music service's playback to the UI as LiveData: track metadata, the play/pause icon,
 * position values and a few podcast event streams. Two PlaybackCallbackObserver instances are
 * registered with observeForever on the connection's playbackState and nowPlaying. Both feed
 * updateState, which posts metadata and the button icon and signals playReadyData or playEndData.
 * The latest playback state is kept in playbackState so that a metadata change can be paired with
 * it. onCleared must run to detach both observers, and the loop setting is stored through Prefs.
 */
package com.selrelix.zenneto.viewmodels

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.selrelix.zenneto.R
import app.podcast2.PendingLiveEvent
import app.podcast2.SingleLiveEvent
import app.podcast2.toUri
import logging.Logger
import app.playlist.Prefs

class MusicPlayerViewModel(private val app: Application, val serviceConnection: MusicServiceConnection) : AndroidViewModel(app) {
    private val _mediaMetadata = MutableLiveData<MusicMetadata>()
    val mediaMetadata: MutableLiveData<MusicMetadata>
        get() = _mediaMetadata

    private val _mediaPosition = MutableLiveData<Long>()
    val mediaPosition: MutableLiveData<Long>
        get() = _mediaPosition

    private val _mediaButtonRes = MutableLiveData<Int>()
    val mediaButtonRes: MutableLiveData<Int>
        get() = _mediaButtonRes

    private val _mediaPositionLongDelayed = MutableLiveData<Long>()
    val mediaPositionLongDelayed: MutableLiveData<Long>
        get() = _mediaPositionLongDelayed

    /**
     * Starts true and turns false only in onCleared.
     */
    @JvmField internal var isActive = true

    /**
     * A [ViewModelProvider.Factory] implementation that instantiates and returns
     * [MusicPlayerViewModel].
     */
    class MusicPlayerViewModelFactory(private val app: Application, private val musicServiceConnection: MusicServiceConnection) : ViewModelProvider.NewInstanceFactory() {
        /**
         * create ignores modelClass and always builds MusicPlayerViewModel, so the unchecked cast
         * holds only when that class is requested.
         */
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return MusicPlayerViewModel(app, musicServiceConnection) as T
        }
    }

    /**
     * title and subtitle are trimmed and may be null; id is always present because updateState
     * builds this only after checking the media id.
     */
    data class MusicMetadata(val id: String, val albumArtUri: Uri, val title: String?, val subtitle: String?, val duration: Long)

    @JvmField internal val handler = Handler(Looper.getMainLooper())
    /**
     * Holds the last state delivered by the playbackState observer. Until then it is
     * EMPTY_PLAYBACK_STATE, so a metadata update that arrives first still has a state to pair
     * with.
     */
    @JvmField internal var playbackState: PlaybackStateCompat = EMPTY_PLAYBACK_STATE

    /**
     * Kind 0 reads incoming values as PlaybackStateCompat; kind 1 reads them as
     * MediaMetadataCompat.
     */
    private val playbackStateObserver: Observer<Any> = PlaybackCallbackObserver(this, 0)
    private val nowPlayingObserver: Observer<Any> = PlaybackCallbackObserver(this, 1)
    private val musicServiceConnection: MusicServiceConnection = serviceConnection

    init {
        // postValue is asynchronous, so if updateState posts again before the main thread runs,
        // only the later value is delivered.
        _mediaPosition.postValue(0L)
        _mediaButtonRes.postValue(R.drawable.media_ic_play)
        _mediaPositionLongDelayed.postValue(0L)

        // Subscribe to changes in the current playback state and the current track being played.
        serviceConnection.playbackState.observeForever(playbackStateObserver)
        serviceConnection.nowPlaying.observeForever(nowPlayingObserver)
        // Schedules PositionUpdater kinds 0 and 1 on the main looper, after 100 ms and 1000 ms.
        handler.postDelayed(PositionUpdater(this, 0), 100L)
        handler.postDelayed(PositionUpdater(this, 1), 1000L)
    }

    fun updateState(state: PlaybackStateCompat, mediaItem: MediaMetadataCompat) {
        val stateName: String = when (state.state) {
            PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
            PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
            PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
            PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
            PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
            PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
            PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
            PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
            else -> "UNKNOWN_STATE"
        }
        Logger.info(">>> updateState(" + stateName + ", " + state.state + ")")

        // Only update media item once we have duration available
        if (mediaItem.getLong(MediaMetadataCompat.METADATA_KEY_DURATION) != 0L && mediaItem.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) != null) {

            // A zero duration or a missing id skips the metadata post, which leaves the previous
            // MusicMetadata in place; the button icon below is still updated.
            val mediaId = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            val albumArtUri = toUri(mediaItem.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI))
            val title = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_TITLE)?.trim()
            val subtitle = mediaItem.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)?.trim()
            val duration = mediaItem.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

            // The `!!` cannot throw here, because the enclosing check required a non-null id.
            val music = MusicMetadata(mediaId!!, albumArtUri, title, subtitle, duration)

            _mediaMetadata.postValue(music)
        }

        // Update the media button resource ID
        _mediaButtonRes.postValue(if (state.state == PlaybackStateCompat.STATE_BUFFERING || state.state == PlaybackStateCompat.STATE_PLAYING) R.drawable.media_ic_pause else R.drawable.media_ic_play)

        // These may still be unset while the observers fire during construction.
        when (state.state) {
            // Setting value is synchronous and, unlike postValue, requires the main thread; the
            // observer callbacks that call updateState run there.
            PlaybackStateCompat.STATE_PLAYING -> {
                playReadyData?.value = state
            }
            PlaybackStateCompat.STATE_FAST_FORWARDING -> {
                playEndData?.value = state
            }
        }
    }

    fun connectManually() {
        // Asks the connection's media browser to connect on demand.
        musicServiceConnection.browser.connect()
    }

    // The observers were added with observeForever, so they are removed here.
    override fun onCleared() {
        super.onCleared()
        serviceConnection.playbackState.removeObserver(playbackStateObserver)
        serviceConnection.nowPlaying.removeObserver(nowPlayingObserver)

        isActive = false
    }


    val podcastEpisodeCreateBundleData: SingleLiveEvent<Any?> = SingleLiveEvent()
    val playPodCastBundleData: SingleLiveEvent<Any?> = SingleLiveEvent()
    val episodeChangeData: PendingLiveEvent = PendingLiveEvent()
    val loop: MutableLiveData<Int> = MutableLiveData()
    val playReadyData: MutableLiveData<PlaybackStateCompat?> = MutableLiveData()


    val playEndData: MutableLiveData<PlaybackStateCompat?> = MutableLiveData()

    fun setLoop(value: Int) {
        // Only stores the value under KEY_PODCAST_PLAYER_LOOP; the loop LiveData is left
        // unchanged.
        Prefs.putInt("KEY_PODCAST_PLAYER_LOOP", value, app.applicationContext)

    }

    /**
     * Reads back the same key that setLoop writes.
     */
    fun getSavedLoop(): Int {
        return Prefs.getInt("KEY_PODCAST_PLAYER_LOOP", app.applicationContext)
    }
}
