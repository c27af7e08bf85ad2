package visibility

/**
 * Told when an ad view has been visible enough for long enough (ViewObserver.addImpressionObserver):
 * with the look that met it, or, for an observer of several visible times, with the times met so far.
 */
fun interface ImpressionCallback {
    fun onFulfilled(entry: ViewObserverEntry, previousEntry: ViewObserverEntry?)

    fun onFulfilled(fulfilledThresholds: Set<Long>) {}
}
