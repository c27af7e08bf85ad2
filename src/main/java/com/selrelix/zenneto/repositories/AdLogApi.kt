package com.selrelix.zenneto.repositories

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The ad log host: each call posts one "json=..." form body describing an ad event.
 */
interface AdLogApi {

    @POST("adlog")
    fun sendAdLog(@Body body: String): Call<String>

    @POST("adlog/appopen")
    fun sendAppOpenAdLog(@Body body: String): Call<String>
}
