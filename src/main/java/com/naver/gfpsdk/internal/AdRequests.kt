/*
 * Top-level factory functions that build request objects. createRequest wraps
 * DefaultRequest.create, and the other three each pair a typed response request with its own
 * request factory, for initialization, ad calls and video schedules. Every function passes the
 * optional cancellation token and tags through unchanged, and building the HTTP request itself is
 * left to the factory.
 */
package com.naver.gfpsdk.internal

import com.naver.ads.network.raw.HttpRequestProperties
import ad.config.AdParam
import app.deferred.CancellationToken
import android.os.Bundle
import app.deferred.Deferred
import http.DefaultRequest


    @JvmOverloads
    internal fun createRequest(
        httpRequestProperties: HttpRequestProperties,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap()
    ): DefaultRequest = DefaultRequest.create(httpRequestProperties, cancellationToken, tags)

    internal fun createInitializationRequest(
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap()
    ): JsonResponseRequest = JsonResponseRequest(
        cancellationToken = cancellationToken,
        tags = tags,
        requestFactory = InitializationRequest.Factory()
    )

    /**
     * The signals bundle is handed to the factory as a Deferred, and this function does not wait
     * for it.
     */
    internal fun createAdRequest(
        adParam: AdParam,
        signalsBundleDeferred: Deferred<Bundle>,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap()
    ): AdResponseRequest = AdResponseRequest(
        cancellationToken = cancellationToken,
        tags = tags,
        requestFactory = AdCallRequest.RequestFactory(adParam, signalsBundleDeferred)
    )

    internal fun createVideoScheduleRequest(
        videoAdScheduleParam: VideoAdScheduleParam,
        cancellationToken: CancellationToken? = null,
        tags: Map<Any, Any> = emptyMap()
    ): VideoScheduleResponseRequest = VideoScheduleResponseRequest(
        cancellationToken = cancellationToken,
        tags = tags,
        requestFactory = VideoScheduleRequest.VideoScheduleRequestFactory(videoAdScheduleParam)
    )
