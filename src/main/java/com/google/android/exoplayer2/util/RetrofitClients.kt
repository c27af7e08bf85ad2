package com.google.android.exoplayer2.util

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit

/**
 * ApiFactory's client step: bounds each call of the client by the given time and hands the built
 * client to the Retrofit builder.
 */
object RetrofitClients {
    @JvmStatic
    fun withCallTimeout(client: OkHttpClient.Builder, timeout: Long, unit: TimeUnit, retrofit: Retrofit.Builder) {
        client.callTimeout(timeout, unit)
        retrofit.client(client.build())
    }
}
