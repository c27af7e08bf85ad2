package app.podcast.detail2

import android.widget.ImageView
import logging.Logger as AppLogs
import app.podcast2.getAppViewModel
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.timetable.model.NotifyResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Podcast Notify API 응답 핸들러
 *
 * 알림 설정 버튼 클릭 후 서버 응답을 처리한다.
 * - 성공: 응답의 알림 여부에 따라 아이콘/태그 설정 + RAAS 로그 전송
 * - 실패: 에러 로그 후 ViewModel 리셋
 */
class NotifyCallback(private val notifyIcon: ImageView, private val fragment: ProgramDetailFragment) : Callback<NotifyResponse> {
    /**
     * Every path through this method ends in resetPending, either directly or through onFailure.
     * This keeps the push-register request from staying pending.
     */
    override fun onResponse(call: Call<NotifyResponse>, response: Response<NotifyResponse>) {
        if (response.isSuccessful) {
            AppLogs.debug("### requestUrl:${response.raw()?.request?.url}")
            AppLogs.debug("### response:${response.body()}")

            // A missing body counts as not notified, so the icon shows the off state.
            val isNotified = response.body()?.isNotified() ?: false

            // 알림 상태에 따라 아이콘 변경 및 태그 업데이트
            if (isNotified) {
                // 알림 켜진 상태
                notifyIcon.setImageResource(R.drawable.ico_sound_on)
                // The tag string records the current state on the view itself, so other code can
                // read it back from the icon.
                notifyIcon.tag = "notified"
            } else {
                // 알림 꺼진 상태
                notifyIcon.setImageResource(R.drawable.ico_sound_off)
                notifyIcon.tag = "canceled notification"
            }

            // RAAS 로깅 - 알림 on/off 클릭 (category="D1")
            fragment.activity?.let { activity ->
                activity.application.getAppViewModel()?.sendRaasAT(
                    activity.applicationContext,
                    "D1",
                    "",
                    fragment.getPage(),
                    if (isNotified) "1" else "0",
                    fragment.binding?.info?.vodId ?: ""
                )
            }

            // 알림 등록/해제 처리 완료 — pending 해제
            fragment.viewModel.podcastPushRegisterData.resetPending()
        } else {
            // HTTP 응답 코드 기반 예외 변환 후 fail 콜백으로 처리
            onFailure(call, response.retrofitFailException())
        }
    }

    /**
     * This method is also reached from onResponse for non-2xx codes, not only for transport
     * errors.
     */
    override fun onFailure(call: Call<NotifyResponse>, t: Throwable) {
        AppLogs.error(t)
        AppLogs.debug("### fail requestUrl:${call.request()?.url}")
        // API 호출 실패 시 ViewModel 상태 초기화
        fragment.viewModel.podcastPushRegisterData.resetPending()
    }
}
