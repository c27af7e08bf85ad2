/*
 * Turns the body of an ad call API response into an AdCallResponse by parsing it as a JSON object.
 */
package com.naver.gfpsdk.internal

import app.deferred.CancellationToken
import com.naver.gfpsdk.internal.AdCallRequest.RequestFactory
import http.ApiRequest
import org.json.JSONObject

internal class AdResponseRequest(
    requestFactory: RequestFactory,
    cancellationToken: CancellationToken?,
    tags: Map<Any, Any>,
) : ApiRequest<AdCallResponse>(requestFactory, cancellationToken, tags) {
    override fun unmarshalResponseBody(body: String): AdCallResponse {
        // Throws if the body is not valid JSON or if the converter returns null, so callers never
        // receive a null response.
        return checkNotNull(AdCallResponse.createFromJSONObject(JSONObject(body)))
    }
}
