package app.deferred;

/**
 * Told a deferred once it completes, whatever its outcome.
 */
public interface CompleteListener<TResult> {
    void onComplete(Deferred<TResult> deferred);
}
