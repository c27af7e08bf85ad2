/*
 * Sends ad tracking hits as HTTP GET requests and reports each outcome. Each send method names a
 * TrackingEvent. dispatch then looks up that event's resources, first in the GFP tracker map and
 * then in the provider map, and passes each one to sendEventWithParams. That method builds a URL
 * in sendUriRequest and enqueues it. Query parameters from EventReporterQueries go only to the GFP
 * trackers. Results arrive later in EventCallback, which logs them and forwards them to the
 * optional listener.
 */
package ad.core

import ads.sdk.AnalyticsLogger
import logging.Logger
import app.concurrent.Preconditions
import app.http.HttpMethod
import app.http.HttpUrlBuilder
import app.http.RawRequest
import com.naver.ads.network.DefaultResponse
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.gfpsdk.internal.EventReporterQueries
import com.naver.gfpsdk.internal.createRequest
import http.HttpCall
import http.HttpCallback
import http.NetworkResponse

internal class EventReporter(
    private val gfpEventTrackerContainer: EventTrackerMap,
    private val providerEventTrackerContainer: EventTrackerMap,
    private val listener: EventLogCallback?,
) {
    companion object {
        private val LOG_TAG = EventReporter::class.java.simpleName
    }

    fun getGfpEvents(type: TrackingEvent): List<MediaResource> {
        return gfpEventTrackerContainer.trackersOrEmpty(type).toList();
    }

    fun getProviderEvents(type: TrackingEvent): List<MediaResource> {
        return providerEventTrackerContainer.trackersOrEmpty(type).toList()
    }

    /**
     * Each send method that takes queries follows one pattern: it turns the queries into a map and
     * dispatches under a fixed TrackingEvent. For example, sendClicked sends the CLICKED GFP
     * trackers with the queries and the CLICKED provider trackers without them.
     */
    fun sendBounce(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.BOUNCE,
            params = queries.toQueryMap()
        )
    }

    fun sendClicked(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.CLICKED,
            params = queries.toQueryMap()
        )
    }

    fun sendClosed(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.CLOSED,
            params = queries.toQueryMap()
        )
    }

    fun sendCompleted(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.COMPLETED,
            params = queries.toQueryMap()
        )
    }

    fun sendLazyRenderMediaFailed(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.LAZY_RENDER_MEDIA_FAILED,
            params = queries.toQueryMap()
        )
    }

    fun sendLoadError(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.LOAD_ERROR,
            params = queries.toQueryMap()
        )
    }

    fun sendMuted(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.MUTED,
            params = queries.toQueryMap()
        )
    }

    fun sendPriv(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.PRIV,
            params = queries.toQueryMap()
        )
    }

    fun sendRenderedImpression(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.RENDERED_IMPRESSION,
            params = queries.toQueryMap()
        )
    }

    fun sendStartError(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.START_ERROR,
            params = queries.toQueryMap()
        )
    }

    fun sendVImp100(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.V_IMP_100,
            params = queries.toQueryMap()
        )
    }

    fun sendVImp100p(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.V_IMP_100P,
            params = queries.toQueryMap()
        )
    }

    fun sendVImp1px(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.V_IMP_1PX,
            params = queries.toQueryMap()
        )
    }

    fun sendViewableImpression(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.VIEWABLE_IMPRESSION,
            params = queries.toQueryMap()
        )
    }

    /**
     * Sends each resource with no query parameters; a null list sends nothing.
     */
    fun sendEvents(list: List<MediaResource>?) {
        sendEventsWithParams(list,null)
    }

    fun sendAttached(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.ATTACHED,
            params = queries.toQueryMap()
        )
    }

    /**
     * The empty path is blank, so sendUriRequest adds no path segment and requests uri as given.
     */
    fun sendUri(uri:String) {
        sendUriRequest(uri, "", null)
    }

    fun sendUriWithPath(uri: String, path: String?) {
        sendUriRequest(uri, path, null)
    }

    fun sendAckImpression(queries: EventReporterQueries) {
        dispatch(
            event = TrackingEvent.ACK_IMPRESSION,
            params = queries.toQueryMap()
        )
    }

    /**
     * GFP trackers are enqueued first with params, then provider trackers with no parameters, so
     * the queries never reach provider URLs.
     */
    private fun dispatch(event: TrackingEvent, params: Map<String, Any?>?) {
        sendEventsWithParams(getGfpEvents(event), params)
        sendEvents(getProviderEvents(event))
    }

    fun sendEvent(w: MediaResource?) {
        sendEventWithParams(w, null)
    }

    fun sendEventWithParams(w: MediaResource?, params: Map<String, Any?>?) {
        // A null resource is ignored. A resource is skipped only when isPlaying and isPrepared are
        // both true. With isPlaying true and isPrepared false, for example, it is still started
        // and sent.
        if (w == null) return
        (w.takeIf { !it.isPlaying || !it.isPrepared })?.let{
            it.start()
            // storedUri wins over uri when it is non-null, and the resource's title becomes the
            // path segment.
            sendUriRequest(it.storedUri ?: it.uri, it.title, params)
        }
    }

    fun sendEventsWithParams(list: List<MediaResource>?,params: Map<String, Any?>?) {
        list?.forEach {
            sendEventWithParams(it, params);
        }
    }

    /**
     * A blank uri is logged and dropped. Otherwise the URL is built from uri, then any non-blank
     * path, then any non-empty params. It is sent as a GET with the analytics user agent. enqueue
     * returns at once, and the outcome goes to a new EventCallback.
     */
    fun sendUriRequest(uri: String, path: String?,params: Map<String, Any?>?) {
        val trimmedUri = uri.takeIf { it.isNotBlank() }
        if (trimmedUri != null) {
            val builder = HttpUrlBuilder.from(trimmedUri)
            path?.let {
                path.takeIf { it.isNotBlank() }?.let {
                    builder.addPathSegments(it)
                }
            }
            params?.takeIf { it.isNotEmpty() }?.let {
                builder.addAllQueryParams(it)
            }
            createRequest(
                HttpRequestProperties.Builder()
                    .uri(Preconditions.checkNotNull(builder.toUri()))
                    .method(HttpMethod.GET)
                    .headers(
                        "User-Agent" to AnalyticsLogger.userAgent
                    )
                    .build()
            ).enqueue(EventCallback())
        } else {
            Logger.w(LOG_TAG, "Uri is blank.")
        }
    
    }

    private inner class EventCallback: HttpCallback<DefaultResponse> {
        override fun onFailure(caller: HttpCall, exception: Exception) {
            // The URI is read back from the call, since the callback keeps no copy of what was
            // sent. A null result reports a null URI.
            val request = caller.rawRequest.result as RawRequest?
            val uri = request?.properties?.uri
            Logger.w(LOG_TAG, "Failure, Uri=${uri}, errorMessage=${exception.message}")
            // A missing exception message falls back to fixed text, so the listener always gets a
            // non-null errorMessage.
            listener?.onFailure(
                uri = uri?.toString(),
                errorMessage = exception.message ?: "Failed to send event log."
            )
        }

        /**
         * Neither status nor body is read: any response that reaches here is logged and reported
         * as success.
         */
        override fun onResponse(caller: HttpCall, response: NetworkResponse<DefaultResponse>) {
            val request = caller.rawRequest.result as RawRequest?
            val uri = request?.properties?.uri
            Logger.d(LOG_TAG, "Success, Uri=${uri}")
            listener?.onSuccess(uri = uri?.toString())
        }
    }
}
