/*
 * Callback for a send result that adds one engage count under the event name's value, but only
 * when enabled and the send succeeded.
 */
package analytics

import kr.co.raltalin.eventanalytics.model.EventName

class EngageCountCallback(
    private val isEnable: Boolean,
    private val eventTracker: EventTracker,
    private val eventName: EventName
) : (Boolean) -> Unit {

    override fun invoke(sent: Boolean) {
        if (!isEnable || !sent) {
            return
        }
        eventTracker.plusEngageEventCount(eventName.value)
    }
}
