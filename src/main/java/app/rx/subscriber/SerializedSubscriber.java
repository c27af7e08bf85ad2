package app.rx.subscriber;

import core.Subscriber;

import flow.SubscriptionSupport;

import plugins.ErrorHooks;

import streams.StreamSubscriber;
import com.selrelix.zenneto.ui.menu.mygorealra.model.Subscription;

import util.AppendOnlyQueue;
import util.ErrorFactory;
import util.Notifications;

/**
 * Serializes signals from several threads. One caller emits at a time, and signals that arrive
 * meanwhile are queued for that emitter to replay in order.
 */
public final class SerializedSubscriber implements Subscriber, Subscription {
    public final boolean delayError;
    public final StreamSubscriber downstream;
    public AppendOnlyQueue queue;
    public Subscription upstream;
    public boolean emitting;
    public volatile boolean done;

    public SerializedSubscriber(StreamSubscriber downstream) {
        this(downstream, false);
    }

    public SerializedSubscriber(StreamSubscriber downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionSupport.validate(this.upstream, s)) {
            this.upstream = s;
            this.downstream.onSubscribe(this);
        }

    }

    @Override
    public void onNext(Object t) {
        // This read is unlocked because done is volatile. It is checked again under the lock.
        if (this.done) {
            return;
        }

        // A null value cancels upstream and becomes an error.
        if (t == null) {
            this.upstream.cancel();
            this.onError(ErrorFactory.createNullPointerException("onNext called with a null value."));
            return;
        }

        synchronized (this) {
            if (this.done) {
                return;
            }

            if (emitting) {
                AppendOnlyQueue q = queue;
                if (q == null) {
                    q = new AppendOnlyQueue(4);
                    this.queue = q;
                }
                q.add(Notifications.next(t));
                return;
            }

            emitting = true;
        }

        // Delivery happens outside the lock, so downstream callbacks never run while holding the
        // monitor.
        downstream.onNext(t);
        drainQueue();
    }

    @Override
    public void onComplete() {
        if (done) {
            return;
        }

        synchronized (this) {
            if (done) {
                return;
            }

            // Completion is queued behind values still pending.
            if (emitting) {
                AppendOnlyQueue q = queue;
                if (q == null) {
                    q = new AppendOnlyQueue(4);
                    this.queue = q;
                }
                q.add(Notifications.complete());
                return;
            }

            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        if (done) {
            ErrorHooks.onError(e);
            return;
        }

        boolean reportNow;
        synchronized (this) {
            if (done) {
                reportNow = true;
            } else {
                if (emitting) {
                    // Setting done here drops any later signals. With delayError the error follows
                    // the queued values. Otherwise setFirst moves it ahead of them.
                    done = true;
                    AppendOnlyQueue q = queue;
                    if (q == null) {
                        q = new AppendOnlyQueue(4);
                        this.queue = q;
                    }
                    Object error = Notifications.error(e);
                    if (delayError) {
                        q.add(error);
                    } else {
                        q.setFirst(error);
                    }
                    return;
                }

                done = true;
                emitting = true;
                reportNow = false;
            }
        }

        // An error that arrives after termination goes to ErrorHooks, not to downstream.
        if (reportNow) {
            ErrorHooks.onError(e);
            return;
        }

        downstream.onError(e);
    }

    @Override
    public void request(long n) {
        upstream.request(n);
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    /**
     * Each pass takes the whole queue under the lock. Emitting is cleared only when no queue is
     * left, so no queued signal is stranded. A true result from accept stops draining and leaves
     * emitting set.
     */
    public void drainQueue() {
        AppendOnlyQueue q;
        for(;;) {
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            if (q.accept(downstream)) {
                return;
            }
        }
    }

}
