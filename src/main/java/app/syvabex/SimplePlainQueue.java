/*
 * SimpleQueue whose poll declares no checked Throwable, so callers need no try block around it.
 */
package app.syvabex;

public interface SimplePlainQueue extends SimpleQueue {
  @Override
  boolean offer(Object value);

  @Override
  Object poll();

  @Override
  void clear();

  @Override
  boolean isEmpty();

  @Override
  boolean offer(Object v1, Object v2);
}
