/*
 * Handles the server reply to a podcast like request from the detail fragment. A successful reply
 * applies the like through the view model and sends a "CC" stat for page "3_1". A non-success
 * status is turned into an exception and sent down the failure path. Both paths end with
 * resetPending on the like click data, so every exit must keep that call.
 */
package app.podcast.detail2

import androidx.fragment.app.FragmentActivity
import app.databinding.PodCastDetailBinding
import app.podcast2.getAppViewModel
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.InteractionCallbackRouter

/**
 * 좋아요 요청 콜백.
 *
 * 성공: 좋아요 상태 반영, "CC" 통계 전송, 클릭 잠금 해제.
 * 실패: 로그 후 클릭 잠금 해제.
 */
class PodCastLikeCallback(
    private val fragment: PodCastDetailFragment,
    private val activity: FragmentActivity,
    private val item: PodCastItemModel,
    private val detailView: PodCastDetailBinding
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:" + call.request()?.url)
        fragment.viewModel.podcastLikeClickData.resetPending()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        when {
            response.isSuccessful() -> {
                val requestUrl = response.raw()?.request?.url
                Logger.debug("### requestUrl:" + requestUrl)
                // pendingState is read when the reply arrives, not when the request was made.
                fragment.viewModel.like(activity, item, fragment.pendingState, callback = { InteractionCallbackRouter(1, detailView, item)(it) })
                val currentActivity = fragment.activity
                if (currentActivity != null) {
                    // The stat is skipped when the fragment has no activity. vodId falls back to
                    // an empty string when no info is bound.
                    getAppViewModel(currentActivity.application)?.sendRaasAT(
                        currentActivity.applicationContext,
                        "CC",
                        "",
                        "3_1",
                        "",
                        fragment.binding?.info?.vodId ?: ""
                    )
                }
                fragment.viewModel.podcastLikeClickData.resetPending()
            }
            else -> onFailure(call, retrofitFailException(response))
        }
    }
}
