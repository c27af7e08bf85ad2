package app.rx.subscriber;

import core.Subscriber;

import java.util.concurrent.atomic.AtomicReference;

import flow.SubscriptionSupport;

import util.ConsumerChecks;
import com.selrelix.zenneto.ui.menu.mygorealra.model.Subscription;

import disposables.ObservableDisposable;

/**
 * Holds the subscription in an atomic reference. The CANCELLED sentinel marks disposal.
 */
public abstract class ReferenceSubscriber implements Subscriber, ObservableDisposable {
    public final AtomicReference subscription = new AtomicReference();

    @Override
    public final void dispose() {
        SubscriptionSupport.cancel(this.subscription);
    }

    @Override
    public final boolean isDisposed() {
        // This is only true after cancel has stored the sentinel. An unset reference is not
        // disposed.
        return this.subscription.get() == SubscriptionSupport.CANCELLED;
    }

    @Override
    public final void onSubscribe(Subscription s) {
        // The request goes to the stored subscription only after setOnce succeeds.
        if (ConsumerChecks.setOnce(this.subscription, s, getClass())) {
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
