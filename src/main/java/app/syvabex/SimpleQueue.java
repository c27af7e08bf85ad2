/*
 * Minimal queue contract: offer one or two values, poll, clear, and check for emptiness; poll may
 * throw a checked Throwable.
 */
package app.syvabex;

public interface SimpleQueue {
  boolean offer(Object value);

  Object poll() throws Throwable;

  void clear();

  boolean isEmpty();

  boolean offer(Object v1, Object v2);
}
