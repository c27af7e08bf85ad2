package app.syvabex;

import disposables.ObservableDisposable;

public interface SyvabexDisposable extends QueueSyvabex, ObservableDisposable {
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
