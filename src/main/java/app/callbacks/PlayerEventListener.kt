/*
 * Listens to the ExoPlayer instance owned by host and turns its callbacks into logging, loading
 * indicator changes, the shared playing flag in BroadcastStateStore, the replay state and error
 * recovery. onPlaybackStateChanged only logs and shows debug toasts, while onPlayerStateChanged
 * does the UI and state work. onPlayerError sorts each error into MediaCodec recovery, a
 * behind-live-window retry, an invalid response code retry or a counted generic retry. Host's
 * retryCount is shared with these callbacks: an error raises it, and reaching STATE_READY while
 * set to play resets it.
 */
package app.callbacks

import android.view.View
import android.widget.Toast
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ZennetoApplication
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.video.VideoSize
import app.player.PlaybackErrors
import logging.Logger

class PlayerEventListener(val host: PipPlayerActivity) : Player.Listener {
    /**
     * This callback only logs and toasts. The loading indicator and playback flags are handled in
     * onPlayerStateChanged.
     */
    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
        when (state) {
            Player.STATE_IDLE -> {
                Logger.debug(">> onPlaybackStateChanged() STATE_IDLE")
                if (host.showDebugToast) {
                    Toast.makeText(host.applicationContext, "onPlaybackStateChanged() STATE_IDLE", Toast.LENGTH_SHORT).show()
                }
            }
            Player.STATE_BUFFERING -> Logger.debug(">> onPlaybackStateChanged() STATE_BUFFERING")
            Player.STATE_READY -> {
                Logger.debug(">> onPlaybackStateChanged() STATE_READY")
                host.exoPlayer?.let {
                    // ExoPlayer reports C.TIME_UNSET here when the duration is not known yet, for
                    // example on some live streams.
                    Logger.debug(">> onPlaybackStateChanged() video duration : ${it.duration}")
                }
            }
            Player.STATE_ENDED -> {
                Logger.debug(">> onPlaybackStateChanged() STATE_ENDED")
                if (host.showDebugToast) {
                    Toast.makeText(host.applicationContext, "onPlaybackStateChanged() STATE_ENDED", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        Logger.debug(">>> onPlayerStateChanged:$playbackState")

        // The cast throws ClassCastException if the application is not ZennetoApplication. When
        // audioBrowserHelper is null, the whole state block below is skipped, including the
        // loading indicator updates and the counter resets.
        val utils = (host.application as ZennetoApplication).audioBrowserHelper

        // The flag comes from isPlaying on every callback and does not depend on utils, so a pause
        // records false here even when the block below is skipped.
        host.exoPlayer?.let {
            val playing = it.isPlaying
            BroadcastStateStore.getInstance().updatePlayingBora(playing)
        }

        // 재생 준비 완료 상태에서 오디오/비디오 포맷 정보 로깅
        if (playbackState == Player.STATE_READY && playWhenReady) {
            // Any exception while the formats are read is caught and logged, so a failure here
            // cannot stop the state handling below.
            try {
                host.exoPlayer?.audioFormat?.let { format ->
                    Logger.info("     >> [보라!] Audio Format: ${format.sampleMimeType}, sampleRate=${format.sampleRate}, channels=${format.channelCount}")
                }
                host.exoPlayer?.videoFormat?.let { format ->
                    Logger.info("     >> [보라!] Video Format: ${format.sampleMimeType}, width=${format.width}, height=${format.height}")
                }
            } catch (e: Exception) {
                Logger.warning("     >> [보라!] Could not log format info: ${e.message}")
            }
        }
        utils?.let {
            when (playbackState) {
                Player.STATE_IDLE -> {
                    Logger.debug(">>> onPlayerStateChanged: Player.STATE_IDLE")
                    if (host.showDebugToast) {
                        Toast.makeText(host.applicationContext, "Player.STATE_IDLE", Toast.LENGTH_SHORT).show()
                    }
                    host.loadingIndicator?.visibility = View.GONE
                }
                Player.STATE_BUFFERING -> {
                    Logger.debug(">>> onPlayerStateChanged: Player.STATE_BUFFERING")
                    host.loadingIndicator?.visibility = View.VISIBLE
                }
                Player.STATE_READY -> {
                    Logger.debug(">>> onPlayerStateChanged: Player.STATE_READY")
                    if (host.showDebugToast) {
                        Toast.makeText(host.applicationContext, "Player.STATE_READY", Toast.LENGTH_SHORT).show()
                    }
                    host.loadingIndicator?.visibility = View.GONE
                    // This reads playWhenReady from the player itself rather than from the
                    // callback parameter.
                    if (host.exoPlayer?.playWhenReady == true) {
                        BroadcastStateStore.getInstance().updatePlayingBora(true)
                        host.onPlayVideo()
                        host.onVideoPrepared()
                        // Both counters are reset only after a successful start, so maxRetryCount
                        // limits failures in a row, not failures over the whole session.
                        host.recoveryCount = 0
                        host.retryCount = 0
                    }
                }
                Player.STATE_ENDED -> {
                    Logger.debug(">>> onPlayerStateChanged: Player.STATE_ENDED")
                    if (host.showDebugToast) {
                        Toast.makeText(host.applicationContext, "Player.STATE_ENDED", Toast.LENGTH_SHORT).show()
                    }
                    host.loadingIndicator?.visibility = View.GONE
                    // The indicator is hidden first so that it is not left showing over the replay
                    // state.
                    host.showReplayState()
                }
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        host.onVideoSizeUpdated()
    }

    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
        Logger.debug(">>> onPositionDiscontinuity:$reason")
    }

    /**
     * The checks run in a fixed order and the first one that matches returns. This means codec,
     * live-window and response-code errors never raise retryCount.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        Logger.error(">>> [보라!] onPlayerError:$error")

        // MediaCodec crash 처리 - PlaybackErrors 사용
        if (PlaybackErrors.isMediaCodecError(error)) {
            Logger.warning("     >> [보라!] MediaCodec crashed - attempting recovery <<")
            Logger.warning("     >> Error details: type=${error.type}, rendererIndex=${error.rendererIndex}, rendererFormat=${error.rendererFormat}")

            val rendererException: Throwable? = error.rendererException
            if (rendererException != null) {
                Logger.warning("     >> Renderer exception: ${rendererException.javaClass.simpleName}, message=${rendererException.message}")
                val cause = rendererException.cause
                if (cause != null) {
                    Logger.warning("     >> Cause: ${cause.javaClass.simpleName}, message=${cause.message}")
                }
            }

            // Recovery runs 300 ms later on host.handler. The runnable gets this listener rather
            // than host.
            host.handler.postDelayed(MediaCodecRecoveryRunnable(this, 8), 300)
            return
        }

        // Behind live window error 처리 - PlaybackErrors 사용
        if (PlaybackErrors.isBehindLiveWindow(error)) {
            Logger.warning("     >> [보라!] Behind live window error - retrying")
            // This retry starts at once, with no delay, and does not change retryCount.
            host.retryPlayback(false, false)
            return
        }

        // Invalid response code error 처리
        if (PlaybackErrors.isInvalidResponseCode(error)) {
            Logger.warning("     >> [보라!] Invalid response code error")
            host.retryPlayback(false, true)
            return
        }

        // 일반 오류 처리
        host.retryCount++
        Logger.warning("     >> [보라!] Unhandled error - retry attempt ${host.retryCount}/${host.maxRetryCount}")

        // retryCount is raised before this check. With maxRetryCount 3, errors 1 to 3 each post a
        // RetryRunnable after 500 ms, and the 4th error fails the check, which leads to the reset
        // and the popup.
        if (host.retryCount <= host.maxRetryCount) {
            // 재시도 실행
            host.handler.postDelayed(RetryRunnable(host, 1), 500)
        } else {
            // 재시도 실패 - 재시도 팝업 표시
            Logger.error("     >> [보라!] Max retry count reached, showing retry popup")
            // The counter is reset before the popup appears, so a retry started from the popup
            // counts again from zero.
            host.retryCount = 0
            host.resetAdHelper()
            host.resetPlayerDefault()
            host.showRetryPopup()
        }
    }
}
