package app.deferred

/**
 * Told the exception of a deferred task that failed.
 */
fun interface FailureListener {
    fun onFailure(exception: Exception)
}
