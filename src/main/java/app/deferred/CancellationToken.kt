package app.deferred

/**
 * Tells a task whether its cancellation was asked for, and runs what is registered when it is.
 */
interface CancellationToken {
    fun isCancellationRequested(): Boolean

    fun register(runnable: Runnable): CancellationToken
}
