/*
 * Wraps a downstream subscriber so its signals arrive one at a time even when onNext, onError and
 * onComplete are called from several threads. The first caller takes the emitting flag and
 * delivers directly, outside the lock. Callers that arrive meanwhile queue their signal as a
 * NotificationLite, and the emitter replays the queue afterwards in drainQueue. request and cancel
 * pass straight to the upstream.
 */
package app.rx.subscriber;

import org.reactivestreams.Subscriber;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import io.reactivex.plugins.RxJavaPlugins;


import org.reactivestreams.Subscription;

import io.reactivex.internal.util.AppendOnlyLinkedArrayList;

import io.reactivex.internal.util.NotificationLite;

public final class SerializedSubscriber implements Subscriber, Subscription {
    public final boolean delayError;
    public final Subscriber downstream;
    public AppendOnlyLinkedArrayList queue;
    public Subscription upstream;
    public boolean emitting;
    /**
     * Volatile so the fast paths can check it without the lock. Each check is repeated inside the
     * synchronized block before anything is acted on.
     */
    public volatile boolean done;

    public SerializedSubscriber(Subscriber downstream) {
        this(downstream, false);
    }

    public SerializedSubscriber(Subscriber downstream, boolean delayError) {
        this.downstream = downstream;
        this.delayError = delayError;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            // Downstream receives this wrapper as its Subscription, so its request and cancel
            // calls reach the upstream through this class.
            this.downstream.onSubscribe(this);
        }

    }

    @Override
    public void onNext(Object t) {
        if (this.done) {
            return;
        }

        // A null item is a Reactive Streams violation, so the upstream is cancelled and the null
        // becomes an error.
        if (t == null) {
            this.upstream.cancel();
            this.onError(new NullPointerException("onNext called with a null value."));
            return;
        }

        synchronized (this) {
            if (this.done) {
                return;
            }

            // Another thread holds the emitter role, so the item is buffered for it. The queue is
            // created lazily, with segments of four entries.
            if (emitting) {
                AppendOnlyLinkedArrayList q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(4);
                    this.queue = q;
                }
                q.add(NotificationLite.next(t));
                return;
            }

            emitting = true;
        }

        // Delivered outside the lock so a slow downstream does not block producers. Items queued
        // during this call are then replayed by drainQueue.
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

            if (emitting) {
                AppendOnlyLinkedArrayList q = queue;
                if (q == null) {
                    q = new AppendOnlyLinkedArrayList(4);
                    this.queue = q;
                }
                // Completion is queued after any pending items, so the emitter delivers them
                // first.
                q.add(NotificationLite.complete());
                return;
            }

            done = true;
            emitting = true;
        }

        downstream.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        // An error after termination cannot reach downstream, so it goes to the RxJavaPlugins
        // global error handler instead.
        if (done) {
            RxJavaPlugins.onError(e);
            return;
        }

        boolean reportNow;
        synchronized (this) {
            if (done) {
                reportNow = true;
            } else {
                if (emitting) {
                    done = true;
                    AppendOnlyLinkedArrayList q = queue;
                    if (q == null) {
                        q = new AppendOnlyLinkedArrayList(4);
                        this.queue = q;
                    }
                    Object error = NotificationLite.error(e);
                    // With delayError, the error waits behind queued items. Otherwise setFirst
                    // overwrites the first queued entry: with a queue of A, B, it becomes E, B, E
                    // is delivered, and replay stops at the terminal, so B is dropped.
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

        if (reportNow) {
            RxJavaPlugins.onError(e);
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
     * Takes the whole queue under the lock, clears it, and replays it outside the lock, looping
     * until nothing new has been queued. At that point emitting is cleared, handing the emitter
     * role to the next caller.
     */
    public void drainQueue() {
        AppendOnlyLinkedArrayList q;
        for(;;) {
            synchronized (this) {
                q = queue;
                if (q == null) {
                    emitting = false;
                    return;
                }
                queue = null;
            }

            // accept returns true once it delivers a terminal notification. The loop then ends
            // with emitting still set, so no further queued signals are replayed.
            if (q.accept(downstream)) {
                return;
            }
        }
    }

}
