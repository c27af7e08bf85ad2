/*
 * Scheduler worker that posts each task to its handler as a message tagged with the worker itself,
 * so dispose can drop every pending message in one call. A volatile disposed flag stops new
 * scheduling. The flag is checked both before and after posting, because dispose may run on
 * another thread between the two checks.
 */
package app.schedulers.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

public final class HandlerWorker extends Scheduler.Worker {
  public final Handler handler;
  public final boolean async;

  /**
   * Only ever changes from false to true; it is volatile so that a dispose on one thread is seen
   * by schedule on another.
   */
  public volatile boolean disposed;

  public HandlerWorker(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }

  @Override public void dispose() {
    disposed = true;
    // Removes only messages whose obj is this worker; a task that is already running is not
    // interrupted.
    handler.removeCallbacksAndMessages(this /* token */);
  }

  @Override public boolean isDisposed() {
    return disposed;
  }

  @SuppressLint("NewApi")
  @Override public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    if (disposed) {
      // A disposed worker posts nothing and hands back a handle that is already disposed.
      return Disposables.disposed();
    }

    run = RxJavaPlugins.onSchedule(run);
    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
    Message message = Message.obtain(handler, scheduled);
    message.obj = this; // Used as token for batch disposal of this worker's runnables.
    if(async) {
      message.setAsynchronous(true);
    }

    // Uses the same millisecond truncation as HandlerScheduler.scheduleDirect.
    handler.sendMessageDelayed(message, unit.toMillis(delay));

    // Re-check disposed state for removing in case we were racing a call to dispose().
    if (disposed) {
      // Undoes the post when dispose ran after the first check but before sendMessageDelayed,
      // because the removal inside dispose would then have missed this message.
      handler.removeCallbacks(scheduled);
      return Disposables.disposed();
    }

    return scheduled;
  }
}
