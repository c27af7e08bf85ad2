/*
 * Counts down pending tasks and fires at most one callback: success when the count hits zero, or
 * error on the first failure, which sets the count to -1.
 */
package app.concurrent

import java.util.concurrent.atomic.AtomicInteger

abstract class TaskCompletionTracker(count: Int) {
    private val remaining = AtomicInteger(count)

    val completed: Boolean
        get() = remaining.get() <= 0

    fun taskCompleted() {
        // With count 3 the third call moves 1 to 0 and fires; from -1 or an initial 0 it never
        // fires.
        if (remaining.decrementAndGet() == 0) {
            onAllTasksCompleted()
        }
    }

    fun taskFailed(errorMessage: String) {
        if (remaining.getAndSet(-1) > 0) {
            // Only the first failure while tasks are still pending reports the error
            onCompletedByError(errorMessage)
        }
    }

    abstract fun onAllTasksCompleted()
    abstract fun onCompletedByError(errorMessage: String)
}
