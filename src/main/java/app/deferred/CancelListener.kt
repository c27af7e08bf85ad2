package app.deferred

/**
 * Told that a deferred task was canceled.
 */
fun interface CancelListener {
    fun onCanceled()
}
