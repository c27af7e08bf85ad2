/*
 * Builds one shared HTTP client with 10-second timeouts and two interceptors, then creates
 * NidProfileService instances against the Naver Open API v1 base URL that all use that client.
 */
package profile.api

import Q6.ApiHeaderInterceptor
import Q6.ApiRetryInterceptor
import Y7.HomeEventObserver
import com.navercorp.nid.profile.api.NidProfileService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 네이버 프로필 Retrofit Client
 *
 * 네이버 Open API Base URL에 대한 Retrofit 생성 객체를 반환한다.
 */
object NidProfileClient {
    @JvmField
    val httpClient: HomeEventObserver

    init {
        // In milliseconds, used for both the read and the connect timeout.
        val timeout = 10000L
        val client = HomeEventObserver().newBuilder()
            .readTimeout(timeout, TimeUnit.MILLISECONDS)
            .connectTimeout(timeout, TimeUnit.MILLISECONDS)
        client.addInterceptor(ApiHeaderInterceptor())
        client.addInterceptor(ApiRetryInterceptor())
        httpClient = client.build()
    }

    /**
     * Each call builds a new Retrofit instance with Gson conversion; only httpClient is shared.
     */
    fun create(): NidProfileService {
        return Retrofit.Builder()
            .baseUrl("https://openapi.naver.com/v1/")
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .build().create(NidProfileService::class.java)
    }
}
