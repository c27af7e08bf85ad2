package app.podcast.detail2

import com.selrelix.zenneto.repositories.SubscriptionApi
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import logging.Logger
import retrofit2.await

class SubscriptionToggle(private val subscribe: Boolean, private val api: SubscriptionApi, private val vodId: String, private val podcastId: String) {

    suspend fun toggle() : SubscriptionResponse? {
        return try {
            // The flag means currently subscribed, so true unsubscribes and false subscribes.
            if(subscribe)
                api.deleteSubscription(vodId, podcastId).await()
            else
                api.addSubscription(vodId, podcastId).await()
        } catch(e: Exception) {
            // Logged here, then rethrown so the caller still sees the failure.
            Logger.error("구독 처리 중 오류", e)
            throw e
        }
    }
}
