/*
 * Single-instance subscriber that ignores every signal. It never calls request, so a compliant
 * publisher sends it no items.
 */
package app.rx.subscriber;

import org.reactivestreams.Subscriber;

import org.reactivestreams.Subscription;

public enum EmptySubscriber implements Subscriber {
    INSTANCE;

    @Override
    public void onSubscribe(final Subscription s) {

    }

    @Override
    public void onNext(final Object t) {

    }

    @Override
    public void onError(final Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
