package app.podcast.detail2

import logging.Logger as AppLogs
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import kotlinx.coroutines.CoroutineScope

/**
 * PodcastSubscribeLambda
 *
 * 팟캐스트 구독/해제 처리를 실행하는 코루틴 블록.
 * 예외 발생 시 오류를 기록하고 podcastSubscriptionData 의 pending 상태를 리셋한다.
 */
class PodcastSubscribeLambda(
    private val fragment: ProgramDetailFragment,
    private val model: PodCastItemModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs as a coroutine block. Any Exception from the subscription handler is caught here, so a
     * failure never leaves the subscription pending flag set.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            fragment.handlePodcastSubscription(model)
        } catch (e: Exception) {
            AppLogs.error("팟캐스트 구독 처리 중 오류", e)
            fragment.viewModel.podcastSubscriptionData.resetPending()
        }
    }
}
