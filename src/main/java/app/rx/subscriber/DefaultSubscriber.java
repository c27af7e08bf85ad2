/*
 * Base subscriber that accepts exactly one Subscription and asks it for unlimited items.
 * Subclasses supply the item, error and completion handlers.
 */
package app.rx.subscriber;

import org.reactivestreams.Subscriber;

import org.reactivestreams.Subscription;

import io.reactivex.internal.util.EndConsumerHelper;

public abstract class DefaultSubscriber implements Subscriber {

    public Subscription subscription;

    @Override
    public final void onSubscribe(final Subscription s) {
        // A second subscription fails validation: EndConsumerHelper cancels the new one and
        // reports the protocol violation, so the first one stays.
        if (EndConsumerHelper.validate(this.subscription, s, getClass())) {
            this.subscription = s;
            if(s != null) {
                // Long.MAX_VALUE means unbounded demand in Reactive Streams, so the upstream is
                // never held back.
                s.request(Long.MAX_VALUE);
            }
        }
    }

    @Override
    public abstract void onComplete();

    @Override
    public abstract void onError(Throwable e);

    @Override
    public abstract void onNext(Object t);
}
