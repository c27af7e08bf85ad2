/*
 * Joins the fuseable queue contract with a Reactive Streams Subscription, so one object handles
 * request and cancel and also acts as a queue; the members restate inherited signatures.
 */
package app.syvabex;

import org.reactivestreams.Subscription;

public interface QueueSubscription extends QueueFuseable, Subscription {

  @Override void request(long n);

  @Override void cancel();

  @Override boolean offer(Object paramObject);

  @Override
  Object poll() throws Throwable;

  @Override
  void clear();

  @Override
  boolean isEmpty();

  @Override int requestFusion(int paramInt);

  @Override boolean offer(Object paramObject1, Object paramObject2);
}
