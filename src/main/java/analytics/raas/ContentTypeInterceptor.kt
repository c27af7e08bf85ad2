/*
 * Adjusts each outgoing request before it reaches the network: a request whose Content-Type header
 * is set to anything other than the form-encoded UTF-8 value gets that value appended.
 */
package analytics.raas

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 *  RAAS 로그 서버 호출을 위한 Content-Type 헤더 보정 인터셉터
 */
class ContentTypeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original: Request = chain.request()
        val contentType: String? = original.header("Content-Type")
        var request: Request = original
        if (contentType != null) {
            if (contentType != "application/x-www-form-urlencoded; charset=utf-8") {
                // addHeader keeps the existing value and adds this one; a request without the
                // header passes through unchanged.
                request = original.newBuilder()
                    .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8")
                    .build()
            }
        }
        return chain.proceed(request)
    }
}
