/*
 * Wraps a platform video player behind an abstract API. The public mute, play, pause, stop and
 * release calls first adjust audio focus through the optional audioFocusManager, then delegate to
 * protected Internal hooks that a subclass implements. The companion object builds players from
 * VideoPlayerProvider.first and holds shared helpers for bitrate conversion and Looper choice.
 */
package ads.outstream.ui

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.TextureView
import app.video.ads.AudioFocusManager
import app.video.provider.VideoPlayerProvider
import logging.Logger

abstract class VideoPlayer(
    val context: Context,
) {
    companion object {
        @JvmStatic
        var cacheEnabled: Boolean = true

        @JvmStatic
        fun create(context: Context): VideoPlayer {
            val provider = VideoPlayerProvider.first
            Logger.d(TAG, "creating player[${provider.name}]")
            return provider.create(context)
        }

        private const val TAG = "VideoPlayer"

        const val UNLIMITED_MAX_BITRATE_KBPS: Int = -1

        /**
         * Converts kbps to bps, clamped to the Int range.
         * [UNLIMITED_MAX_BITRATE_KBPS] maps to Int.MAX_VALUE.
         */
        fun convertKbpsToBps(kbps: Int): Int {
            // Multiplying as a Long avoids Int overflow before the clamp. For example, 2500 kbps
            // gives 2500000, 3000000 kbps gives 3000000000, which clamps to 2147483647, and -5
            // gives -5000, which clamps to 0.
            return if (kbps == UNLIMITED_MAX_BITRATE_KBPS) {
                Int.MAX_VALUE
            } else {
                (kbps * 1000L).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
            }
        }

        @JvmStatic
        val cacheManager: CacheManager
            get() = CacheManager.instance

        /**
         * If there is the current Looper, uses the current Looper.
         * If there is no current Looper, uses the main Looper.
         * @return effective Looper
         */
        val currentOrMainLooper: Looper
            get() {
                val currentLooper = Looper.myLooper()
                return currentLooper ?: Looper.getMainLooper()
            }
    }

    abstract val isLoading: Boolean
    abstract val playbackState: PlaybackState
    abstract var playWhenReady: Boolean
    abstract val currentPosition: Long
    abstract val duration: Long
    abstract val bufferedPosition: Long
    abstract val isPlaying: Boolean
    abstract val volume: Float
    abstract val isMuted: Boolean

    /**
     * When this is null, every audio focus step below is skipped and only the Internal hook runs.
     */
    abstract val audioFocusManager: AudioFocusManager?

    fun mute(muted: Boolean) {
        if (isPlaying) {
            if (muted) {
                audioFocusManager?.abandonAudioFocusIfHeld()
            } else {
                audioFocusManager?.requestAudioFocus()
            }
        }
        return muteInternal(muted)
    }

    /**
     * Pause, stop and release each give up audio focus before delegating to their hook.
     */
    fun pause() {
        audioFocusManager?.abandonAudioFocusIfHeld()
        pauseInternal()
    }

    /**
     * Muted playback starts without requesting audio focus.
     */
    fun play() {
        if (!isMuted) {
            audioFocusManager?.requestAudioFocus()
        }
        playInternal()
    }

    fun stop() {
        audioFocusManager?.abandonAudioFocusIfHeld()
        stopInternal()
    }

    fun release() {
        audioFocusManager?.abandonAudioFocusIfHeld()
        releaseInternal()
    }

    // internal methods
    protected abstract fun muteInternal(muted: Boolean)
    protected abstract fun playInternal()
    protected abstract fun pauseInternal()
    protected abstract fun stopInternal()
    protected abstract fun releaseInternal()

    abstract fun seekTo(positionMs: Long)
    abstract fun addPlayerListener(listener: PlayerListener)
    abstract fun removePlayerListener(listener: PlayerListener)
    abstract fun setVideoTextureView(textureView: TextureView)
    abstract fun setMaxBitrateKbps(maxBitrateKbps: Int)

    abstract fun setVideoPath(path: String)

    abstract fun setVideoPath(uri: Uri)

    /**
     * Sets the back buffer duration, in milliseconds, kept for backward seeking.
     *
     * @param durationMillis back buffer duration in milliseconds
     */
    abstract fun setBackBufferDurationMillis(durationMillis: Int)
}
