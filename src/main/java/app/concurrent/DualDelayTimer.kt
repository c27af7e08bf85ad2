/*
 * Posts one timeout task to a Handler at most twice between stops: the first start waits
 * initialDelay, the second waits retryDelay, and later starts do nothing until stop resets both
 * flags and removes pending posts.
 */
package app.concurrent

import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

class DualDelayTimer(
    private val handler: Handler,
    private val initialDelay: Long,
    private val retryDelay: Long,
    private val callback: ExpiryCallback
) {
    private val firstRun = AtomicBoolean(false)
    private val secondRun = AtomicBoolean(false)

    private val timeoutTask = Runnable {
        // The flag is read when the task fires, not when it was posted.
        callback.run(firstRun.get())
    }

    fun start() {
        val firstStart = firstRun.compareAndSet(false, true)
        if (firstStart) {
            handler.postDelayed(timeoutTask, initialDelay)
        } else if (secondRun.compareAndSet(false, true)) {
            handler.postDelayed(timeoutTask, retryDelay)
        }
    }

    fun stop() {
        firstRun.set(false)
        secondRun.set(false)
        handler.removeCallbacks(timeoutTask)
    }
}
