package app.podcast.detail2

import logging.Logger as AppLogs
import app.podcast2.retrofitFailException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 구독자 수 갱신 API 응답 핸들러
 *
 * 구독/해제 후 서버에 구독자 카운트 갱신 요청을 보낸 응답을 처리한다.
 * - 성공: 별도 처리 없음
 * - 실패: 에러 로그 및 ViewModel 리셋만 수행
 */
class SubscriptionCountCallback(private val fragment: PodCastDetailFragment) : Callback<String> {
    /**
     * A successful response is ignored on purpose, and the pending flag is not reset here.
     * SubscribeCallback has already reset it after enqueuing this call.
     */
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (!response.isSuccessful) {
            // HTTP 응답 코드 기반 예외 변환 후 fail 콜백으로 처리
            onFailure(call, response.retrofitFailException())
        }
    }

    /**
     * A failed count update resets the subscription pending state, even though the subscription
     * itself already succeeded.
     */
    override fun onFailure(call: Call<String>, t: Throwable) {
        AppLogs.error(t)
        fragment.viewModel.podcastSubscriptionData.resetPending()
    }
}
