/*
 * Static access point, callable from Java, that returns EventTracker.getInstance() on every read.
 */
package analytics

class EventTrackerAccessor {

    companion object {
        @JvmStatic
        val instance: EventTracker
            get() = EventTracker.getInstance()
    }
}
