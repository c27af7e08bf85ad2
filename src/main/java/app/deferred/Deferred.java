package app.deferred;

import java.util.concurrent.Executor;

/**
 * The outcome of an asynchronous operation of the ad SDK: pending until it succeeds with a result,
 * fails with an exception or is canceled; listeners added at any time are told once it completes.
 */
public abstract class Deferred<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    /** The result of a successful operation, null otherwise. */
    public abstract TResult getResult();

    /** The exception of a failed operation, null otherwise. */
    public abstract Exception getException();

    public abstract Deferred<TResult> addSuccessCallback(SuccessListener<? super TResult> listener, Executor executor);

    public abstract Deferred<TResult> addFailureCallback(FailureListener listener, Executor executor);

    public abstract Deferred<TResult> addCanceledCallback(CancelListener listener, Executor executor);

    public abstract Deferred<TResult> addCompleteCallback(CompleteListener<TResult> listener, Executor executor);

    /** Runs the continuation with this deferred once it completes; its return value is the new result. */
    public abstract <R> Deferred<R> continueWith(Continuation<TResult, R> continuation, Executor executor);

    public Deferred<TResult> addSuccessCallbackInBackground(SuccessListener<? super TResult> listener) {
        return addSuccessCallback(listener, TaskExecutors.BACKGROUND_EXECUTOR);
    }

    public Deferred<TResult> addFailureCallbackInBackground(FailureListener listener) {
        return addFailureCallback(listener, TaskExecutors.BACKGROUND_EXECUTOR);
    }

    public Deferred<TResult> addCompleteCallbackInBackground(CompleteListener<TResult> listener) {
        return addCompleteCallback(listener, TaskExecutors.BACKGROUND_EXECUTOR);
    }

    public <R> Deferred<R> continueWithInBackground(Continuation<TResult, R> continuation) {
        return continueWith(continuation, TaskExecutors.BACKGROUND_EXECUTOR);
    }

    /** Computes the result of a continued deferred from the one it continues. */
    public interface Continuation<TResult, R> {
        R then(Deferred<TResult> deferred) throws Exception;
    }
}
