/*
 * Owns one DeferredImpl and lets the producer settle it through the set and trySet calls, while
 * consumers see it only as a Deferred. When a token is given, cancelling that token cancels the
 * task.
 */
package app.deferred

class DeferredCompleter<TResult>(cancellationToken: CancellationToken? = null) {

    private val task = DeferredImpl<TResult>()

    init {
        cancellationToken?.register { task.cancel() }
    }

    internal fun getDeferredImpl(): DeferredImpl<TResult> {
        return this.task
    }

    val deferred: Deferred<TResult>
        get() = this.task

    fun setException(e: Exception) {
        task.setException(e)
    }

    fun setResult(value: TResult) {
        task.setResult(value)
    }

    fun trySetException(e: Exception) {
        task.trySetException(e)
    }

    fun trySetResult(value: TResult): Boolean {
        return task.trySetResult(value)
    }
}
