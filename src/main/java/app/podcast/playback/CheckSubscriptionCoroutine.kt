/*
 * Asks the subscription service whether the user subscribes to one video ID and turns the answer
 * into a state with matching icon and label resources. Every outcome comes back as a Result rather
 * than being thrown. Input checks run first, then a single blocking Retrofit call.
 */
package app.podcast.playback

import app.network.SubscriptionApiFactory
import app.podcast2.getJwtToken
import app.podcast2.isSubscribing
import logging.Logger
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import retrofit2.Response

/**
 * Coroutine to check subscription status via network
 */
class CheckSubscriptionCoroutine(
    private val vodId: String?,
    private val subscriptionRepository: SubscriptionManager
) {
    suspend operator fun invoke(): Result<SubscriptionManager.SubscriptionState> {
        if (vodId.isNullOrEmpty()) {
            return Result.failure(IllegalArgumentException("vodId is null or empty"))
        }
        
        // A missing token fails early with IllegalStateException, before any API object is built
        // or any request is sent.
        val jwt = getJwtToken(subscriptionRepository.context) ?: return Result.failure(
            IllegalStateException("JWT token is null")
        )
        
        return try {
            val api = SubscriptionApiFactory.createSubscriptionApi()
            // execute() runs the request synchronously on the coroutine's current thread, and
            // network errors thrown here reach the catch below.
            val response: Response<SubscriptionResponse> = api.getSubscription(jwt, vodId).execute()
            
            if (response.isSuccessful) {
                Logger.debug("### requestUrl:" + response.raw().request.url)
                val subscribing = isSubscribing(response.body())
                val state = SubscriptionManager.SubscriptionState(
                    isSubscribed = subscribing,
                    iconRes = if (subscribing) R.drawable.subscription_on else R.drawable.subscription_off,
                    labelRes = if (subscribing) R.string.player_controller_subscribe_on 
                        else R.string.player_controller_subscribe_off
                )
                Result.success(state)
            } else {
                // A non-2xx reply becomes a failure whose message carries the status code and the
                // status message.
                Result.failure(Exception("HTTP ${response.code()}: ${response.message()}"))
            }
        } catch (e: Exception) {
            // Any exception here, including one from building the API or reading the response, is
            // logged and returned rather than rethrown.
            Logger.error("Failed to check subscription: $e")
            Result.failure(e)
        }
    }
}
