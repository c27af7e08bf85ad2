/*
 * Holds one asynchronous outcome. Exactly one of three things can complete it: a result, an
 * exception or a cancel. Each state field is read and written under lock. A listener added before
 * completion is stored in pending, and runPending starts it once the outcome is set; a listener
 * added later is posted to its executor at once. Each callback reads the final state only when it
 * runs, so it checks which outcome applies to it. continueWith links a new DeferredImpl whose
 * outcome comes from the continuation.
 */
package app.deferred;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The deferred that a completer or a callable completes: it keeps the first outcome set and runs
 * each listener on its executor once that outcome is there.
 */
public class DeferredImpl<TResult> extends Deferred<TResult> {

    private final Object lock = new Object();
    /**
     * Each entry posts one listener to its executor. Entries are added only while the deferred is
     * incomplete, and the list is emptied exactly once, by the first completion.
     */
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            // A result counts as success only if there was no cancel and no exception; a null
            // result still counts.
            return complete && !canceled && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        synchronized (lock) {
            return canceled;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    public void setResult(TResult value) {
        // The throwing forms of the try methods: once any outcome is set, a second set of any kind
        // throws IllegalStateException. For example, cancel followed by setResult throws.
        if (!trySetResult(value)) {
            throw new IllegalStateException("Deferred is already complete.");
        }
    }

    public void setException(Exception e) {
        if (!trySetException(e)) {
            throw new IllegalStateException("Deferred is already complete.");
        }
    }

    public void setCanceled() {
        if (!cancel()) {
            throw new IllegalStateException("Deferred is already complete.");
        }
    }

    public boolean trySetResult(TResult value) {
        synchronized (lock) {
            // The check and the write happen under one lock, so when two threads race, only the
            // first one completes the deferred and the other gets false.
            if (complete) return false;
            complete = true;
            result = value;
        }
        // Called after leaving the lock, so the executors and the listeners never run while the
        // lock is held.
        runPending();
        return true;
    }

    public boolean trySetException(Exception e) {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            exception = e;
        }
        runPending();
        return true;
    }

    public boolean cancel() {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            canceled = true;
        }
        runPending();
        return true;
    }

    private void runPending() {
        List<Runnable> toRun;
        synchronized (lock) {
            // Copies and empties the list under the lock, then runs the copy without it, in the
            // order the listeners were added.
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable runnable : toRun) {
            runnable.run();
        }
    }

    /** Runs the action on the executor now if complete, else once the outcome is set. */
    private void whenComplete(Executor executor, Runnable action) {
        Runnable posted = () -> executor.execute(action);
        synchronized (lock) {
            // The test and the add happen under the same lock that runPending takes its copy
            // under. A listener either lands in the copy or sees complete and posts itself, so
            // none is lost.
            if (!complete) {
                pending.add(posted);
                return;
            }
        }
        posted.run();
    }

    @Override
    public Deferred<TResult> addSuccessCallback(SuccessListener<? super TResult> listener, Executor executor) {
        whenComplete(executor, () -> {
            if (isSuccessful()) listener.onSuccess(getResult());
        });
        return this;
    }

    @Override
    public Deferred<TResult> addFailureCallback(FailureListener listener, Executor executor) {
        whenComplete(executor, () -> {
            // Fires only for a failed outcome, one that is complete, not canceled and not
            // successful.
            if (!isSuccessful() && !isCanceled()) listener.onFailure(getException());
        });
        return this;
    }

    @Override
    public Deferred<TResult> addCanceledCallback(CancelListener listener, Executor executor) {
        whenComplete(executor, () -> {
            if (isCanceled()) listener.onCanceled();
        });
        return this;
    }

    @Override
    public Deferred<TResult> addCompleteCallback(CompleteListener<TResult> listener, Executor executor) {
        whenComplete(executor, () -> listener.onComplete(this));
        return this;
    }

    @Override
    public <R> Deferred<R> continueWith(Continuation<TResult, R> continuation, Executor executor) {
        DeferredImpl<R> next = new DeferredImpl<>();
        // The continuation runs on every outcome, including failure and cancel. An exception it
        // throws fails next instead of leaving next pending.
        whenComplete(executor, () -> {
            try {
                next.trySetResult(continuation.then(this));
            } catch (Exception e) {
                next.trySetException(e);
            }
        });
        return next;
    }
}
