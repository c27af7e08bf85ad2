/*
 * Base subscriber that also acts as a Disposable. It keeps its one Subscription in an atomic
 * reference, so dispose can run from any thread. All items are requested on subscribe, and
 * subclasses handle the signals.
 */
package app.rx.subscriber;

import org.reactivestreams.Subscriber;

import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import io.reactivex.internal.util.EndConsumerHelper;
import org.reactivestreams.Subscription;

import io.reactivex.disposables.Disposable;

public abstract class ReferenceSubscriber implements Subscriber, Disposable {
    public final AtomicReference subscription = new AtomicReference();

    @Override
    public final void dispose() {
        // Cancels the stored subscription and leaves the CANCELLED sentinel in its place, which is
        // the state isDisposed checks.
        SubscriptionHelper.cancel(this.subscription);
    }

    @Override
    public final boolean isDisposed() {
        return this.subscription.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        // setOnce fails if a subscription is already stored, including the sentinel. So if dispose
        // ran before this call, the incoming subscription is cancelled and nothing is requested.
        if (EndConsumerHelper.setOnce(this.subscription, s, getClass())) {
            ((Subscription) this.subscription.get()).request(Long.MAX_VALUE);
        }

    }

    @Override
    public abstract void onComplete();

    @Override
    public abstract void onError(Throwable e);

    @Override
    public abstract void onNext(Object t);
}
