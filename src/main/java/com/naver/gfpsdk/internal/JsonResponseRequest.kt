/*
 * Issues the requests made by InitializationRequest.Factory and parses each response body into an
 * InitializationResponse.
 */
package com.naver.gfpsdk.internal

import app.deferred.CancellationToken
import http.ApiRequest
import org.json.JSONObject

internal class JsonResponseRequest(
    requestFactory: InitializationRequest.Factory,
    cancellationToken: CancellationToken?,
    tags: Map<Any, Any>
) : ApiRequest<InitializationResponse>(
    requestFactory = requestFactory,
    cancellationToken = cancellationToken,
    tags = tags
) {

    /**
     * Invalid JSON makes the JSONObject constructor throw JSONException, and a null result from
     * createFromJSONObject makes checkNotNull throw IllegalStateException.
     */
    override fun unmarshalResponseBody(body: String): InitializationResponse {
        return checkNotNull(InitializationResponse.createFromJSONObject(JSONObject(body)))
    }
}
