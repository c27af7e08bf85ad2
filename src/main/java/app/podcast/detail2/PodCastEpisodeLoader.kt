/*
 * Loads one episode through the fragment's repository and acts on the result according to
 * pendingState. With no pending state, the network-usage check runs first and can stop playback.
 * With a pending state, the podcast detail is fetched again. Both the no-pending-state path and
 * the failure path clear the pending episode change.
 */
package app.podcast.detail2

import app.popup.MessageDialog
import app.podcast2.getAudioBrowserHelper
import logging.Logger
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel

internal suspend fun EpisodeListFragment.loadPodCastEpisode(
    episodeItem: PodCastEpisodeItemModel,
    pendingState: String?
) {
    with(episodeRepository.loadEpisode(
        episodeItem.vodId,
        episodeItem.episodeId,
        pendingState
    )) {
        onSuccess {
            // When networkUsageError returns true, a pause event is sent to the media controller
            // callback and nothing else happens. Otherwise the episode is set and published for
            // the player.
            if (pendingState.isNullOrEmpty()) {
                if (MessageDialog.networkUsageError(
                        this@loadPodCastEpisode,
                        DeferredAction(1, pendingState, this@loadPodCastEpisode),
                        { EpisodeListAction(this@loadPodCastEpisode, 8)() }
                    )
                ) {
                    activity?.let { activity ->
                        activity.application.getAudioBrowserHelper()?.mMediaControllerCallback?.onSessionEvent(
                            "SESSION_EVENT_PAUSE_BY_UI",
                            null
                        )
                    }
                    return@onSuccess
                }
                setEpisode(it)
                playerViewModel.run {
                    podcastEpisodeCreateBundleData.value = currentEpisode
                    episodeChangeData.resetPending()
                }
            } else {
                setEpisode(it)
                // A pending state reloads the podcast detail with a null argument after the
                // episode is set.
                fetchPodCastDetail(null)
            }
        }
        onFailure {
            Logger.error(it)
            error(
                it,
                { EpisodeListAction(this@loadPodCastEpisode, 9)() },
                { EpisodeListAction(this@loadPodCastEpisode, 10)() }
            )
            // Clearing the pending change on failure lets another episode change be requested.
            playerViewModel.run {
                episodeChangeData.resetPending()
            }
        }
    }
}
