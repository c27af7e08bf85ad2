/*
 * Creates Deferred tasks and blocks a thread until one finishes. The factories return a
 * DeferredImpl that is either already settled with a result, an exception or a cancellation, or
 * settled later by running a Callable on an executor. Each blocking wait returns at once if the
 * deferred is complete. Otherwise it attaches one WaitListener as the success, failure and cancel
 * callback, blocks on that listener's latch, and then unwraps the outcome through getResult.
 */
package app.deferred

import app.concurrent.Preconditions
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object DeferredTasks {

    @JvmStatic
    fun <TResult> await(deferred: Deferred<TResult>): TResult? {
        Preconditions.checkNotMainThread()
        // A deferred that has already finished is read directly, so no listener or latch is
        // needed.
        if (deferred.isComplete) {
            return getResult(deferred)
        }
        val deferredWaitListener =
            WaitListener()
        setWaiter<TResult>(
            deferred,
            deferredWaitListener
        )
        // Waits with no time limit until any of the three callbacks counts the latch down.
        deferredWaitListener.await()
        return getResult(deferred)
    }

    @JvmStatic
    @JvmOverloads
    fun <TResult> call(
        callable: Callable<TResult>,
        executor: Executor = TaskExecutors.UI_THREAD_EXECUTOR
    ): Deferred<TResult> {
        val task = DeferredImpl<TResult>()
        // The deferred is returned before the callable runs, and it settles whenever the executor
        // gets to the lambda.
        executor.execute { completeFromCallable(task, callable) }
        return task
    }

    /** Completes the task with what the callable returns or throws. */
    @JvmStatic
    fun <TResult> completeFromCallable(task: DeferredImpl<TResult>, callable: Callable<TResult>) {
        try {
            task.setResult(callable.call())
        } catch (e: Exception) {
            task.setException(e)
        } catch (e: Throwable) {
            task.setException(
                RuntimeException(
                    e
                )
            )
        }
    }

    @JvmStatic
    fun <TResult> callInBackground(callable: Callable<TResult>): Deferred<TResult> {
        return call(callable, TaskExecutors.BACKGROUND_EXECUTOR)
    }

    @JvmStatic
    fun <TResult> forCanceled(): Deferred<TResult> {
        val task = DeferredImpl<TResult>()
        task.setCanceled()
        return task
    }

    @JvmStatic
    fun <TResult> forException(exception: Exception?): Deferred<TResult> {
        val task = DeferredImpl<TResult>()
        task.setException(exception)
        return task
    }

    @JvmStatic
    fun <TResult> forResult(tResult: TResult): Deferred<TResult> {
        val task = DeferredImpl<TResult>()
        task.setResult(tResult)
        return task
    }

    internal fun <TResult> getResult(deferred: Deferred<TResult>): TResult? {
        // A successful result is returned even if it is null.
        if (deferred.isSuccessful) {
            return deferred.result
        }
        // Cancellation becomes a CancellationException. Any other failure is wrapped in an
        // ExecutionException, so await callers see only these two types.
        return if (deferred.isCanceled) {
            throw CancellationException("Deferred is already canceled.")
        } else {
            throw ExecutionException(deferred.exception)
        }
    }

    internal fun <TResult> setWaiter(
        deferred: Deferred<TResult>,
        deferredWaitListener: DeferredTasks.WaitListener
    ) {
        // The immediate executor runs the countdown on whatever thread completes the deferred, so
        // the release does not wait on another executor.
        deferred.addSuccessCallback(
            deferredWaitListener,
            TaskExecutors.IMMEDIATE_EXECUTOR
        )
        deferred.addFailureCallback(
            deferredWaitListener,
            TaskExecutors.IMMEDIATE_EXECUTOR
        )
        deferred.addCanceledCallback(
            deferredWaitListener,
            TaskExecutors.IMMEDIATE_EXECUTOR
        )
    }

    @JvmStatic
    @Throws(InterruptedException::class, TimeoutException::class)
    fun <TResult> await(deferred: Deferred<TResult>, timeoutMillis: Long): TResult? {
        if (deferred.isComplete) {
            return getResult(deferred)
        }
        val deferredWaitListener =
            WaitListener()
        setWaiter<TResult>(
            deferred,
            deferredWaitListener
        )
        // The latch returns false if time runs out first. For example, a timeoutMillis of 0 on a
        // pending deferred throws TimeoutException at once.
        return if (deferredWaitListener.await(timeoutMillis)) {
            getResult(deferred)
        } else throw TimeoutException("Timed out waiting for Deferred.")
    }

    /** Releases the waiting thread once the deferred succeeds, fails or is canceled. */
    class WaitListener : SuccessListener<Any?>, FailureListener, CancelListener {
        @JvmField
        val clatch: CountDownLatch = CountDownLatch(1)

        override fun onSuccess(t: Any?) {
            clatch.countDown()
        }

        override fun onFailure(e: Exception) {
            clatch.countDown()
        }

        override fun onCanceled() {
            clatch.countDown()
        }

        fun await() {
            clatch.await()
        }

        @Throws(InterruptedException::class)
        fun await(timeoutMillis: Long): Boolean {
            return clatch.await(timeoutMillis, TimeUnit.MILLISECONDS)
        }
    }

}
