package app.podcast.detail2

import app.podcast2.getAppViewModel
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import logging.Logger
import app.radio.data.BroadcastStateStore
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 상세 화면 좋아요 요청 콜백.
 *
 * 성공: 좋아요 상태 반영, 현재 페이지 기준 "CC" 통계 전송, 클릭 잠금 해제.
 * 실패: 로그 후 클릭 잠금 해제.
 */
class PodCastShareLikeCallback(
    private val owner: ProgramDetailFragment,
    private val item: PodCastItemModel,
    private val vodId: String
) : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:" + call.request()?.url)
        owner.viewModel.podcastLikeClickData.resetPending()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        when {
            response.isSuccessful() -> {
                val requestUrl = response.raw()?.request?.url
                Logger.debug("### requestUrl:" + requestUrl)
                // Skipped if the owner has detached before the reply arrives; the
                // lock reset below still runs.
                owner.activity?.let { owner.viewModel.like(it, item, owner.likeState, callback = owner.LikeResultCallback(1)) }
                val currentActivity = owner.activity
                if (currentActivity != null) {
                    getAppViewModel(currentActivity.application)?.sendRaasAT(
                        currentActivity.applicationContext,
                        "CC",
                        "",
                        BroadcastStateStore.getInstance().currentPage,
                        "",
                        vodId
                    )
                }
                // Must run on every path; an unreleased lock blocks further like clicks.
                owner.viewModel.podcastLikeClickData.resetPending()
            }
            else -> onFailure(call, retrofitFailException(response))
        }
    }
}
