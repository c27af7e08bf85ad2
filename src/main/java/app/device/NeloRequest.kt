/*
 * Sends a request built from a URL and body through ApiRequest, using NeloLogRequest's factory,
 * and wraps the response text in a DefaultResponse.
 */
package app.device

import com.naver.ads.network.DefaultResponse
import http.ApiRequest

public class NeloRequest internal constructor(
    requestFactory: NeloLogRequest.NeloLogRequestFactory
) : ApiRequest<DefaultResponse>(requestFactory, null) {
    /**
     * The raw response body string is passed unchanged into DefaultResponse.
     */
    override fun unmarshalResponseBody(body: String): DefaultResponse = DefaultResponse(body)

    public companion object {
        @JvmStatic
        public fun create(neloUrl: String, requestBody: String): NeloRequest {
            val requestFactory = NeloLogRequest.NeloLogRequestFactory(
                requestBody = requestBody,
                neloUrl = neloUrl
            )
            return NeloRequest(requestFactory)
        }
    }
}
