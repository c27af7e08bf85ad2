/*
 * Awaits the subscription lookup call for a token and vodId and returns its result. Any failure is
 * logged and then rethrown, so callers must handle it themselves.
 */
package app.podcast.detail2

import logging.Logger
import com.selrelix.zenneto.repositories.SubscriptionApi
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import retrofit2.await

/**
 * 구독 정보 조회용 suspend function
 */
suspend fun fetchSubscription(
    subscriptionApi: SubscriptionApi,
    token: String,
    vodId: String,
): SubscriptionResponse? {
    try {
        val call = subscriptionApi.getSubscription(token, vodId)
        return call.await()
    } catch (e: Exception) {
        Logger.error("구독 상태 조회 중 오류", e)
        throw e
    }
}
