/*
 * Subscription that carries no items and only records, in a volatile flag other threads can read,
 * that cancel or dispose was called.
 */
package app.syvabex;

public final class DisposableSubscription extends NoOpQueueSubscription {
  public volatile boolean disposed;

  @Override
  public void cancel() {
    this.disposed = true;
  }

  @Override
  public void dispose() {
    this.disposed = true;
  }

  @Override
  public boolean isDisposed() {
    return this.disposed;
  }
}
