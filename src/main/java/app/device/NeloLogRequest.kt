/*
 * Builds a POST request that sends a JSON body to a given URL. Its headers declare gzip content
 * encoding, and it sets a connect timeout. The factory lets callers create fresh requests, each
 * carrying its own cancellation token.
 */
package app.device

import android.net.Uri
import app.deferred.CancellationToken
import app.deferred.DeferredTasks
import app.deferred.Deferred
import app.http.HttpMethod
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpRequestProperties
import http.AdRequestBase
import http.Request
import http.RequestFactory

class NeloLogRequest(
    neloUrl: String,
    requestBody: String,
    override val cancellationToken: CancellationToken?,
) : AdRequestBase(cancellationToken) {

    /**
     * Built once, when the request is constructed, from the URL and body passed in, and wrapped
     * with forResult.
     */
    override val rawRequestProperties: Deferred<HttpRequestProperties> =
        DeferredTasks.forResult(
            HttpRequestProperties.Builder()
                .uri(Uri.parse(neloUrl))
                .method(HttpMethod.POST)
                .headers(
                    HttpHeaders()
                        .put("Accept", "application/json;charset=UTF-8")
                        .put("Content-Type", "application/json;charset=UTF-8")
                        .put("Content-Encoding", "gzip")
                )
                .body(requestBody)
                .connectTimeoutMillis(CONNECT_TIMEOUT_MILLIS)
                .build()
        )

    /**
     * Keeps the URL and body, so each create call yields a new request that differs only in its
     * token.
     */
    internal class NeloLogRequestFactory(
        private val neloUrl: String,
        private val requestBody: String,
    ) : RequestFactory {

        override fun create(cancellationToken: CancellationToken?): Request =
            NeloLogRequest(neloUrl, requestBody, cancellationToken)
    }

    companion object {

        /**
         * Three seconds, applied only to connecting; no read timeout is set here.
         */
        const val CONNECT_TIMEOUT_MILLIS = 3000
    }

}
