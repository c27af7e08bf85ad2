package ad.core

import ads.sdk.AnalyticsLogger
import android.net.Uri
import app.deferred.DeferredTasks
import app.http.HttpMethod
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.gfpsdk.internal.createRequest
import kotlin.jvm.JvmStatic

/**
 * Sends tracking pings as [HttpMethod.GET] requests executed through
 * [DeferredTasks.callInBackground]. A tracker is skipped when both
 * [MediaResource.isPlaying] and [MediaResource.isPrepared] hold; a request
 * that cannot be built is dropped silently.
 */
object TrackerSender {

    @JvmStatic
    fun send(tracker: MediaResource): Unit {
        // A tracker that is both playing and prepared is skipped; any other tracker is started and
        // sent.
        val pending: MediaResource? = if (tracker.isPlaying() && tracker.isPrepared()) null else tracker
        pending?.apply {
            start()
            // Prefers the stored URI and falls back to getUri only when it is null.
            val s = tracker.getStoredUri()
            sendUrl(s ?: tracker.getUri())
        }
    }

    @JvmStatic
    fun sendUrl(uri: String) {
        // Any exception while parsing the URI or building the request yields null, and nothing is
        // sent.
        val request = runCatching {
            val builder = HttpRequestProperties.Builder()
            createRequest(builder.uri(Uri.parse(uri))
                .method(HttpMethod.GET)
                .headers("User-Agent" to AnalyticsLogger.userAgent)
                .build())
        }.getOrNull()
        // The request runs on a background task, so send returns without waiting for the network.
        request?.let { DeferredTasks.callInBackground { it.execute() } }
    }

    @JvmStatic
    fun sendAll(trackers: List<MediaResource>) {
        // Each tracker is checked on its own; an empty list sends nothing.
        for (it in trackers) {
            send(it)
        }
    }
}
