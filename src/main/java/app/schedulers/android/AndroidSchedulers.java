package app.schedulers.android;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import ad.core.DeferredCallable;

import io.reactivex.android.plugins.RxAndroidPlugins;

import io.reactivex.Scheduler;

/**
 * Android-specific Schedulers.
 */
public abstract class AndroidSchedulers {
  /**
   * Built once when the class loads. The plugin init hook may substitute a different scheduler.
   */
  public static final Scheduler MAIN_THREAD =
          RxAndroidPlugins.initMainThreadScheduler(new DeferredCallable(2));

  /** A {@link Scheduler} which executes actions on the Android main thread. */
  public static Scheduler mainThread() {
    // The plugin hook is consulted on every call, so a handler installed later still takes effect.
    return RxAndroidPlugins.onMainThreadScheduler(MAIN_THREAD);
  }

  /** A {@link Scheduler} which executes actions on {@code looper}. */
  public static Scheduler from(Looper looper) {
    // Defaults to async messages, so sync barriers do not hold these actions back.
    return from(looper, true);
  }

  /**
   * A {@link Scheduler} which executes actions on {@code looper}.
   * If {@code async} is true, the scheduler will use async
   * messages to avoid being blocked by sync barriers.
   *
   * @param looper the looper.
   * @param async if set to true, the scheduler uses async messages.
   */
  @SuppressLint("NewApi")
  public static Scheduler from(Looper looper, boolean async) {
    // Fails fast here rather than later inside the Handler.
    if (looper == null) throw new NullPointerException("looper == null");
    return new HandlerScheduler(new Handler(looper), async);
  }
}
