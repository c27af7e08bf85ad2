/*
 * Joins the fuseable queue contract with RxJava's Disposable, so one object can act as both a
 * queue and a disposable handle; the members only restate inherited signatures.
 */
package app.syvabex;

import io.reactivex.disposables.Disposable;

public interface QueueDisposable extends QueueFuseable, Disposable {
  @Override boolean offer(Object paramObject);

  @Override
  Object poll() throws Throwable;

  @Override
  void clear();

  @Override
  boolean isEmpty();

  @Override
  void dispose();

  @Override
  boolean isDisposed();

  @Override boolean offer(Object paramObject1, Object paramObject2);

  @Override int requestFusion(int paramInt);
}
