/*
 * Defines an abstract player that concrete players extend: subclasses supply the current media,
 * playing and loading flags, seeking, volume, release and retry. The base itself only keeps
 * listener references and routes play, pause and stop to the abstract onPlay, onPause and onStop
 * hooks. Each setter only stores a reference, so subclass code must read these fields when it
 * builds or attaches its real player. Until a subclass overrides them, player is null, getState
 * reports a fixed default state, and position, duration and load start time report -1.
 */
package app.playback

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.player.MetadataDecodeListener
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.MetadataOutput
import com.google.android.exoplayer2.source.MediaSourceEventListener

abstract class PlayerBase(open var mAppContext: Context?) {
    /**
     * Null here, so callers must cope with a missing player unless a subclass overrides this.
     */
    open val player: Player? get() = null
    var mEventListener: Player.EventListener? = null
    var mMetadataOutput: MetadataOutput? = null
    var mAnalyticsListener: AnalyticsListener? = null

    // 재생 정보 확인 listener
    var mPlaybackInfoListener: PlaybackCallback? = null

    var mMediaSourceEventListener: MediaSourceEventListener? = null

    var mMetadataDecodeListener: MetadataDecodeListener? = null

    fun getPlaybackInfoListener(): PlaybackCallback? {
        return mPlaybackInfoListener
    }

    /**
     * Only stores the listener; nothing here attaches it to a player, so it takes effect only
     * where subclass code reads mEventListener.
     */
    open fun setEventListener(listener: Player.EventListener) {
        mEventListener = listener
    }

    open fun setMetadataOutput(output: MetadataOutput) {
        mMetadataOutput = output
    }

    open fun setAnalyticsListener(listener: AnalyticsListener) {
        mAnalyticsListener = listener
    }

    fun setPlaybackInfoListener(playbackInfoListener: PlaybackCallback?) {
        mPlaybackInfoListener = playbackInfoListener
    }

    fun setMediaSourceEventListener(mediaSourceEventListener: MediaSourceEventListener?) {
        mMediaSourceEventListener = mediaSourceEventListener
    }

    fun setMetadataDecodeListener(listener: MetadataDecodeListener?) {
        mMetadataDecodeListener = listener
    }

    abstract val currentMedia: MediaMetadataCompat?

    abstract val isPlaying: Boolean

    abstract val isLoading: Boolean

    // 기본 상태: STATE_NONE
    open fun getState(): PlaybackStateCompat =
        PlaybackStateCompat.Builder().setState(0, 0L, 0.0f).build()

    /**
     * Does nothing by default, so getState keeps returning its fixed default unless a subclass
     * overrides both.
     */
    open fun setState(state: Int) {
    }

    /**
     * Public entry point kept separate from the hook, so a subclass can override either the
     * wrapper or onPlay alone.
     */
    open fun play() {
        onPlay()
    }

    open fun pause() {
        onPause()
    }

    open fun stop() {
        onStop()
    }

    abstract fun playFromMedia(metadata: MediaMetadataCompat)

    abstract fun setCurrentMedia(metadata: MediaMetadataCompat?)

    abstract fun onPlay()

    abstract fun onPause()

    abstract fun onStop()

    /**
     * -1 means no known value, and duration and loadedMediaStartTimeMs use the same marker.
     */
    open val currentPosition: Long
        get() = -1L

    open val duration: Long
        get() = -1L

    open val loadedMediaStartTimeMs: Long
        get() = -1L

    open fun resetLoadedMediaStartTime() {
    }
    abstract fun seekTo(position: Long)
    abstract fun setVolume(volume: Float)
    abstract val volume: Float
    abstract fun release()
    abstract fun release(force: Boolean)

    abstract fun retry()

}
