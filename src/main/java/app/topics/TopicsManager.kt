/*
 * Wraps the platform Topics manager so callers can request topics as a ListenableFuture. from
 * returns null when no compat manager can be obtained. Otherwise each request runs the suspending
 * getTopics call in a coroutine and turns the resulting Deferred into a future.
 */
package app.topics

import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager as TopicsManagerCompat
import android.content.Context
import app.coroutines.asListenableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * A class for requesting Topics through a [ListenableFuture].
 */
abstract class TopicsManager {
    companion object {
        @JvmStatic
        fun from(context: Context): TopicsManager? = TopicsManagerCompat.obtain(context)?.let { PlatformTopicsManager(it) }
    }

    abstract fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    private class PlatformTopicsManager(private val mTopicsManager: TopicsManagerCompat) : TopicsManager() {
        override fun getTopicsAsync(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // A new Main-dispatched scope is created on each call, so the request is dispatched to
            // the main thread and is not tied to any outside lifecycle.
            val scope = CoroutineScope(Dispatchers.Main)
            return scope.async {
                mTopicsManager.getTopics(request)
            }.asListenableFuture()
        }
    }
}
