/*
 * Flips the subscription for vodId. When subscribed is true it deletes the subscription, and
 * otherwise it adds one. Errors are logged and rethrown, so the caller still sees the failure.
 */
package app.podcast.detail2

import com.selrelix.zenneto.repositories.SubscriptionApi
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import logging.Logger
import retrofit2.await

class SubscriptionToggle(private val subscribed: Boolean, private val api: SubscriptionApi, private val token: String, private val vodId: String) {

    suspend fun toggle() : SubscriptionResponse? {
        return try {
            if(subscribed)
                api.deleteSubscription(token, vodId).await()
            else
                api.addSubscription(token, vodId).await()
        } catch(e: Exception) {
            Logger.error("구독 처리 중 오류", e)
            throw e
        }
    }
}
