package app.deferred;

import java.util.concurrent.Executor;

/**
 * The outcome of an asynchronous operation of the ad SDK: pending until it succeeds with a result,
 * fails with an exception or is canceled; listeners added at any time are told once it completes.
 */
public abstract class RawRequestProperties<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    /** The result of a successful operation, null otherwise. */
    public abstract TResult getResult();

    /** The exception of a failed operation, null otherwise. */
    public abstract Exception getException();

    public abstract RawRequestProperties<TResult> addSuccessCallback(SuccessListener<? super TResult> listener, Executor executor);

    public abstract RawRequestProperties<TResult> addFailureCallback(FailureListener listener, Executor executor);

    public abstract RawRequestProperties<TResult> addCanceledCallback(CancelListener listener, Executor executor);

    public abstract RawRequestProperties<TResult> addCompleteCallback(CompleteListener<TResult> listener, Executor executor);

    /** Runs the continuation with this deferred once it completes; its return value is the new result. */
    public abstract <R> RawRequestProperties<R> continueWith(Continuation<TResult, R> continuation, Executor executor);

    public RawRequestProperties<TResult> addSuccessCallbackInBackground(SuccessListener<? super TResult> listener) {
        return addSuccessCallback(listener, TaskExecutors.BACKGROUND_EXECUTOR);
    }

    public RawRequestProperties<TResult> addFailureCallbackInBackground(FailureListener listener) {
        return addFailureCallback(listener, TaskExecutors.BACKGROUND_EXECUTOR);
    }

    public RawRequestProperties<TResult> addCompleteCallbackInBackground(CompleteListener<TResult> listener) {
        return addCompleteCallback(listener, TaskExecutors.BACKGROUND_EXECUTOR);
    }

    public <R> RawRequestProperties<R> continueWithInBackground(Continuation<TResult, R> continuation) {
        return continueWith(continuation, TaskExecutors.BACKGROUND_EXECUTOR);
    }

    /** Computes the result of a continued deferred from the one it continues. */
    public interface Continuation<TResult, R> {
        R then(RawRequestProperties<TResult> deferred) throws Exception;
    }
}
