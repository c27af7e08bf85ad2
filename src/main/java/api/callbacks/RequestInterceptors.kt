package api.callbacks

import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs each request of a client and the code of its answer.
 */
class RequestLogInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        Logger.debug(">> ${request.method} ${request.url}")
        val response = chain.proceed(request)
        Logger.debug("<< ${response.code} ${request.url}")
        return response
    }
}

/**
 * Sends the member's login token as the jwt-token header, as the member APIs expect.
 */
class LoginJwtInterceptor(private val loginJwt: String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val jwt = loginJwt ?: return chain.proceed(chain.request())
        return chain.proceed(chain.request().newBuilder().header("jwt-token", jwt).build())
    }
}
