package http

import app.deferred.CancellationToken
import com.naver.ads.network.DefaultResponse
import com.naver.ads.network.raw.HttpRequestProperties

class DefaultRequest : ApiRequest<DefaultResponse> {

    companion object {

        /**
         * Wraps the given properties in a request factory so they pass through the ApiRequest constructor.
         * The token defaults to null and the tags default to empty.
         */
        @JvmStatic
        @JvmOverloads
        fun create(
            httpRequestProperties: HttpRequestProperties,
            cancellationToken: CancellationToken? = null,
            tags: Map<Any, Any> = emptyMap()
        ): DefaultRequest {
            return DefaultRequest(
                DefaultRequestFactory(httpRequestProperties),
                cancellationToken,
                tags
            )
        }
    }

    constructor(
        requestFactory: DefaultRequestFactory,
        cancellationToken: CancellationToken?,
        tags: Map<Any, Any>
    ) : super(requestFactory, cancellationToken, tags) {
    }

    /**
     * The raw body text is passed straight into DefaultResponse without parsing.
     */
    override fun unmarshalResponseBody(body: String): DefaultResponse {
        return DefaultResponse(body)
    }
}
