/*
 * Handles the info fetched for a clip picked inside the video clip screen. A reply is accepted
 * only if it carries a media URL. The info is written into the fragment's argument bundle with the
 * clip and a list URL sized from the player's position, and then posted to the podcast view model.
 * Replies without a media URL, null bodies and unsuccessful responses go to onFailure.
 */
package app.podcast.detail2

import logging.Logger

import com.selrelix.zenneto.models.podcast.VideoClipInfoModel
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.search.model.ClipsItem
import app.podcast2.retrofitFailException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Stores fetched clip info and its clip in the fragment's arguments and posts the info to the
 * view model; failures are only logged.
 */
class SelectedClipInfoCallback(val fragment: PodcastVideoClipFragment, val clip: ClipsItem) : Callback<VideoClipInfoModel> {

    override fun onFailure(call: Call<VideoClipInfoModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")
    }

    override fun onResponse(call: Call<VideoClipInfoModel>, response: Response<VideoClipInfoModel>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")

            response.body()?.also { body ->
                if (body.vod?.source?.mediasource?.mediaurl == null) {
                    // Returning here skips both the argument writes and the view model update.
                    onFailure(call, retrofitFailException(response))
                    return
                }

                // Arguments are only written when the fragment has a bundle; the view model is
                // updated either way.
                fragment.arguments?.apply {

                    PodCastDetailAct.putPodCastVideoClipInfo(this, body)
                    PodCastDetailAct.putPodCastSelectedVideoClip(this, clip)
                    (fragment.player.currentIndex.let { if (it + 10 > fragment.videoClipListApiUrlLimit) it + 10 else 10 }).also {
                        // The page size is currentIndex + 10 when that exceeds
                        // videoClipListApiUrlLimit, and 10 otherwise. For example, index 25 with
                        // limit 20 gives 35, and index 5 with limit 20 gives 10.
                        PodCastDetailAct.putPodCastParcelableListApiUrl(this, fragment.buildPageUrl(0, it))
                    }

                }

                fragment.podcastViewModel.podcastDetailVideoClipItemChangeData.value = body
            } ?: run {
                onFailure(call, retrofitFailException(response))
            }
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

}
