/*
 * Base for subscriptions that never hold items. The queue side always reports empty, poll returns
 * null, clear and request do nothing, and both offer overloads throw. Only ASYNC fusion is
 * granted. Subclasses may override cancel, dispose and isDisposed, which here do nothing and
 * report not disposed.
 */
package app.syvabex;

public abstract class NoOpQueueSubscription implements QueueSubscription, QueueDisposable {
  @Override
  public final int requestFusion(int mode) {
    // Keeps only the ASYNC bit of the request: ANY (3) yields ASYNC (2), and SYNC (1) yields NONE
    // (0).
    return (mode & ASYNC);
  }

  @Override
  public final void clear() {}

  @Override
  public final boolean offer(Object value) {
    throw new UnsupportedOperationException("Should not be called!");
  }

  @Override
  public final boolean offer(Object value, Object value2) {
    throw new UnsupportedOperationException("Should not be called!");
  }

  @Override
  public final boolean isEmpty() {
    return true;
  }

  @Override
  public final Object poll() throws Throwable {
    return null;
  }

  @Override
  public final void request(long n) {
  }

  @Override
  public void cancel() {
  }

  @Override
  public void dispose() {
  }

  @Override
  public boolean isDisposed() {
    return false;
  }
}
