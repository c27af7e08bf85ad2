/*
 * Flips the user's subscription for one video ID by first reading the current status, then calling
 * delete when subscribed or add when not. The two blocking Retrofit requests run in that order,
 * because the second one depends on the first one's answer. After a successful toggle, it adjusts
 * the count held by the SubscriptionManager and builds the new state from the toggle reply. Every
 * failure comes back as a Result.
 */
package app.podcast.playback

import app.network.SubscriptionApiFactory
import app.podcast2.getJwtToken
import app.podcast2.isSubscribing
import logging.Logger
import com.selrelix.zenneto.R

/**
 * Coroutine to toggle subscription status via network
 */
class ToggleSubscriptionCoroutine(
    private val vodId: String?,
    private val subscriptionRepository: SubscriptionManager
) {
    suspend operator fun invoke(): Result<SubscriptionManager.SubscriptionState> {
        if (vodId.isNullOrEmpty()) {
            return Result.failure(IllegalArgumentException("vodId is null or empty"))
        }
        
        val jwt = getJwtToken(subscriptionRepository.context) ?: return Result.failure(
            IllegalStateException("JWT token is null")
        )
        
        return try {
            val api = SubscriptionApiFactory.createSubscriptionApi()
            
            // First check current subscription status
            val statusResponse = api.getSubscription(jwt, vodId).execute()
            
            if (!statusResponse.isSuccessful) {
                // A failure here means no add or delete request is sent, so the subscription is
                // left unchanged.
                return Result.failure(Exception("Failed to check subscription: HTTP ${statusResponse.code()}"))
            }
            
            Logger.debug("### requestUrl:" + statusResponse.raw().request.url)
            val currentlySubscribing = isSubscribing(statusResponse.body())
            
            // Toggle subscription based on current status
            val toggleResponse = if (currentlySubscribing) {
                api.deleteSubscription(jwt, vodId).execute()
            } else {
                api.addSubscription(jwt, vodId).execute()
            }
            
            if (toggleResponse.isSuccessful) {
                Logger.debug("### requestUrl:" + toggleResponse.raw().request.url)
                
                // Update subscription count
                subscriptionRepository.updateSubscriptionCount(vodId, !currentlySubscribing)
                
                // The returned state is read from the add or delete response body, so it reflects
                // what that reply reports rather than assuming the flip happened.
                val newSubscriptionState = isSubscribing(toggleResponse.body())
                val state = SubscriptionManager.SubscriptionState(
                    isSubscribed = newSubscriptionState,
                    iconRes = if (newSubscriptionState) R.drawable.subscription_on else R.drawable.subscription_off,
                    labelRes = if (newSubscriptionState) R.string.player_controller_subscribe_on 
                        else R.string.player_controller_subscribe_off
                )
                Result.success(state)
            } else {
                Result.failure(Exception("Failed to toggle subscription: HTTP ${toggleResponse.code()}"))
            }
        } catch (e: Exception) {
            // Exceptions from either request or from the count update are logged and returned as a
            // failure.
            Logger.error("Failed to toggle subscription: $e")
            Result.failure(e)
        }
    }
}
