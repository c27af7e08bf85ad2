package app.deferred

/**
 * Told the result of a deferred task that succeeded.
 */
fun interface SuccessListener {
    fun onSuccess(result: Any?)
}
