// Stand-in for the ad SDK's default video player engine (not in the project, no decoder here): it keeps the media
// path, mute, play-when-ready and position, and tells its listeners the states a player goes through
// (PREPARING, PREPARED, PLAYING, PAUSED, IDLE); no frame is decoded, the position advances with the clock.
package com.naver.ads.internal.video

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.SystemClock
import android.view.TextureView
import ads.outstream.ui.PlaybackState
import ads.outstream.ui.PlayerListener
import ads.outstream.ui.VideoPlayer
import app.video.ads.AudioFocusManager

internal class DefaultPlayerImpl(context: Context) : DefaultPlayer(context) {
    private val handler = Handler(VideoPlayer.currentOrMainLooper)
    private val listeners = mutableListOf<PlayerListener>()
    private var state = PlaybackState.IDLE
    private var startedAt = 0L
    private var position = 0L
    private var muted = false

    /** The media path last set, null before any. */
    var videoPath: String? = null
        private set

    override val isLoading: Boolean get() = state == PlaybackState.PREPARING
    override val playbackState: PlaybackState get() = state
    private var wantsToPlay = false
    override var playWhenReady: Boolean
        get() = wantsToPlay
        set(value) {
            if (value) playInternal() else pauseInternal()
        }
    override val currentPosition: Long
        get() = if (state == PlaybackState.PLAYING) position + SystemClock.uptimeMillis() - startedAt else position
    /**
     * Always -1 in this stub, since no media is opened; a player that loads the media reports its
     * length.
     */
    override val duration: Long get() = -1L
    override val bufferedPosition: Long get() = currentPosition
    override val isPlaying: Boolean get() = state == PlaybackState.PLAYING
    override val volume: Float get() = if (muted) 0f else 1f
    override val isMuted: Boolean get() = muted
    override val audioFocusManager: AudioFocusManager? = null

    private fun moveTo(next: PlaybackState) {
        if (state == next) return
        if (state == PlaybackState.PLAYING) position = currentPosition
        if (next == PlaybackState.PLAYING) startedAt = SystemClock.uptimeMillis()
        state = next
        listeners.toList().forEach { it.onPlaybackStateChanged(next) }
    }

    override fun muteInternal(muted: Boolean) {
        if (this.muted == muted) return
        this.muted = muted
        listeners.toList().forEach { it.onMuteChanged(muted) }
    }

    override fun playInternal() {
        wantsToPlay = true
        if (state == PlaybackState.PREPARED || state == PlaybackState.PAUSED) moveTo(PlaybackState.PLAYING)
    }

    override fun pauseInternal() {
        wantsToPlay = false
        if (state == PlaybackState.PLAYING) moveTo(PlaybackState.PAUSED)
    }

    override fun stopInternal() {
        handler.removeCallbacksAndMessages(null)
        position = 0L
        moveTo(PlaybackState.IDLE)
    }

    override fun releaseInternal() {
        stopInternal()
        listeners.clear()
    }

    override fun seekTo(positionMs: Long) {
        position = positionMs.coerceAtLeast(0L)
        startedAt = SystemClock.uptimeMillis()
    }

    override fun addPlayerListener(listener: PlayerListener) {
        listeners.add(listener)
    }

    override fun removePlayerListener(listener: PlayerListener) {
        listeners.remove(listener)
    }

    /**
     * Ignored in this stub, so nothing is drawn, whereas the SDK's player renders frames into this
     * view.
     */
    override fun setVideoTextureView(textureView: TextureView) {
    }

    override fun setMaxBitrateKbps(maxBitrateKbps: Int) {
    }

    override fun setVideoPath(path: String) {
        videoPath = path
        position = 0L
        moveTo(PlaybackState.PREPARING)
        // Preparing ends on the looper's next turn without reading the path; a real player ends it
        // only after loading, or fails.
        handler.post {
            moveTo(PlaybackState.PREPARED)
            if (wantsToPlay) moveTo(PlaybackState.PLAYING)
        }
    }

    override fun setVideoPath(uri: Uri) = setVideoPath(uri.toString())

    override fun setBackBufferDurationMillis(durationMillis: Int) {
    }
}
