/*
 * Reacts to playback session events for the home view model. When an MP3 starts, the view model's
 * current podcast episode is copied into the shared BroadcastStateStore. When one completes, the
 * auto-play helper is asked for the next episode, but only if the helper is in use and looping is
 * on.
 */
package com.selrelix.zenneto.viewmodels

import android.os.Bundle
import app.playback.SessionEventListener
import app.playlist.Prefs
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel

internal class PlayerSessionEventListener constructor(private val viewModel: HomeViewModel): SessionEventListener {

    override fun onSessionEvent(event: String?, extras: Bundle?) {

        if (event == "SESSION_EVENT_STARTING_MP3") {

            BroadcastStateStore.getInstance().podCastEpisodeItem =
                viewModel.podcastPlayingChangeData.value as PodCastEpisodeItemModel?
        } else if (event == "SESSION_EVENT_COMPLETION_MP3") {

            //연속재생 할경우
            val loop = Prefs.getInt("KEY_PODCAST_PLAYER_LOOP", viewModel.application?.applicationContext) == 2
            // Continuous play means the stored loop setting equals 2. Any other value, or a helper
            // not in use, lets playback stop after the episode.
            if (viewModel.getAutoPlayHelper().inUse && loop) {

                // Only onBundleReady acts: the next episode becomes the playing one; retry, load
                // and error are ignored.
                viewModel.getAutoPlayHelper().setData(
                    direction = "next",
                    onRetry = {
                    },
                    onLoaded = { _, _ ->
                    },
                    onBundleReady = { episode, _ ->
                        viewModel.setPodCastPlayingEpisode(episode)
                    },
                    onError = { _, _ ->
                    })

            }
        }
    }
}
