package app.seltevik.callback

import app.coroutines2.ChainInterceptor
import http.HttpResponse2
import app.coroutines2.InterceptorChain

/**
 * Interceptor that adds a JSON Content-Type header to outgoing requests in some cases.
 */
class JsonContentTypeInterceptor : ChainInterceptor {
    override fun intercept(chain: InterceptorChain): HttpResponse2 {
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
