/*
 * RxJava scheduler backed by an Android Handler. Each worker it creates shares the same handler
 * and async flag, and scheduleDirect posts a single task without any worker. Tasks run on
 * whichever thread the handler's looper serves.
 */
package app.schedulers.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.disposables.Disposable;

import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

public final class HandlerScheduler extends Scheduler {
  public final Handler handler;
  public final boolean async;

  public HandlerScheduler(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }

  @Override public Scheduler.Worker createWorker() {
    return new HandlerWorker(handler, async);
  }

  @SuppressLint("NewApi")
  @Override public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
    if (run == null) throw new NullPointerException("run == null");
    if (unit == null) throw new NullPointerException("unit == null");

    // The plugin hook may replace run, so the wrapper below must use the returned value.
    run = RxJavaPlugins.onSchedule(run);
    ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
    // Unlike in HandlerWorker, no token goes into obj, so only the returned ScheduledRunnable can
    // cancel this message.
    Message message = Message.obtain(handler, scheduled);
    if(async) {
      message.setAsynchronous(true);
    }

    // The delay is truncated to whole milliseconds: 1500 microseconds becomes 1 ms, and anything
    // under 1 ms is posted with no delay.
    handler.sendMessageDelayed(message, unit.toMillis(delay));

    return scheduled;
  }
}
