package app.deferred

import app.deferredimpl.CallableTaskRunner

class DeferredCompleter(cancellationToken: CancellationToken? = null) {

    private val deferred = CallableTaskRunner()

    init {
        // Cancelling the token cancels the wrapped deferred; with no token it can only finish by
        // result or exception.
        cancellationToken?.register { deferred.cancel() }
    }

    internal fun getDeferredImpl(): CallableTaskRunner {
        return this.deferred
    }

    fun getDeferred(): PodCastBottomAdapter {
        return this.deferred
    }

    fun setException(e: Exception) {
        deferred.setException(e)
    }

    fun setResult(value: Any?) {
        deferred.setResult(value)
    }

    /**
     * The try variants are meant for callers that may race to complete.
     */
    fun trySetException(e: Exception) {
        deferred.trySetException(e)
    }

    fun trySetResult(value: Any?): Boolean {
        return deferred.trySetResult(value)
    }
}
