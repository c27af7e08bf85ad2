/*
 * Callback for a send result that counts under ENGAGEMENT's value, only when it was built with the
 * flag set and the send succeeded.
 */
package analytics

import kr.co.raltalin.eventanalytics.model.EventName

class EngagementCountCallback(
    private val isEngagement: Boolean,
    private val eventTracker: EventTracker
) : (Boolean) -> Unit {

    override fun invoke(sent: Boolean) {
        if (isEngagement && sent) {
            eventTracker.plusEngageEventCount(EventName.ENGAGEMENT.value)
        }
    }
}
