/*
 * Suspends to ask the fragment's subscription manager whether the channel is subscribed. On
 * success it updates the top bar's icon and label and publishes the flag to subscribedState. A
 * failure is only logged and leaves the views and the state unchanged.
 */
package app.podcast.detail2

import logging.Logger

/**
 * Handles async checking and updating of subscription status
 */
class SubscriptionStatusUpdater(
    private val fragment: EpisodeListFragment,
    private val channelId: String
) {

    suspend fun update() {
        val result = fragment.subscriptionManager.checkSubscription(channelId)

        result.getOrNull()?.let { state ->
            fragment.binding?.apply {
                podcastPlayerTopSubscriptionIcon.setImageResource(state.iconRes)
                podcastPlayerTopSubscriptionLabel.setText(state.labelRes)
            }
            fragment.subscribedState.value = state.isSubscribed
        }


        result.exceptionOrNull()?.let {
            Logger.error("Failed to check subscription: $it")
        }

    }
}
