package app.syvabex;

import reactive.Subscriber;
import com.selrelix.zenneto.ui.menu.mygorealra.model.Subscription;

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
