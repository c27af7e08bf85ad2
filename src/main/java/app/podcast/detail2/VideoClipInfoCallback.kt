/*
 * Handles the info request for a chosen video clip. A successful body with a media URL is saved
 * with the clip into the fragment's arguments. It is then posted to the podcast view model's
 * podcastDetailVideoClipItemChangeData. A missing body, a missing URL or an unsuccessful status
 * goes to onFailure, which only logs.
 */
package app.podcast.detail2

import logging.Logger
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.VideoClipInfoModel
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.search.model.ClipsItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class VideoClipInfoCallback(private val fragment: PodcastVideoClipFragment, private val clip: ClipsItem) : Callback<VideoClipInfoModel?> {

    /**
     * Nothing is posted to the view model or arguments on failure, and no dialog is shown.
     */
    override fun onFailure(call: Call<VideoClipInfoModel?>, t: Throwable) {
        Logger.error(t)

        val requestUrl = call.request()?.url
        Logger.debug("### fail requestUrl:$requestUrl")
    }

    override fun onResponse(call: Call<VideoClipInfoModel?>, response: Response<VideoClipInfoModel?>) {
        if (response.isSuccessful) {
            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")

            response.body()?.let {
                // A null anywhere along vod, source, mediasource or mediaurl counts as failure;
                // the return keeps this info out of the arguments and the view model.
                if (it.vod?.source?.mediasource?.mediaurl == null) {
                    onFailure(call, retrofitFailException(response))
                    return
                }
                // The info and its clip are stored in the arguments before the view model is told,
                // so the fragment can restore them later and the info row names this clip.
                fragment.arguments?.let { b ->
                    PodCastDetailAct.putPodCastVideoClipInfo(b, it)
                    PodCastDetailAct.putPodCastSelectedVideoClip(b, clip)
                }
                fragment.podcastViewModel.podcastDetailVideoClipItemChangeData.value = it
            } ?: onFailure(call, retrofitFailException(response))
        } else onFailure(call, retrofitFailException(response))
    }
}
