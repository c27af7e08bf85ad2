// Stand-in for Google Play services' Continuation (not served by any reachable registry): computes a result from a
// task that completed.
package com.google.android.gms.tasks;

public interface Continuation<TResult, TContinuationResult> {
    TContinuationResult then(Task<TResult> task) throws Exception;
}
