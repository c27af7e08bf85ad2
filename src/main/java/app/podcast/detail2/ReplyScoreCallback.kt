/*
 * Handles the result of the per-user reply score request. Whether the request succeeds or fails,
 * it submits the original score model as the adapter's only item and then calls
 * fragment.setData(0, 50). On success, the response's scoreInfo is first copied into that model
 * and also published to the view model's podcastReplyReviewScoreModel. A non-2xx response goes
 * through onFailure.
 */
package app.podcast.detail2

import logging.Logger
import app.podcast.detail.ReplyReviewAdapter
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastReplyReviewScoreModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *  해당 댓글아이템에 좋아요, 싫어요, 신고 표시여부
 */
class ReplyScoreCallback(
    private val fragment: PodCastDetailTabFragment,
    private val adapter: ReplyReviewAdapter,
    private val scoreModel: PodCastReplyReviewScoreModel
) : Callback<PodCastReplyReviewScoreModel> {

    override fun onFailure(call: Call<PodCastReplyReviewScoreModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:" + call.request()?.url)
        adapter.submitList(arrayListOf(scoreModel))
        fragment.setData(0, 50)
    }

    override fun onResponse(
        call: Call<PodCastReplyReviewScoreModel>,
        response: Response<PodCastReplyReviewScoreModel>
    ) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:" + response.raw()?.request?.url)
            response.body()?.let {
                scoreModel.scoreInfo = it.scoreInfo
                adapter.submitList(arrayListOf(scoreModel))

                fragment.viewModel.podcastReplyReviewScoreModel.value = it.scoreInfo
            }

            // Runs even when the body is null, and in that case no list is submitted.
            fragment.setData(0, 50)
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

}
