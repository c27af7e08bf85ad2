/*
 * Bridges a finished Deferred to a CallbackToFutureAdapter completer: a cancellation cancels the
 * future, any other throwable fails it, and a null cause delivers the deferred's value.
 */
package app.coroutines

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Deferred

/**
 * [deferred] 완료 시 완료/실패/취소에 따라 [completer] 완료
 */
internal class DeferredCompletionCallback<T>(
    private val completer: CallbackToFutureAdapter.Completer<T>,
    private val deferred: Deferred<T>
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (throwable != null) {
            if (throwable is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(throwable)
            }
        } else {
            // A null cause means normal completion, so getCompleted returns the value rather than
            // throwing.
            completer.set(deferred.getCompleted())
        }
    }
}
