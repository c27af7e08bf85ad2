package app.podcast.detail2

import logging.Logger as AppLogs
import app.network.PodCastApiFactory
import app.podcast2.isSubscribing
import app.podcast2.getAppViewModel
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.R
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Podcast 구독 API 응답 핸들러
 *
 * @param subscribed  구독 요청 전 상태 (true = 구독 해제 작업, false = 구독 추가 작업)
 *                    - subscribed=true  → 구독 "삭제" API 호출의 응답, 구독자 수 down
 *                    - subscribed=false → 구독 "추가" API 호출의 응답, 구독자 수 up
 */
class SubscribeCallback(
    private val fragment: PodCastDetailFragment,
    private val podcastId: String,
    private val subscribed: Boolean,
    private val model: PodCastItemModel
) : Callback<SubscriptionResponse> {

    /**
     * The count update is enqueued before the UI changes. Its direction comes from the state
     * before the request, not from the response.
     */
    override fun onResponse(call: Call<SubscriptionResponse>, response: Response<SubscriptionResponse>) {
        if (response.isSuccessful) {
            AppLogs.debug("### requestUrl:${response.raw()?.request?.url}")

            // 구독자 수 갱신 API 호출 (subscriber_type = "subscribe")
            // subscribed=true(해제 작업) → down, false(추가 작업) → up
            PodCastApiFactory.createPodCastSimpleApi()
                .getPodCastCount("subscribe", podcastId, if (subscribed) "down" else "up")
                .enqueue(SubscriptionCountCallback(fragment))

            // 서버 응답의 subscribing 플래그로 현재 구독 상태 갱신
            val isSubscribing = response.body().isSubscribing()

            // UI 버튼 상태 업데이트
            fragment.binding?.apply {
                // 구독중 배경 vs 미구독 배경
                podcastDetailAppbarSubscription.isSelected = isSubscribing
                // All UI changes are skipped when the binding is null, but the state updates below
                // still run.
                podcastDetailAppbarSubscription.setBackgroundResource(
                    if (isSubscribing) R.drawable.btn_xs_p_01 else R.drawable.btn_xs_n_04_p_01
                )
                // 구독 아이콘: 체크 / 추가
                podcastDetailAppbarSubscriptionIcon.setImageResource(
                    if (isSubscribing) R.drawable.ico_bell_checked else R.drawable.ico_bell_add
                )
                // 구독 텍스트: 구독중 / 구독
                podcastDetailAppbarSubscriptionLabel.setText(
                    if (isSubscribing) R.string.podcast_already_subscribed else R.string.podcast_need_subscribe
                )
            }

            // ViewModel 구독 상태 갱신
            fragment.subscriptionState.value = isSubscribing
            // subscriptionState is set to isSubscribing from the response, and
            // the ViewModel reads it from there.
            val activity = fragment.activity
            if (activity != null) {
                fragment.viewModel.subscribing(activity, model, fragment.subscriptionState)
                // 앱 ViewModel 에 구독 응답 저장
                response.body()?.let { body ->
                    activity.application.getAppViewModel()?.setSubscriptionResponse(body)
                }
            }

            // 구독 처리 완료 — pending 해제
            fragment.viewModel.podcastSubscriptionData.resetPending()
        } else {
            // HTTP 응답 코드 기반 예외 변환 후 fail 콜백으로 처리
            onFailure(call, response.retrofitFailException())
        }
    }

    /**
     * Also reached for non-2xx responses. In that case the UI is left unchanged.
     */
    override fun onFailure(call: Call<SubscriptionResponse>, t: Throwable) {
        AppLogs.error(t)
        AppLogs.debug("### fail requestUrl:${call.request()?.url}")
        fragment.viewModel.podcastSubscriptionData.resetPending()
    }
}
