/*
 * Adds fusion mode constants and requestFusion to SimpleQueue. ANY (3) equals SYNC | ASYNC, and
 * BOUNDARY (4) is a separate bit.
 */
package app.syvabex;

public interface QueueFuseable extends SimpleQueue {
  int NONE = 0;
  int SYNC = 1;
  int ASYNC = 2;
  int ANY = 3;
  int BOUNDARY = 4;

  int requestFusion(int mode);

  @Override boolean offer(Object value);

  @Override
  Object poll() throws Throwable;

  @Override
  void clear();

  @Override
  boolean isEmpty();

  @Override
  boolean offer(Object v1, Object v2);
}
