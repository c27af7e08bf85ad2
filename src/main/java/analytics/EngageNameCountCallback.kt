/*
 * Uses the same enabled-and-sent check as the event-name callback, but counts under a raw string
 * key passed in directly.
 */
package analytics

class EngageNameCountCallback(
    private val isEnable: Boolean,
    private val eventTracker: EventTracker,
    private val value: String
) : (Boolean) -> Unit {

    override fun invoke(sent: Boolean) {
        if (isEnable && sent) {
            eventTracker.plusEngageEventCount(value)
        }
    }
}
