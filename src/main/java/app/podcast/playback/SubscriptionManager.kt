package app.podcast.playback

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.network.createPodCastSimpleApi
import logging.Logger
import com.selrelix.zenneto.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manages podcast episode subscription state.
 *
 * Responsibilities:
 * - Checking current subscription status for an episode
 * - Toggling subscription on/off
 * - Reporting subscription count changes
 * - Mapping subscription state to icon/label resources
 */
class SubscriptionManager(val context: Context) {

    /**
     * Resolves the current subscription state for the given episode.
     *
     * @param vodId The episode/VOD content ID.
     * @return A [SubscriptionState] containing the current subscribed flag and the
     *         appropriate toggle icon/label resources, or a failure.
     */
    suspend fun checkSubscription(vodId: String): Result<SubscriptionState> =
        withContext(Dispatchers.IO) {
            // runCatching turns any repository failure into Result.failure, so callers must check
            // the Result instead of catching.
            runCatching {
                val podCastRepository = getPodCastRepository(context)
                val isUserSubscribed = podCastRepository.isUserSubscribed(vodId)
                val toggleResId = if (isUserSubscribed) {
                    R.drawable.selector_playback_subscription_on_btn
                } else {
                    R.drawable.selector_playback_subscription_off_btn
                }
                val labelResId = if (isUserSubscribed) {
                    // Subscribed shows the "subscribe" label and not subscribed shows "like"; keep
                    // this in step with toggleSubscription.
                    R.string.content_subscribe
                } else {
                    R.string.content_like
                }
                SubscriptionState(
                    isSubscribed = isUserSubscribed,
                    iconRes = toggleResId,
                    labelRes = labelResId
                )
            }
        }

    /**
     * Toggles the subscription state of an episode.
     * If the user is currently subscribed, the subscription is removed;
     * otherwise, a new subscription is created.
     *
     * @param vodId The episode/VOD content ID.
     * @return The new [SubscriptionState] after toggling, or a failure.
     */
    suspend fun toggleSubscription(vodId: String): Result<SubscriptionState> =
        withContext(Dispatchers.IO) {
            runCatching {
                val podCastRepository = getPodCastRepository(context)
                // The current state is read from the repository rather than taken from the UI, so
                // a stale button still flips the real state.
                val wasSubscribed = podCastRepository.isUserSubscribed(vodId)
                if (wasSubscribed) {
                    podCastRepository.unsubscribePodCast(vodId)
                } else {
                    podCastRepository.subscribePodCast(vodId)
                }

                // The new state is taken to be the opposite of the old one, not read back after
                // the call. A subscribe call that throws skips this through runCatching.
                val nowSubscribed = !wasSubscribed
                // The count report runs after the local change and swallows its own errors, so a
                // failed report never fails the toggle.
                updateSubscriptionCount(vodId, nowSubscribed)
                val toggleResId = if (nowSubscribed) {
                    R.drawable.selector_playback_subscription_on_btn
                } else {
                    R.drawable.selector_playback_subscription_off_btn
                }
                val labelResId = if (nowSubscribed) {
                    R.string.content_subscribe
                } else {
                    R.string.content_like
                }
                SubscriptionState(
                    isSubscribed = nowSubscribed,
                    iconRes = toggleResId,
                    labelRes = labelResId
                )
            }
        }

    /**
     * Reports a subscription count change ("up" or "down") for [vodId].
     * Failures are only logged.
     */
    suspend fun updateSubscriptionCount(vodId: String, increase: Boolean) {
        try {
            // This is a blocking execute() call, which is acceptable here only because callers
            // reach it on Dispatchers.IO.
            val response = createPodCastSimpleApi()
                .getPodCastCount("subscribe", vodId, if (increase) "up" else "down")
                .execute()
            if (response.isSuccessful) {
                Logger.debug("### Subscription count updated for vodId: $vodId (${if (increase) "UP" else "DOWN"})")
            }
        } catch (e: Exception) {
            Logger.error("Failed to update subscription count: $e")
        }
    }

    /**
     * Immutable snapshot of subscription UI state.
     */
    data class SubscriptionState(
        val isSubscribed: Boolean,
        @DrawableRes val iconRes: Int,
        @StringRes val labelRes: Int
    )
}
