package events

/**
 * A module of the SDK's error reporting that reports what it sees to the event hub it is registered with.
 */
interface Integration {
    fun register(hub: EventHub)
}
