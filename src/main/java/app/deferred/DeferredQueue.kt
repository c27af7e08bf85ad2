package app.deferred

import java.util.Collections
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException

/**
 * Runs queued tasks on its executor and keeps the ones not yet finished; a task that the executor
 * rejects is failed at once.
 */
class DeferredQueue(private val executor: Executor) {

    /** A task that a queue runs. */
    interface Item {
        fun getRunnable(): Runnable

        fun handleError(exception: Exception)

        fun isCompleted(): Boolean
    }

    /** What a task is made for: its token cancels the task. */
    interface Node {
        val cancellationToken: CancellationToken?
    }

    private val items = Collections.synchronizedSet(LinkedHashSet<Item>())

    fun enqueue(item: Item) {
        items.add(item)
        try {
            executor.execute(item.getRunnable())
        } catch (e: RejectedExecutionException) {
            item.handleError(e)
        }
    }

    fun enqueue(items: Collection<Item>) {
        items.forEach(::enqueue)
    }

    fun remove(item: Item) {
        items.remove(item)
    }

    companion object {
        /** Starts each task at once on a thread of its own. */
        @JvmField
        val IMMEDIATE_DEFERRED_QUEUE = DeferredQueue(Executors.newCachedThreadPool())

        /** Runs network and file tasks, a few at a time. */
        @JvmField
        val IO_DEFERRED_QUEUE = DeferredQueue(Executors.newFixedThreadPool(4))
    }
}
