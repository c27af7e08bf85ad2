/*
 * A callback that starts an episode. It sends a play command with the given bundle to the audio
 * browser helper and marks the episode as playing on the view model. It also raises the episode's
 * view and stream counters on the server and reports a streaming event. The two insetType branches
 * differ only in the error-logging callback attached to the counter requests: 0 uses
 * RetrofitErrorLogCallback, and any other value uses StringErrorLogCallback. The play command is
 * sent before the item is checked, so a null item still plays the bundle but skips the
 * bookkeeping.
 */
package com.selrelix.zenneto.viewmodels

import android.os.Bundle
import analytics.raas.UserTrackingManager
import app.network.createPodCastSimpleApi
import app.podcast2.getAudioBrowserHelper
import app.podcast2.getOnAirChannelId
import app.podcast2.isPodCast
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel

class PlayEpisodeCallback(private val viewModel: HomeViewModel, private val insetType: Int) : (PodCastEpisodeItemModel?, Bundle) -> Unit {

    override fun invoke(item: PodCastEpisodeItemModel?, bundle: Bundle) {
        when (insetType) {
            0 -> {
                // Without an application or a helper, the call returns and nothing is played or
                // counted.
                val application = viewModel.application ?: return
                val helper = getAudioBrowserHelper(application) ?: return
                helper.sendCommand(
                    "COMMAND_PLAY_MP3",
                    bundle,
                    null
                )

                // Inside run, vodId, episodeId and section are the item's own properties.
                item?.run {
                    viewModel.setPodCastPlayingEpisode(item)

                    // 서버 반영
                    val podCastApi = createPodCastSimpleApi()
                    val callback = RetrofitErrorLogCallback()
                    // Null ids are sent as empty strings, and both requests share one callback
                    // instance.
                    podCastApi.getPodCastEpisodeCount("view", vodId?:"", episodeId?:"", "up")
                        .enqueue(callback)
                    podCastApi.getPodCastEpisodeCount("stream", vodId?:"", episodeId?:"", "up")
                        .enqueue(callback)
                    val userTrackingManager = UserTrackingManager(application.applicationContext)
                    // Podcast sections report podcast streaming; other sections are reported as
                    // relistens, tagged with the channel id derived from the section.
                    if(isPodCast(section)){
                        userTrackingManager.sendPodcastStreaming(vodId, episodeId)
                    }else{
                        userTrackingManager.sendRelistenStreaming(getOnAirChannelId(section), vodId, episodeId)
                    }
                }
            }

            else -> {
                val application = viewModel.application ?: return
                val helper = getAudioBrowserHelper(application) ?: return
                helper.sendCommand(
                    "COMMAND_PLAY_MP3",
                    bundle,
                    null
                )

                item?.run {
                    viewModel.setPodCastPlayingEpisode(item)

                    // 서버 반영
                    val podCastApi = createPodCastSimpleApi()
                    // This is the only line that differs from the insetType 0 branch.
                    val callback = StringErrorLogCallback()
                    podCastApi.getPodCastEpisodeCount("view", vodId?:"", episodeId?:"", "up")
                        .enqueue(callback)
                    podCastApi.getPodCastEpisodeCount("stream", vodId?:"", episodeId?:"", "up")
                        .enqueue(callback)
                    val userTrackingManager = UserTrackingManager(application.applicationContext)
                    if(isPodCast(section)){
                        userTrackingManager.sendPodcastStreaming(vodId, episodeId)
                    }else{
                        userTrackingManager.sendRelistenStreaming(getOnAirChannelId(section), vodId, episodeId)
                    }
                }
            }
        }
    }

}
