/*
 * Wraps a Deferred in a ListenableFuture by registering a completion handler that settles the
 * adapter's completer. The returned tag only labels the future in its debug description.
 */
package app.coroutines

import com.google.common.util.concurrent.ListenableFuture
import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred

/** @receiver kotlinx.coroutines.Deferred<T> to ListenableFuture */
fun <T> Deferred<T>.asListenableFuture(
    tag: Any? = "Deferred.asListenableFuture"
): ListenableFuture<T> = CallbackToFutureAdapter.getFuture { completer ->
    invokeOnCompletion(DeferredCompletionCallback(completer, this))
    tag
}
