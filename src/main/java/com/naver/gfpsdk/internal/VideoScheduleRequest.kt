/*
 * Builds the GET request for a video ad schedule: the GFP server URL with a fixed path segment and
 * five query parameters taken from VideoAdScheduleParam, plus a User-Agent header. All request
 * properties are computed once, when the object is constructed. VideoScheduleRequestFactory keeps
 * one parameter object and builds a new request around it for each cancellation token it receives.
 */
package com.naver.gfpsdk.internal

import android.net.Uri
import com.naver.ads.network.raw.HttpRequestProperties
import app.deferred.CancellationToken
import app.deferred.DeferredTasks
import app.deferred.Deferred
import app.http.HttpMethod
import app.http.HttpUrlBuilder
import http.AdRequestBase
import http.Request
import http.RequestFactory
import ads.sdk.AnalyticsLogger
import app.concurrent.Preconditions

data class VideoScheduleRequest(
    val videoAdScheduleParam: VideoAdScheduleParam,
    override val cancellationToken: CancellationToken?,
) : AdRequestBase(cancellationToken) {

    override val rawRequestProperties: Deferred<HttpRequestProperties>

    init {
        // Throws if the builder produces no Uri, so construction fails instead of yielding a
        // request without an address.
        val uri = Preconditions.checkNotNull<Uri>(
            HttpUrlBuilder.from(ServerConfig.getGfpServerUrl())
                .addPathSegments(SCHEDULE_PATH)
                .addQueryParam(AD_SCHEDULE_ID_PARAM, videoAdScheduleParam.adScheduleId)
                .addQueryParam(POLICY_PARAM, videoAdScheduleParam.adSchedulePolicy)
                .addQueryParam(CHANNEL_TYPE_PARAM, videoAdScheduleParam.channelType)
                .addQueryParam(DURATION_PARAM, videoAdScheduleParam.duration)
                .addQueryParam(OFFSET_PARAM, videoAdScheduleParam.contentStartOffset)
                .toUri()
        )
        // Properties are wrapped in an already-completed deferred result, so
        // reading rawRequestProperties does no work.
        rawRequestProperties = DeferredTasks.forResult(
            HttpRequestProperties.Builder()
                .uri(uri)
                .method(HttpMethod.GET)
                .headers(Pair("User-Agent", AnalyticsLogger.userAgent))
                .build()
        )
    }

    /**
     * Query keys appear in the order they are added, giving a URL of the form
     * server/vas?vsi=…&rl=…&ct=…&vcl=…&so=….
     */
    companion object {
        const val SCHEDULE_PATH: String = "vas"
        const val AD_SCHEDULE_ID_PARAM: String = "vsi"
        const val POLICY_PARAM: String = "rl"
        const val CHANNEL_TYPE_PARAM: String = "ct"
        const val DURATION_PARAM: String = "vcl"
        const val OFFSET_PARAM: String = "so"
    }

    /**
     * Each create call returns a new request with the same schedule parameters and the caller's
     * token.
     */
    class VideoScheduleRequestFactory(private val videoAdScheduleParam: VideoAdScheduleParam) : RequestFactory {
        override fun create(cancellationToken: CancellationToken?): Request {
            return VideoScheduleRequest(videoAdScheduleParam, cancellationToken)
        }
    }
}
