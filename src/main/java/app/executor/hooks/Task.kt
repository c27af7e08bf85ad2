package app.executor.hooks

import okhttp3.internal.concurrent.TaskQueue

/** A unit of work that can be assigned to a [TaskQueue]. */
abstract class Task constructor(
    /** A human-readable name to describe this task. */
    val name: String,
    val cancelable: Boolean = true,
) {
    /**
     * A task belongs to at most one queue: assigning the same queue again does nothing, and any
     * other queue throws.
     */
    internal fun initQueue(queue: TaskQueue) {
        if (this.queue === queue) return // yes, we're using ===
        if (this.queue != null) {
            throw IllegalStateException("task is in multiple queues")
        }
        this.queue = queue
    }
    /** A queue to which this task has been assigned, or null if it has no queue assigned. */
    internal var queue: TaskQueue? = null

    /** The nano time at which this task should next execute; -1 until it is set. */
    internal var nextExecuteNanoTime: Long = -1

    /** Runs this task once. */
    abstract fun runOnce(): Long

    override fun toString(): String = name
}
