/*
 * Relays media session events to the episode list fragment. A start event lines the fragment up
 * with the auto-play helper's episode and refreshes its download progress. A completion event
 * either restarts the current episode or asks for the next one, depending on the saved loop mode.
 * The MP3 info error event and any other event do nothing.
 */
package app.podcast.detail2

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import app.playback.SessionEventListener
import app.podcast2.getAppViewModel
import app.podcast2.isInvalidPodCastEpisodeItem
import logging.Logger

/**
 * [SessionEventListener] 구현
 *
 * 세션 이벤트를 전달
 *
 */
class PodCastSessionEventHandler(
    val fragment: EpisodeListFragment,
) :
    SessionEventListener {

    override fun onSessionEvent(event: String?, extras: Bundle?) {
        Logger.info(">>> onSessionEvent event:${event}")
        when (event) {
            // 재생 시작
            "SESSION_EVENT_STARTING_MP3" -> {
                val viewModel = fragment.activity?.application.getAppViewModel()
                if (viewModel != null) {
                    if (viewModel.isAutoPlayHelperUsing()) {
                        viewModel.getPodCastEpisodeItemModelInAutoPlayHelper()?.let { item ->
                            if (item.episodeId != fragment.currentEpisode?.episodeId.orEmpty()) {
                                fragment.setEpisode(item)
                            }
                        }
                    }
                    // Download progress is refreshed on every start event, even when the episode
                    // did not change.
                    fragment.currentEpisode?.let { fragment.updateDownloadProgress(it) }
                }
            }

            "SESSION_EVENT_ERROR_MP3_INFO" -> {
            }

            "SESSION_EVENT_COMPLETION_MP3" -> {
                val currentEpisode = fragment.currentEpisode
                // Completion of an invalid or missing episode neither restarts nor advances
                // playback.
                if (currentEpisode.isInvalidPodCastEpisodeItem()) {
                    return
                }
                Logger.debug("### getLoop():${fragment.playerViewModel.getSavedLoop()}")
                when (fragment.playerViewModel.getSavedLoop()) {
                    2 -> {
                        //팟캐스트 한 곡 재생
                        with(fragment.playerViewModel.serviceConnection) {
                            val vals = playbackState.value?.run {
                                state == PlaybackStateCompat.STATE_BUFFERING ||
                                        state == PlaybackStateCompat.STATE_PLAYING ||
                                        state == PlaybackStateCompat.STATE_PAUSED
                            } ?: false
                            // Seeking to 0 happens only while the service reports buffering,
                            // playing or paused. In any other state, or with no state, nothing
                            // happens.
                            if (vals) {
                                transportControls.seekTo(0)
                            }
                        }
                    }
                    else -> {
                        // Every loop value other than 2 asks the player view model to move to the
                        // next episode.
                        fragment.playerViewModel.episodeChangeData.value = "next"
                    }
                }
            }
        }
    }
}
