package app.executor.hooks

import java.util.logging.Level

/** Runs the tasks of [taskRunner] one after another until none is left, logging each run when fine logging is on. */
class TaskRunnerLoop(
    val taskRunner: TaskRunner
): Runnable {
    override fun run() {
        var logElapsedTime = false
        var startNanos: Long = -1
        var task: Task
        var queue: TaskQueue
        var failure: Throwable
        clock@while(true) {
            // if get null return
            task = synchronized(taskRunner) { taskRunner.awaitTaskToRun() ?: return }
            queue = task.queue!!
            logElapsedTime = TaskRunner.logger.isLoggable(Level.FINE)
            if (logElapsedTime) {
                startNanos = queue.taskRunner.backend.nanoTime()
                TaskLogger.log(task, queue, "starting")
            }
            try {
                taskRunner.runTask(task)
            } catch (throwable: Throwable) {
                // Hand the loop over to another thread, then fail with the task's error
                failure = try {
                    // Resubmitting this same loop lets the remaining tasks keep running on another
                    // thread. If that submission itself throws, its error is rethrown instead of
                    // the task's.
                    taskRunner.backend.execute(this)
                    throwable
                } catch (executeFailure: Throwable) {
                    executeFailure
                }
                break@clock
            }
            if (logElapsedTime) {
                TaskLogger.log(task, queue,
                    "finished run in ${TaskLogger.formatDuration(queue.taskRunner.backend.nanoTime() - startNanos)}"
                )
            }
        }
        // The failure log reuses the task, queue and start time of the run that threw, because the
        // break leaves right after the catch.
        if (logElapsedTime) {
            TaskLogger.log(task, queue, "failed a run in " +
                    "${TaskLogger.formatDuration(queue.taskRunner.backend.nanoTime() - startNanos)}")
        }
        throw failure
    }
}
