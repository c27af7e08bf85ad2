package app.podcast.playback

import android.app.Application
import android.os.SystemClock
import android.support.v4.media.session.PlaybackStateCompat
import app.podcast.PodcastPlayerUi
import app.podcast.detail2.DeferredAction
import app.podcast.detail2.InitFactory
import app.podcast2.getAppViewModel
import app.podcast2.getAudioBrowserHelper
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.viewmodels.MusicPlayerViewModel
import com.selrelix.zenneto.viewmodels.PodcastDetailViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Handles player control actions:
 * - Play/pause toggle with network checks
 * - 15-second relative seek with network usage validation
 * - Analytics tracking for play actions
 */
class PlayerControlHelper(
    private val application: Application,
    private val playerViewModel: MusicPlayerViewModel,
    podcastViewModel: PodcastDetailViewModel,
    uiHelper: PodcastPlayerUi,
    private val coroutineScope: CoroutineScope
) {

    /** Used for network error checking. */
    private var networkUsageChecker: NetworkErrorHandler? = null

    fun setNetworkUsageChecker(checker: NetworkErrorHandler) {
        networkUsageChecker = checker
    }

    /**
     * Sends a play/pause analytics event.
     * Type 1 = play, 0 = pause.
     */
    fun sendPlayAnalytics(type: String) {
        val raasType = "4"
        val appViewModel = getAppViewModel(application)
        appViewModel?.sendRaasAT(application.applicationContext, "B3", "", raasType, type, "")
    }

    /**
     * Notifies the audio browser helper that playback was paused by UI action.
     */
    fun pausePlaybackByUi() {
        getAudioBrowserHelper(application)?.mMediaControllerCallback
            ?.onSessionEvent("SESSION_EVENT_PAUSE_BY_UI", null)
    }

    /**
     * Main play/pause entry point.
     *
     * Flow:
     * 1. Check network usage error -> if error, pause and return
     * 2. Check if currently PLAYING -> pause and return
     * 3. Otherwise -> if at end of track, seek to beginning, issue play
     */
    fun playPodCast(model: PodCastEpisodeItemModel?) {
        // With no checker set, the network check is skipped and playback goes ahead.
        networkUsageChecker?.let { checker ->
            val onRetry = DeferredAction(3, this, model)
            val onCancel = InitFactory(15)
            // The deferred action and factory are handed to the checker with the request, most
            // likely so it can run the play again after the user settles the network error.
            if (checker.hasNetworkUsageError(onRetry, onCancel as () -> Unit)) {
                pausePlaybackByUi()
                return
            }
        }

        val playingState = playerViewModel.serviceConnection.playbackState.value
        if (playingState != null) {
            val controls = playerViewModel.serviceConnection.transportControls
            // A second tap while playing pauses, so this one method serves as the play/pause
            // toggle.
            if (playingState.state == PlaybackStateCompat.STATE_PLAYING) {
                sendPlayAnalytics("0")
                controls.pause()
                pausePlaybackByUi()
                return
            }

            // With no episode model the duration is unknown, so play is not issued at all.
            val episodeModel = model ?: return
            val duration = episodeModel.duration
            var currentPosition = playingState.position
            // This branch cannot run, because the PLAYING state already returned above. The
            // position used is therefore the last reported one.
            if (playingState.state == PlaybackStateCompat.STATE_PLAYING) {
                val timeSinceLastUpdate = SystemClock.elapsedRealtime() -
                    playingState.lastPositionUpdateTime
                currentPosition = (playingState.position + timeSinceLastUpdate *
                    playingState.playbackSpeed).toLong()
            }
            // At or past the end, play would end at once, so playback restarts from 0. Example:
            // position 3,600,000 ms and duration 3,600,000 ms seek to 0 first.
            if (currentPosition >= duration) {
                controls.seekTo(0)
            }
            // Play sends type "1" and pause sends type "0", matching sendPlayAnalytics.
            sendPlayAnalytics("1") // type=1 for play
            controls.play()
            getAudioBrowserHelper(application)?.mMediaControllerCallback
                ?.onSessionEvent("SESSION_EVENT_PLAY_BY_UI", null)
        }
    }

    /**
     * Seeks relative to the current position by 15 seconds.
     *
     * @param direction Positive value for forward seek, negative for backward seek.
     * @param duration  Total duration of the current episode in milliseconds.
     */
    fun seekRelativeTo15Seconds(direction: Int, duration: Long) {
        // If network usage error exists, pause playback
        networkUsageChecker?.let { checker ->
            val onRetry = SeekRelativeAction(this, direction, duration)
            val onCancel = InitFactory(14)
            if (checker.hasNetworkUsageError(onRetry, onCancel as () -> Unit)) {
                pausePlaybackByUi()
                return
            }
        }

        val playbackState = playerViewModel.serviceConnection.playbackState.value
        val currentPosition: Long = if (playbackState != null) {
            if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
                // While playing, the reported position is old by the time since its last update,
                // so it is extrapolated. Example: 10,000 ms reported 2,000 ms ago at speed 1.0
                // gives 12,000 ms.
                val timeSinceLastUpdate = SystemClock.elapsedRealtime() -
                    playbackState.lastPositionUpdateTime
                (playbackState.position + timeSinceLastUpdate *
                    playbackState.playbackSpeed).toLong()
            } else {
                playbackState.position
            }
        } else {
            0L
        }

        // A zero or negative duration makes the bounds below meaningless, so no seek is made.
        if (duration <= 0) return

        if (direction > 0) {
            // Forward seek: cap to 15 seconds before end
            if (currentPosition < duration - 15000L) {
                val seekInternal = currentPosition + 15000L
                val mediaController = playerViewModel.serviceConnection.mediaController
                mediaController.transportControls?.seekTo(seekInternal)
            }
        } else if (direction < 0) {
            // Backward seek: cap to 15 seconds from start
            if (currentPosition > 15000L) {
                val seekInternal = currentPosition - 15000L
                val mediaController = playerViewModel.serviceConnection.mediaController
                mediaController.transportControls?.seekTo(seekInternal)
            }
        }
    }
}
