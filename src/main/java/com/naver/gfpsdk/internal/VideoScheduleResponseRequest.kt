/*
 * Runs the video schedule request built by the factory through ApiRequest and turns the response
 * body into a VideoScheduleResponse.
 */
package com.naver.gfpsdk.internal

import com.naver.gfpsdk.VideoScheduleResponse
import app.deferred.CancellationToken
import org.json.JSONObject
import http.ApiRequest

internal class VideoScheduleResponseRequest(
    requestFactory: VideoScheduleRequest.VideoScheduleRequestFactory,
    cancellationToken: CancellationToken?,
    tags: Map<Any, Any>,
) : ApiRequest<VideoScheduleResponse>(requestFactory, cancellationToken, tags) {

    override fun unmarshalResponseBody(body: String): VideoScheduleResponse? {
        // Throws when the body is not a JSON object or parsing yields null, so this never returns
        // null.
        return checkNotNull(VideoScheduleResponse.createFromJSONObject(JSONObject(body)))
    }
}
