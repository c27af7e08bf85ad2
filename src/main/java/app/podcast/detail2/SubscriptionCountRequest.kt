/*
 * Sends a subscribe count change, "up" when subscribing and "down" otherwise, then suspends until
 * the body arrives. await throws on a failed call.
 */
package app.podcast.detail2

import app.network.PodCastApiFactory
import retrofit2.await

class SubscriptionCountRequest(private val podcastId: String, private val subscribe: Boolean) {

    suspend fun request(): String? {
        val service = PodCastApiFactory.createPodCastSimpleApi()
        val subscribeVal = if(subscribe) "up" else "down"
        return service.getPodCastCount("subscribe", podcastId, subscribeVal).await()
    }
}
