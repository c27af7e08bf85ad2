/*
 * Shared client that fetches live data for a video and posts events to a log endpoint, each
 * request on its own single-thread executor. send prints the event, mirrors it to a debug endpoint
 * without a completion when debug logging is on, and then either reports success at once in dry
 * mode or hands the event to sendInternal.
 */
package analytics

import app.dispatch.TaskRunnable
import app.tasks.TaggedRunnable
import kr.co.raltalin.eventanalytics.model.EventModel
import kr.co.raltalin.eventanalytics.model.LiveData
import java.util.concurrent.Executors

class EventAnalyticsClient {

    companion object {
        val instance: EventAnalyticsClient = EventAnalyticsClient()
    }

    var dryMode = false
    var debugLogMode = false

    fun fetchLiveData(videoId: String?, completion: ((Boolean, LiveData?) -> Unit)? = null) {
        // A null or empty id fails at once with no data, and no thread is started.
        if (videoId.isNullOrEmpty()) {
            completion?.invoke(false, null)
        } else {
            val eventThreadPool = Executors.newSingleThreadExecutor()
            eventThreadPool.execute(
                TaskRunnable(10, videoId, completion)
            )
            // shutdown still lets the queued task run, then releases the thread, so each call's
            // executor is used once.
            eventThreadPool.shutdown()
        }
    }

    fun send(event: EventModel, completion: ((Boolean) -> Unit)? = null) {
        EventLogger.printEvent(event)

        if (debugLogMode) {
            val debugUrl = "https://log.cloud.example/event.log.debug"
            this.sendInternal(debugUrl, event, null)
        }

        // Dry mode skips the real post but still reports success to the caller.
        if (this.dryMode) {
            completion?.invoke(true)
        } else {
            val url = "https://log.cloud.example/event.log"
            this.sendInternal(url, event, completion)
        }
    }

    fun sendInternal(
        url: String,
        event: EventModel,
        completion: ((Boolean) -> Unit)? = null
    ) {
        val eventThreadPool = Executors.newSingleThreadExecutor()
        eventThreadPool.execute(
            TaggedRunnable(event, 2, completion, url)
        )
        eventThreadPool.shutdown()
    }
}
