/*
 * Runs a subclass's apply() inside a lazily created TaskFutureTask, which also serves as the queue
 * item's runnable. When that future finishes, complete() or handleError() removes the task from
 * its DeferredQueue, marks it completed and posts onResponse or onFailure to the main thread. The
 * blocking get() calls also remove the task and rethrow failures after unwrapping
 * ExecutionException. Cancelling the node's token cancels the future with interruption.
 */
package app.deferred

import android.os.Handler
import android.os.Looper
import app.concurrent.ExceptionUnwrapper
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

abstract class DeferredTask<T>(
    private val deferredQueue: DeferredQueue,
    deferredNodeItem: DeferredQueue.Node
) : DeferredQueue.Item, Callable<T> {

    /**
     * Callbacks are posted here so that onResponse and onFailure run on the main thread, whichever
     * thread finished the future.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val lazyFuture = lazy { TaskFutureTask(this) }
    /**
     * Both complete() and handleError() set this flag, so isCompleted() reports true after success
     * as well as after failure.
     */
    private val cancelled = AtomicBoolean(false)

    init {
        // Cancelling the node's token interrupts the running future
        deferredNodeItem.cancellationToken?.register { getFuture().cancel(true) }
    }

    fun getFuture(): FutureTask<T> {
        return lazyFuture.value
    }

    @Throws(Exception::class)
    abstract fun apply(): T

    override fun call(): T {
        return apply()
    }

    @Throws(Exception::class)
    fun get(): T {
        try {
            val result = getFuture().get()
            // The task is removed on both the success and the exception path, so the queue drops
            // it whether get() returns or throws.
            deferredQueue.remove(this)
            return result
        } catch (e: Exception) {
            deferredQueue.remove(this)
            throw ExceptionUnwrapper.unwrapException(e, ExecutionException::class.java)
        }
    }

    @Throws(Exception::class)
    operator fun get(timeout: Long, unit: TimeUnit): T {
        try {
            val result = getFuture().get(timeout, unit)
            deferredQueue.remove(this)
            return result
        } catch (e: Exception) {
            deferredQueue.remove(this)
            throw ExceptionUnwrapper.unwrapException(e, ExecutionException::class.java)
        }
    }

    override fun getRunnable(): Runnable {
        return getFuture()
    }

    abstract fun onResponse(response: T)

    abstract fun onFailure(exception: Exception)

    override fun handleError(exception: Exception) {
        deferredQueue.remove(this)
        cancelled.set(true)
        handler.post { notifyFailure(this, exception) }
    }

    override fun isCompleted(): Boolean {
        return cancelled.get()
    }

    fun complete(response: T) {
        deferredQueue.remove(this)
        cancelled.set(true)
        handler.post { notifyResponse(this, response) }
    }

    companion object {
        @JvmStatic
        fun notifyFailure(task: DeferredTask<*>, exception: Exception) {
            task.onFailure(exception)
        }

        @JvmStatic
        fun <T> notifyResponse(task: DeferredTask<T>, response: T) {
            task.onResponse(response)
        }
    }
}
