/*
 * Completion for a live-data fetch: on success it refreshes the tracker's live view status data,
 * and in either case it then sends the content view status for the session.
 */
package analytics

import kr.co.raltalin.eventanalytics.model.LiveData
import kr.co.raltalin.eventanalytics.model.ViewStatusModel

class LiveViewStatusCallback(
    private val eventTracker: EventTracker,
    private val sessionId: String,
    private val model: ViewStatusModel
) : (Boolean, LiveData?) -> Unit {

    override fun invoke(sent: Boolean, liveData: LiveData?) {
        if (sent) {
            eventTracker.resetLiveViewStatusData(liveData)
        }
        eventTracker.sendContentViewStatus(sessionId, model)
    }
}
