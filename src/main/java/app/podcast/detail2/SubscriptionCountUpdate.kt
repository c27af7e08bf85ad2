/*
 * Asks the fragment to update the subscription count and logs any Exception instead of rethrowing
 * it. It always clears podcastSubscriptionData's pending flag, whether the update succeeded or
 * not.
 */
package app.podcast.detail2

import logging.Logger

class SubscriptionCountUpdate(private val fragment: ProgramDetailFragment, private val podcastId: String, private val subscribe: Boolean) {

    suspend fun update() {
        try {
            fragment.updateSubscriptionCount(podcastId, subscribe)
        } catch (e: Exception) {
            Logger.error("구독 카운트 업데이트 실패", e)
        } finally {
            fragment.viewModel.podcastSubscriptionData.resetPending()
        }
    }
}
