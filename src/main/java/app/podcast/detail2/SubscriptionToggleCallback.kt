package app.podcast.detail2

import logging.Logger as AppLogs
import app.podcast2.getAppViewModel
import app.podcast2.isSubscribing
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.repositories.SubscriptionApi
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Podcast 구독 상태 조회 API 응답 핸들러
 *
 *  - 현재 구독 중이면 → 구독 해제 API 호출
 *  - 미구독 상태이면 → 구독 추가 API 호출
 * 구독/해제 API 의 응답은 SubscribeCallback 으로 처리된다.
 */
class SubscriptionToggleCallback(
    private val fragment: PodCastDetailFragment,
    private val podcastId: String,
    private val model: PodCastItemModel,
    private val api: SubscriptionApi,
    private val targetId: String
) : Callback<SubscriptionResponse> {
    /**
     * This is the first step of a two-call toggle. It checks the current state, then calls delete
     * or add, and SubscribeCallback finishes the flow.
     */
    override fun onResponse(call: Call<SubscriptionResponse>, response: Response<SubscriptionResponse>) {
        if (response.isSuccessful) {
            AppLogs.debug("### requestUrl:${response.raw()?.request?.url}")

            // 현재 구독 상태 여부 판단
            val toBeCanceled = response.body().isSubscribing()

            // 구독 결과를 처리하는 콜백 생성
            val callback = SubscribeCallback(fragment, podcastId, toBeCanceled, model)

            // RAAS 로깅 - 구독 버튼 클릭 (category="C6")
            // 이미 구독 중이면 "0"(구독해제), 미구독 상태이면 "1"(구독신청)
            fragment.activity?.let { activity ->
                activity.application.getAppViewModel()?.sendRaasAT(
                    activity.applicationContext,
                    "C6",
                    "",
                    "3_1",
                    if (toBeCanceled) "0" else "1",
                    fragment.binding?.info?.vodId ?: ""
                )
            }

            // 구독 중 → 구독 해제, 미구독 → 구독 신청
            if (toBeCanceled) {
                // 이미 구독 중일 때 → 구독 해제 API 호출
                api.deleteSubscription(targetId, podcastId).enqueue(callback)
            } else {
                // 미구독일 때 → 구독 추가 API 호출
                api.addSubscription(targetId, podcastId).enqueue(callback)
            }
        } else {
            // HTTP 응답 코드 기반 예외 변환 후 fail 콜백으로 처리
            onFailure(call, response.retrofitFailException())
        }
    }

    /**
     * Resetting here releases the pending state when the toggle fails before the second call is
     * ever made.
     */
    override fun onFailure(call: Call<SubscriptionResponse>, t: Throwable) {
        AppLogs.error(t)
        AppLogs.debug("### fail requestUrl:${call.request()?.url}")

        // API 호출 실패 시 ViewModel 상태 초기화
        fragment.viewModel.podcastSubscriptionData.resetPending()
    }
}
