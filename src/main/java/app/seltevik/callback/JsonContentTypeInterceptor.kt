package app.seltevik.callback

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Interceptor that adds a JSON Content-Type header to outgoing requests in some cases.
 */
class JsonContentTypeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val contentType = originalRequest.header("Content-Type")
        // 다른 Content-Type이 지정된 요청에만 JSON 타입 헤더를 추가한다
        val newRequest = 
            if (contentType != null && contentType != "application/json") {
                originalRequest.newBuilder()
                    .addHeader("Content-Type", "application/json")
                    .build()
            } else {
                originalRequest
            }
        return chain.proceed(newRequest)
    }
}
