/*
 * Handles the clip-info reply for a clip chosen on the podcast detail tab. A successful reply that
 * carries a media URL opens or refreshes the video clip screen. Any other outcome shows an error
 * dialog. onResponse checks the body first, then looks for a fragment tagged "video" in the parent
 * fragment's child manager. If one exists, it writes the vod id and info into that fragment's
 * arguments and posts the body to the view model. Otherwise it adds a new video clip fragment,
 * logs a page view and records the new current page.
 */
package app.podcast.detail2

import logging.Logger
import analytics.raas.RaasLogger
import app.popup.MessageDialog
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.R

import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.VideoClipInfoModel
import com.selrelix.zenneto.ui.activities.PodCastDetailAct
import com.selrelix.zenneto.ui.search.model.ClipsItem
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PodCastVideoClipCallback(val fragment: PodCastDetailTabFragment, val clipItem: ClipsItem) : Callback<VideoClipInfoModel> {

    override fun onFailure(call: Call<VideoClipInfoModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")
        // The dialog goes into the parent fragment's child manager when there is a parent, and
        // into this fragment's own manager otherwise.
        MessageDialog.error(null, fragment.parentFragment?.childFragmentManager ?: fragment.childFragmentManager, null, null, {}, {})
    }

    override fun onResponse(call: Call<VideoClipInfoModel>, response: Response<VideoClipInfoModel>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")

            val body = response.body()

            // A missing body and a body without a media URL are both handled like a network
            // failure, so the user sees the error dialog.
            if (body == null || body?.vod?.source?.mediasource?.mediaurl == null) {
                onFailure(call, retrofitFailException(response))
                return
            }

            val childFm = fragment.parentFragment?.childFragmentManager

            // The video screen lives in the parent's child manager, so a fragment with no parent
            // has nowhere to show it and is treated as a failure.
            if (childFm == null) {
                onFailure(call, retrofitFailException(response))
                return
            }

            val videoTag = "video"
            // An existing video fragment only gets its arguments updated; otherwise a new one is added
            childFm.findFragmentByTag(videoTag)?.also { f ->
                PodcastVideoClipFragment.newInstance(clipItem, body, fragment.binding?.info?.vod?.api_url).also {
                    PodCastDetailAct.putPodCastVodId(f.arguments, fragment.binding?.info?.vodId)
                    PodCastDetailAct.putPodCastItem(f.arguments, fragment.binding?.info)

                    // Posting the new body lets observers of this value switch the clip already on
                    // screen.
                    fragment.viewModel.podcastDetailVideoClipItemChangeData.value = body
                }
            } ?: run {
                PodcastVideoClipFragment.newInstance(clipItem, body, fragment.binding?.info?.vod?.api_url).also {
                    PodCastDetailAct.putPodCastVodId(it.arguments, fragment.binding?.info?.vodId)
                    PodCastDetailAct.putPodCastItem(it.arguments, fragment.binding?.info)

                    // The transaction is added to the back stack, so pressing back pops it and
                    // removes the video screen.
                    childFm.beginTransaction().add(R.id.framelayout_podcastdetail_layout, it, videoTag).addToBackStack(null).commit()

                    // The previous page is read before it is overwritten, so the page view for
                    // "2_3" is sent along with the page it came from. The stored page is set to
                    // "2_3" even when context is null.
                    BroadcastStateStore.getInstance().currentPage.also { currentPage ->
                        fragment.context?.also { context -> RaasLogger.getInstance().sendPV(context, "2_3", currentPage) }
                            .also { BroadcastStateStore.getInstance().currentPage = "2_3" }
                    }

                }
            }
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

}
