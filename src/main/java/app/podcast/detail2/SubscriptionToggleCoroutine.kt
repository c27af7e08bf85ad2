/*
 * Toggles one podcast's subscription inside a coroutine and then syncs the episode list fragment
 * with the result. On success it updates the header icon and label, publishes the new subscribed
 * flag and clears the pending subscription marker. On failure it logs the error and clears the
 * same marker, so the marker is cleared either way.
 */
package app.podcast.detail2

import logging.Logger
import kotlinx.coroutines.CoroutineScope

class SubscriptionToggleCoroutine(val fragment: EpisodeListFragment, val podcastId: String) :
    suspend (CoroutineScope) -> kotlin.Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val result = fragment.subscriptionManager.toggleSubscription(podcastId)
        if (result.isSuccess) {
            val newState = result.getOrThrow()
            val binding = fragment.binding
            // When binding is null, only the view update is skipped; the state updates below still
            // run.
            if (binding != null) {
                binding.podcastPlayerTopSubscriptionIcon.setImageResource(newState.iconRes)
                binding.podcastPlayerTopSubscriptionLabel.text = fragment.getString(newState.labelRes)
            }
            fragment.subscribedState.value = newState.isSubscribed
            fragment.podcastViewModel.podcastSubscriptionData.resetPending()
        }
        // A Result holds either a value or an exception, so exactly one of the two branches runs.
        val exception = result.exceptionOrNull()
        if (exception != null) {
            Logger.error("Failed to toggle subscription: $exception")
            fragment.podcastViewModel.podcastSubscriptionData.resetPending()
        }
    }
}
