package events

/**
 * The event hub of the SDK's error reporting: it keeps the latest breadcrumbs, oldest first, for the next
 * report.
 */
class DefaultEventHub : EventHub {
    private val entries = ArrayDeque<Breadcrumb>()

    override fun addBreadcrumb(breadcrumb: Breadcrumb) {
        synchronized(entries) {
            if (entries.size == MAX_BREADCRUMBS) entries.removeFirst()
            entries.addLast(breadcrumb)
        }
    }

    val breadcrumbs: List<Breadcrumb>
        get() = synchronized(entries) { entries.toList() }

    companion object {
        const val MAX_BREADCRUMBS = 50
    }
}
