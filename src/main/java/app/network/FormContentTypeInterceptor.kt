package app.network

import okhttp3.Interceptor
import okhttp3.Response

class FormContentTypeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val header = request.header("Content-Type")
        // Only an existing Content-Type that differs is acted on; header replaces it, so only
        // the form type is sent.
        request = if (header != null && header != "application/x-www-form-urlencoded; charset=utf-8") {
            request.newBuilder()
                .header("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                .build()
        } else {
            request
        }
        return chain.proceed(request)
    }
}
