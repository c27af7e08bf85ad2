package app.http

import com.naver.ads.network.raw.HttpHeaders

/**
 * The answer to a RawRequest: its status, headers and body.
 */
class RawResponse(
    val request: RawRequest,
    val statusCode: Int,
    val headers: HttpHeaders,
    val body: String?,
) {
    val isSuccessful: Boolean
        get() = statusCode in 200..299
}
