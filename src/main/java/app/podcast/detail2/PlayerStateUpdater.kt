/*
 * Applies one kind of player update to the episode list screen, chosen by caseId. Case 0 takes
 * metadata, case 1 takes the play/pause icon resource, and every other id takes a playback
 * position. Each case does nothing while isInvalidPodCastEpisodeItem rejects the host's current
 * episode.
 */
package app.podcast.detail2

import logging.Logger
import app.podcast2.getAppViewModel
import app.podcast2.isInvalidPodCastEpisodeItem
import app.podcast2.timestampToMSS
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.viewmodels.MusicPlayerViewModel

class PlayerStateUpdater(
    private val host: EpisodeListFragment,
    private val caseId: Int,
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (caseId) {
            0 -> {
                // Copies the metadata duration to the duration label, the binding, and both
                // duration fields of the current episode.
                val metadata = obj as MusicPlayerViewModel.MusicMetadata
                Logger.info("metadata: $metadata")
                if (isInvalidPodCastEpisodeItem(host.currentEpisode)) {

                } else {
                    host.binding?.podcastPlayerTimeDuration?.text = timestampToMSS(metadata.duration)
                    host.binding?.duration = metadata.duration
                    host.currentEpisode?.duration = metadata.duration
                    host.currentEpisode?.total_duration = metadata.duration
                    // requireActivity throws once the fragment is detached, so the activity is
                    // checked first.
                    if (host.activity != null) {
                        // The app-wide playing model is only filled in where its duration is not
                        // yet positive, so a known value is never overwritten.
                        getAppViewModel(host.requireActivity().application)?.podcastPlayingChangeData?.value?.let { model: PodCastEpisodeItemModel ->
                            if (model.duration <= 0) model.duration = metadata.duration
                            if (model.total_duration <= 0) model.total_duration = metadata.duration
                        }
                    }
                }

            }

            1 -> {
                val resourceId = obj as Int?
                if (isInvalidPodCastEpisodeItem(host.currentEpisode)) {

                } else {
                    host.binding?.podcastPlayerPlaying?.setImageResource(resourceId!!)
                    // The pause state is true exactly when the icon shown is the pause drawable.
                    host.podcastViewModel.podcastPlayingPauseChangeData.value = resourceId == R.drawable.podcast_pause
                }
            }

            else -> {
                val position = obj as Long?
                if (isInvalidPodCastEpisodeItem(host.currentEpisode)) {

                } else {
                    // While the user drags the seekbar, the position label is not updated, so it
                    // does not jump under their finger. A null binding also skips the update.
                    if (host.binding?.podcastPlayerSeekbar?.isTracking == false) {
                        host.binding?.podcastPlayerTimeCurrent?.text = timestampToMSS(position!!)
                    }
                }
            }
        }

    }
}
