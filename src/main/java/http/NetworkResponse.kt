/*
 * Pairs a parsed body, which may be null, with its raw response. Status and headers are read once
 * at construction, and data-class equality uses only body and rawResponse.
 */
package http

import app.http.RawResponse
import com.naver.ads.network.raw.HttpHeaders

data class NetworkResponse<T>(
    val body: T?,
    val rawResponse: RawResponse
) {
    val statusCode: Int = rawResponse.statusCode
    val headers: HttpHeaders = rawResponse.headers

    override fun toString(): String {
        return "Response(body=" + body + ", rawResponse=" + rawResponse + ")"
    }
}
