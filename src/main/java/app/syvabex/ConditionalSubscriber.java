package app.syvabex;

import reactive.Subscriber;
import streams.Subscription;

public interface ConditionalSubscriber extends Subscriber {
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
