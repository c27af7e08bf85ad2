/*
 * Wraps a lazily created ExoAudioPlayer, forwards transport commands and queries to it, and
 * reports a PlaybackStateCompat to the listener it shares with PlayerBase. Playback starts in
 * playFromMedia, which stores the metadata and calls playSource. playSource rebuilds the player
 * through initializePlayer, loads the source, and then plays. The onPlay, onPause and onStop hooks
 * drive the player and then call setState, which keeps the state integer and pushes a fresh state
 * from getState. release(flag) detaches every shared listener field, frees the player and, when
 * asked, drops the context.
 */
package app.playback

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.Player
import java.net.URISyntaxException
import java.util.Locale
import logging.Logger
import com.selrelix.zenneto.R

open class AudioPlayback(context: Context?) : PlayerBase(context) {
    private var mAudioPlayer: ExoAudioPlayer? = null
    override var mAppContext: Context? = context
    private var mCurrentMedia: MediaMetadataCompat? = null
    private var mState = 0
    private var mAction: String? = null

    /**
     * Open factory that initializePlayer calls only when no player exists yet, so a subclass can
     * supply a different ExoAudioPlayer.
     */
    open fun createAudioPlayer(context: Context): ExoAudioPlayer {
        return ExoAudioPlayer(context)
    }

    /**
     * Position is 0 when there is no player. Speed is 1.0, and the update time is elapsedRealtime
     * so a controller can project the position from it. Unknown states get the default mask.
     */
    override fun getState(): PlaybackStateCompat {
        val position = if (mAudioPlayer != null) mAudioPlayer!!.getCurrentPosition() else 0L
        // Transport actions offered for the current state (PlaybackStateCompat.ACTION_* bit masks)
        val actions = when (mState) {
            PlaybackStateCompat.STATE_STOPPED -> 3126L
            PlaybackStateCompat.STATE_PAUSED -> 3125L
            PlaybackStateCompat.STATE_PLAYING -> 3379L
            else -> 3127L
        }
        val transportControls = PlaybackStateCompat.Builder()
            .setActions(actions)
            .setState(mState, position, 1.0f, SystemClock.elapsedRealtime())
        // On API 33 and later a close custom action is added, with extras carrying
        // media_button=close so the action can be identified when it is pressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val closeCustom = PlaybackStateCompat.CustomAction.Builder(
                "ZENNETO_CLOSE", "닫기", R.drawable.close)
            val b = Bundle()
            b.putString("media_button", "close")
            closeCustom.setExtras(b)
            transportControls.addCustomAction(closeCustom.build())
        }
        return transportControls.build()
    }

    open fun getMiniplayerState(): Int {
        return mState
    }

    val action: String?
        get() = mAction

    /**
     * Without a player this reports a fixed 200000 instead of the player's estimate.
     */
    open val bitrateEstimate: Long
        get() = if (mAudioPlayer != null) mAudioPlayer!!.getBitrateEstimate() else 200000

    override val currentMedia: MediaMetadataCompat?
        get() = mCurrentMedia

    override val currentPosition: Long
        get() = if (mAudioPlayer != null) mAudioPlayer!!.getCurrentPosition() else super.currentPosition

    override val duration: Long
        get() = if (mAudioPlayer != null) mAudioPlayer!!.getDuration() else super.duration

    override val loadedMediaStartTimeMs: Long
        get() = if (mAudioPlayer != null) mAudioPlayer!!.getLoadedMediaStartTimeMs() else super.loadedMediaStartTimeMs

    fun getMAudioPlayer(): ExoAudioPlayer? {
        return mAudioPlayer
    }

    fun getMCurrentMedia(): MediaMetadataCompat? {
        return mCurrentMedia
    }

    fun getMState(): Int {
        return mState
    }

    override val player: Player?
        get() = if (mAudioPlayer != null) mAudioPlayer!!.getPlayer() else null

    /**
     * Returns -1 when the duration is negative and 0 when the duration is zero. Otherwise it
     * subtracts 15 s and floors at 0, so position 10000 gives 0 and position 40000 gives 25000.
     */
    fun getPositionBackTo15Seconds(playbackPosition: Long, duration: Long): Long {
        if (duration < 0L) return -1L
        if (duration > 0L) {
            val time = playbackPosition - 15000
            return if (time < 0) 0L else time
        }
        return 0L
    }

    /**
     * Same rule with a 30 s step: position 45000 gives 15000, and position 20000 gives 0.
     */
    fun getPositionBackTo30Seconds(playbackPosition: Long, duration: Long): Long {
        if (duration < 0L) return -1L
        if (duration > 0L) {
            val time = playbackPosition - 30000
            return if (time < 0) 0L else time
        }
        return 0L
    }

    /**
     * Returns -1 when the duration is negative. Media of 15 s or less jumps straight to its
     * duration. Otherwise it adds 15 s and caps at the duration: position 50000 with duration
     * 60000 gives 65000, which is capped to 60000.
     */
    fun getPositionForwardTo15Seconds(playbackPosition: Long, duration: Long): Long {
        if (duration < 0L) return -1L
        if (duration > 15000L) {
            val time = playbackPosition + 15000L
            return if (time > duration) duration else time
        }
        return duration
    }

    /**
     * Same rule with a 30 s step: duration 20000 returns 20000 whatever the position.
     */
    fun getPositionForwardTo30Seconds(playbackPosition: Long, duration: Long): Long {
        if (duration < 0L) return -1L
        if (duration > 30000L) {
            val time = playbackPosition + 30000
            return if (time > duration) duration else time
        }
        return duration
    }

    override val volume: Float
        get() = if (mAudioPlayer != null) mAudioPlayer!!.getVolume() else 1f

    /**
     * A player is created only if none exists and a context is still held. After release(true)
     * nothing is created, and later calls do nothing. An existing player is released and
     * re-created on every call. The listener fields are then attached again and the local-file
     * flag is taken from the given media.
     */
    open fun initializePlayer(media: MediaMetadataCompat?) {
        if (mAudioPlayer == null && mAppContext != null) mAudioPlayer =
            createAudioPlayer(mAppContext!!)
        if (mAudioPlayer != null) {
            mAudioPlayer!!.release()
            mAudioPlayer!!.setMetadataDecodeListener(mMetadataDecodeListener)
            mAudioPlayer!!.create()
            mAudioPlayer!!.addEventListener(mEventListener)
            mAudioPlayer!!.addMetadataOutput(mMetadataOutput)
            mAudioPlayer!!.addAnalyticsListener(mAnalyticsListener)
            mAudioPlayer!!.setIsLocalFile(isLocalFile(media))
        }
    }

    override val isLoading: Boolean
        get() = if (mAudioPlayer != null) mAudioPlayer!!.isLoading() else false

    open fun isLocalFile(currentMedia: MediaMetadataCompat?): Boolean {
        var result = false
        val uriString = currentMedia?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
        var uri: Uri? = null
        try {
            if (uriString != null) uri = Uri.parse(uriString)
        } catch (e: URISyntaxException) {
            Logger.error(e)
        }
        if (uri != null && ContentResolver.SCHEME_FILE == uri.scheme && uri.lastPathSegment != null
            && uri.lastPathSegment!!.lowercase(Locale.getDefault()).contains("mp3")
        ) result = true
        return result
    }

    override val isPlaying: Boolean
        get() = if (mAudioPlayer != null) mAudioPlayer!!.isPlaying() else false

    fun mute() {
        if (mAudioPlayer != null) mAudioPlayer!!.mute()
    }

    /**
     * The state is published as paused even when no player exists.
     */
    override fun onPause() {
        if (mAudioPlayer != null) mAudioPlayer!!.pause()
        setState(PlaybackStateCompat.STATE_PAUSED)
    }

    /**
     * The state is published as playing even when no player exists.
     */
    override fun onPlay() {
        if (mAudioPlayer != null) mAudioPlayer!!.play()
        setState(PlaybackStateCompat.STATE_PLAYING)
    }

    /**
     * The state is published as stopped even when no player exists.
     */
    override fun onStop() {
        if (mAudioPlayer != null) mAudioPlayer!!.stop()
        setState(PlaybackStateCompat.STATE_STOPPED)
    }

    /**
     * The volume is kept as it is only while the stored action is "ACTION_LISTENING_ONAIR"; in
     * every other case it is restored before the base pause runs.
     */
    override fun pause() {
        if (action != "ACTION_LISTENING_ONAIR") recoverVolume()
        super.pause()
    }

    override fun playFromMedia(metadata: MediaMetadataCompat) {
        setCurrentMedia(metadata)
        playSource(metadata)
    }

    /**
     * initializePlayer must run first because it releases and re-creates the player, which would
     * discard a data source set earlier.
     */
    open fun playSource(uri: MediaMetadataCompat?) {
        initializePlayer(uri)
        if (mAudioPlayer != null) mAudioPlayer!!.setDataSource(uri)
        play()
    }

    fun recoverVolume() {
        if (mAudioPlayer != null) mAudioPlayer!!.recoverVolume()
    }

    /**
     * Keeps the application context, so a later playSource can still create a new player.
     */
    override fun release() {
        release(false)
    }

    override fun resetLoadedMediaStartTime() {
        if (mAudioPlayer != null) mAudioPlayer!!.resetLoadedMediaStartTimeMs()
    }

    override fun retry() {
        if (mAudioPlayer != null) mAudioPlayer!!.retry()
    }

    override fun seekTo(position: Long) {
        if (mAudioPlayer != null) mAudioPlayer!!.seekTo(position)
    }

    fun setAction(action: String?) {
        mAction = action
    }

    open fun setBitrateEstimate(bitrate: Long) {
        if (mAudioPlayer != null) mAudioPlayer!!.setBitrateEstimate(bitrate)
    }

    override fun setCurrentMedia(media: MediaMetadataCompat?) {
        this.mCurrentMedia = media
    }

    fun setMAudioPlayer(value: ExoAudioPlayer?) {
        this.mAudioPlayer = value
    }

    fun setMCurrentMedia(value: MediaMetadataCompat?) {
        this.mCurrentMedia = value
    }

    fun setMState(value: Int) {
        this.mState = value
    }

    /**
     * mState is assigned before getState is called, because getState reads mState to pick the
     * actions. Without a listener the change is stored silently.
     */
    override fun setState(state: Int) {
        mState = state
        val listener = mPlaybackInfoListener
        if (listener != null) listener.onPlaybackStateChange(getState())
    }

    override fun setVolume(volume: Float) {
        if (mAudioPlayer != null) mAudioPlayer!!.setVolume(volume)
    }

    /**
     * Restores the volume on every stop, unlike pause.
     */
    override fun stop() {
        recoverVolume()
        super.stop()
    }

    /**
     * Clears the listener references that initializePlayer attaches, then frees and forgets the
     * player. Passing true also drops the context, which stops initializePlayer from creating any
     * new player.
     */
    override fun release(flag: Boolean) {
        if (mPlaybackInfoListener != null) mPlaybackInfoListener = null
        if (mEventListener != null) mEventListener = null
        if (mMetadataOutput != null) mMetadataOutput = null
        if (mAnalyticsListener != null) mAnalyticsListener = null
        if (mMetadataDecodeListener != null) mMetadataDecodeListener = null
        if (mMediaSourceEventListener != null) mMediaSourceEventListener = null
        if (mAudioPlayer != null) {
            mAudioPlayer!!.release()
            mAudioPlayer = null
        }
        if (flag) mAppContext = null
    }

    /**
     * Uses the same action masks as getState but takes the state and position from its arguments,
     * and adds no custom close action.
     */
    fun buildState(state: Int, position: Long): PlaybackStateCompat {
        // Transport actions offered for the current state (PlaybackStateCompat.ACTION_* bit masks)
        val actions = when (state) {
            PlaybackStateCompat.STATE_STOPPED -> 3126L
            PlaybackStateCompat.STATE_PAUSED -> 3125L
            PlaybackStateCompat.STATE_PLAYING -> 3379L
            else -> 3127L
        }
        return PlaybackStateCompat.Builder()
            .setActions(actions)
            .setState(state, position, 1.0f, SystemClock.elapsedRealtime())
            .build()
    }

}
