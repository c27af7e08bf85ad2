/*
 * Polls for interaction info while owner.isActive. Each pass calls requestInteraction with an
 * empty argument, hands the first callback to InteractionCallbackRouter kind 0 and the second to
 * GuardedCallbackRouter kind 0, then waits before checking again.
 */
package unnamed

import app.appbar.InteractionApiClient
import kotlinx.coroutines.delay
import logging.Logger

// Requests the interaction info every five seconds while the owner is active.
class BroadcastInfoLoop(private val owner: BroadcastInfoManager, private val callback: (Boolean?) -> Unit) {
    suspend fun run() {
        while (owner.isActive) {
            try {
                Logger.debug("### requestBroadcastInfo() 요청")
                InteractionApiClient.getInstance()
                    .requestInteraction(
                        "",
                        { body -> unnamed.InteractionCallbackRouter(0, owner, callback).invoke(body) },
                        { msg -> unnamed.GuardedCallbackRouter(owner, 0).invoke(msg) }
                    )
            } catch (e: Exception) {
                Logger.error("Error requesting broadcast info", e)
            }
            // The wait also runs after a failure, so an exception never makes the loop retry
            // without a pause.
            kotlinx.coroutines.delay(5000)
        }
    }
}
