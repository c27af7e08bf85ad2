/*
 * Wraps java.util.Timer to run a task after one period and then every period; the task receives
 * its own TimerTask, so it can cancel itself.
 */
package analytics

import java.util.Timer
import java.util.TimerTask

class PeriodicTimer {
    var period: Long = -1
    private var timer: Timer? = null

    fun run(period: Long, task: (TimerTask) -> Unit) {
        // Zero or negative periods are ignored, which keeps any running timer and the old period.
        if (period <= 0) {
            return
        }

        timer?.cancel()

        this.period = period
        timer = Timer().apply {
            this.schedule(PeriodicTimerTask(task), period, period)
        }
    }

    fun cancel() {
        timer?.cancel()
    }

    private class PeriodicTimerTask(private val task: (TimerTask) -> Unit): TimerTask() {
        override fun run() {
            task.invoke(this)
        }
    }
}
