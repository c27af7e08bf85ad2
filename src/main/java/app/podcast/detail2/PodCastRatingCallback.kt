/*
 * Handles the reply to a reply-rating request. On success it publishes the score given at
 * construction to the fragment's rating LiveData, and on a failure or a non-success status it only
 * logs.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.PodCastReplyReviewScoreModel
import logging.Logger
import app.podcast2.retrofitFailException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 답글 평점 요청 콜백.
 *
 * success: podcastDetailReplyUserRatingUpdateData.setValue(score)
 * fail: 로그만 남긴다.
 */
class PodCastRatingCallback(
    private val fragment: PodCastDetailFragment,
    private val score: String
) : Callback<PodCastReplyReviewScoreModel> {

    override fun onFailure(call: Call<PodCastReplyReviewScoreModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:" + call.request()?.url)
    }

    override fun onResponse(call: Call<PodCastReplyReviewScoreModel>, response: Response<PodCastReplyReviewScoreModel>) {
        when {
            response.isSuccessful() -> {
                val requestUrl = response.raw()?.request?.url
                Logger.debug("### requestUrl:" + requestUrl)
                // The posted value is the score this callback was built with, not anything read
                // from the response body.
                fragment.viewModel.podcastDetailReplyUserRatingUpdateData.setValue(score)
            }
            else -> onFailure(call, retrofitFailException(response))
        }
    }
}
