package app.deferred

import app.concurrent.ExceptionUnwrapper
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask

internal class TaskFutureTask<T>(
    private val deferred: DeferredTask<T>
) : FutureTask<T>(deferred) {

    // Forwards the outcome of the finished task to the owning DeferredTask
    override fun done() {
        try {
            // done also runs after cancellation; get then throws, so a cancelled task reaches
            // handleError.
            deferred.complete(get())
        } catch (e: Exception) {
            deferred.handleError(ExceptionUnwrapper.unwrapException(e, ExecutionException::class.java))
        }
    }
}
