/*
 * Adapts one object to four callback interfaces, and each interface method casts the untyped first
 * and second fields to the types it needs. attachCompleter links a coroutine Deferred to a
 * CallbackToFutureAdapter completer. handle passes a provider on to two handlers in turn.
 * onComplete acts only for kind 8, and onRefresh stops a refresh indicator and resets fragment
 * pages. Callers must supply values whose types match the method that will be invoked, or that
 * method throws ClassCastException.
 */
package app.dispatch2

import app.coroutines.DeferredCompletionCallback
import app.deferred.CompleteListener
import app.deferred.Deferred as AdDeferred
import app.device.NeloReporter
import com.naver.ads.network.DefaultResponse
import http.NetworkResponse
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.firebase.inject.Deferred as ProviderDeferred
import com.selrelix.zenneto.ui.home.PodCastFragment
import com.google.firebase.inject.Provider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Deferred
import java.util.concurrent.CountDownLatch

/**
 * A callback shared by several call sites; [kind] selects the behaviour and
 * [first] and [second] hold the values it works on.
 */
class SwitchingCallback(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) :
    CallbackToFutureAdapter.Resolver<Any?>,
    CompleteListener<Any?>,
    ProviderDeferred.DeferredHandler<Any?>,
    SwipeRefreshLayout.OnRefreshListener {

    /**
     * The completer is settled by DeferredCompletionCallback when the Deferred in first finishes,
     * and second is returned as the resolver's tag object.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        val deferred = first as Deferred<*>
        deferred.invokeOnCompletion(DeferredCompletionCallback(completer, deferred))
        return second
    }

    /**
     * The handler in first receives the provider before the one in second.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handle(provider: Provider<Any?>) {
        (first as ProviderDeferred.DeferredHandler<Any?>).handle(provider)
        (second as ProviderDeferred.DeferredHandler<Any?>).handle(provider)
    }

    /**
     * Kind 8 goes to NeloReporter with a list and a latch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(result: AdDeferred<Any?>) {
        // For any kind other than 8, onComplete does nothing.
        when (kind) {
            8 -> NeloReporter.handleUploadResult(
                first as List<String>,
                second as CountDownLatch,
                result as AdDeferred<NetworkResponse<DefaultResponse>>,
            )
        }
    }

    /**
     * The indicator on the SwipeRefreshLayout in first is cleared before every page of the
     * fragment in second has its data reset.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onRefresh() {
        (first as SwipeRefreshLayout).isRefreshing = false
        (second as PodCastFragment).pages.forEach {
            it.resetData()
        }
    }
}
