/*
 * Forwards app lifecycle events to the shared EventAnalyticsClient: ON_START calls onStart() and
 * ON_PAUSE calls onStop(), while ON_STOP, ON_RESUME and all other events do nothing.
 */
package analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import logging.Logger

class LifecycleListener : LifecycleEventObserver {

    /**
     * Looked up on each access rather than stored.
     */
    private val instance: EventAnalyticsClient
        get() { return EventAnalyticsClient.instance }

    init {
        Logger.d("LifecycleListener.init()")
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> {
                instance.onStart()
            }

            Lifecycle.Event.ON_STOP -> {

            }

            Lifecycle.Event.ON_RESUME -> {

            }

            Lifecycle.Event.ON_PAUSE -> {

                instance.onStop()
            }

            else -> {}
        }
    }
}
