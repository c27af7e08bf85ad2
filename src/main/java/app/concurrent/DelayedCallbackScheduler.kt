/*
 * Runs at most one callback after a delay on a Handler; the atomic flag makes start do nothing
 * while a run is pending, and stop cancels that run and drops the stored callback.
 */
package app.concurrent

import android.os.Handler
import java.util.concurrent.atomic.AtomicBoolean

class DelayedCallbackScheduler(private val handler: Handler) {
    private val dispatchTask = Runnable {
        // The flag is reset only after the callback has run, so a start made during the run is
        // still ignored.
        pendingCallback?.run()
        pendingCallback = null
        scheduled.set(false)
    }

    @Suppress("MemberVisibilityCanBePrivate")
    internal val dispatcher: Runnable = dispatchTask

    private var pendingCallback: Runnable? = null
    @Suppress("PrivatePropertyName")
    internal val scheduled: AtomicBoolean = AtomicBoolean(false)

    fun start(delayMillis: Long, callback: Runnable) {
        // A second start while one is pending keeps the first callback and delay.
        if (scheduled.compareAndSet(false, true)) {
            pendingCallback = callback
            handler.postDelayed(dispatcher, delayMillis)
        }
    }

    fun stop() {
        if (scheduled.compareAndSet(true, false)) {
            handler.removeCallbacks(dispatcher)
            pendingCallback = null
        }
    }
}
