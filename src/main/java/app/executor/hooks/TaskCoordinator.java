package app.executor.hooks;

import okhttp3.internal.concurrent.TaskRunner;

/**
 * Supplies the clock, waiting, notifying and execution used by a task runner.
 */
public interface TaskCoordinator {
  long nanoTime();
  void beforeTask(TaskRunner runner);
  /**
   * The wait length is in nanoseconds, the same unit as nanoTime().
   */
  void coordinatorWait(TaskRunner runner, long nanos);
  void coordinatorNotify(TaskRunner runner);
  void execute(Runnable runnable);
}
