/*
 * Runnable posted to a Handler that also serves as the Disposable returned to callers. Disposing
 * removes its pending posts from the handler. run calls the delegate and sends any Throwable to
 * RxJavaPlugins.onError instead of letting it escape into the looper.
 */
package app.schedulers.android;

import android.os.Handler;

import io.reactivex.disposables.Disposable;

import io.reactivex.plugins.RxJavaPlugins;

public final class ScheduledRunnable implements Runnable, Disposable {
  public final Handler handler;
  public final Runnable delegate;

  public volatile boolean disposed;

  public ScheduledRunnable(Handler handler, Runnable delegate) {
    this.handler = handler;
    this.delegate = delegate;
  }

  @Override public void dispose() {
    // Removes pending posts only; if run has already started, the delegate still finishes, because
    // run never checks disposed.
    handler.removeCallbacks(this);
    disposed = true;
  }

  @Override public boolean isDisposed() {
    return disposed;
  }

  @Override public void run() {
    try {
      delegate.run();
    } catch (Throwable t) {
      RxJavaPlugins.onError(t);
    }

  }
}
