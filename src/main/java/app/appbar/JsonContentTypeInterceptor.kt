/*
 * Rewrites any non-JSON Content-Type header to application/json before the request proceeds.
 */
package app.appbar

import okhttp3.Interceptor
import okhttp3.Response

class JsonContentTypeInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        val contentType = original.header("Content-Type")
        val request = when {
            // This is an exact string match. A missing header passes unchanged, while "text/plain"
            // or even "application/json; charset=utf-8" is replaced.
            contentType == null || contentType == "application/json" ->
                original
            else -> original.newBuilder()
                .header("Content-Type", "application/json")
                .build()
        }

        return chain.proceed(request)
    }

}
