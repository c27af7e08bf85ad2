/*
 * Extends FlowableSubscriber with tryOnNext, which receives an item like onNext but returns a
 * boolean to its caller; the other members only restate the inherited signals.
 */
package app.syvabex;

import io.reactivex.FlowableSubscriber;
import org.reactivestreams.Subscription;

public interface ConditionalSubscriber extends FlowableSubscriber {
  @Override
  void onSubscribe(Subscription s);

  @Override
  void onNext(Object t);

  @Override
  void onError(Throwable t);

  @Override
  void onComplete();

  boolean tryOnNext(Object t);
}
