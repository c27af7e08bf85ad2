/*
 * Holder for a session id, its new flag and an event model.
 */
package analytics

import kr.co.raltalin.eventanalytics.model.EventModel

class SessionState {
    var id: String = ""
    var new: Boolean = false
    val event: EventModel = EventModel()
}
