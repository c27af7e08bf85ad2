/*
 * Runs a delayed task for each tracked token unless cancel comes first. track stores the task
 * under the lock, then schedules it after timeoutMillis (default 90 minutes, 5,400,000 ms); cancel
 * removes it and unschedules it.
 */
package app.scheduling2

import androidx.work.RunnableScheduler
import ads.video.dispatch.PostedTask
import work.WorkLauncher
import work.StartStopToken
import java.util.concurrent.TimeUnit

class WorkStopper @JvmOverloads constructor(private val runnableScheduler: RunnableScheduler, val scheduler: WorkLauncher, private val timeoutMillis: Long = TimeUnit.MINUTES.toMillis(90L)) {

    private val lock = Any()
    /**
     * Holds one runnable per token, so tracking a token again replaces its stored entry.
     */
    private val pendingRunnables = mutableMapOf<StartStopToken, Runnable>()

    fun cancel(token: StartStopToken) {
        synchronized(lock) {
            pendingRunnables.remove(token)
        }?.let {
            // Reached only when the token was still stored; unknown tokens are ignored.
            runnableScheduler.cancel(it)
        }
    }

    fun track(token: StartStopToken) {
        val task = PostedTask(12, this, token)
        synchronized(lock) {
            pendingRunnables.put(token, task)
        }
        runnableScheduler.scheduleWithDelay(timeoutMillis, task)
    }
}
