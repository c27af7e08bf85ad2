/*
 * OkHttp interceptor that sets the Content-Type header of every request to application/json. It
 * builds a new request only when the header differs.
 */
package app.seltevik.callback

import okhttp3.Interceptor
import okhttp3.Response

class JsonContentTypeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val contentType = originalRequest.header("Content-Type")
        // Content-Type이 JSON이 아닌 요청에 JSON 타입 헤더를 지정한다
        val newRequest = 
            if (contentType != "application/json") {
                originalRequest.newBuilder()
                    .header("Content-Type", "application/json")
                    .build()
            } else {
                originalRequest
            }
        return chain.proceed(newRequest)
    }
}
