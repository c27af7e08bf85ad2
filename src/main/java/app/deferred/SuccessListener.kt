package app.deferred

/**
 * Told the result of a deferred task that succeeded.
 */
fun interface SuccessListener<TResult> {
    fun onSuccess(result: TResult)
}
