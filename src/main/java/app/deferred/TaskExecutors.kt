/*
 * Gives deferred work three places to run: the main thread's looper, a shared cached thread pool,
 * or the calling thread.
 */
package app.deferred

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The executors that deferred callbacks and continuations run on.
 */
object TaskExecutors {
    private val mainHandler = Handler(Looper.getMainLooper())

    @JvmField
    val UI_THREAD_EXECUTOR: Executor = Executor { mainHandler.post(it) }

    @JvmField
    val BACKGROUND_EXECUTOR: Executor = Executors.newCachedThreadPool()

    /**
     * Runs the task right away on the thread that calls execute, for example the thread that
     * completes a deferred.
     */
    @JvmField
    val IMMEDIATE_EXECUTOR: Executor = Executor { it.run() }
}
