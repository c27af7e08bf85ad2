package com.selrelix.zenneto.repositories

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The RAAS log host: each call posts one action (AT) log as a "json=..." form body.
 */
interface RAASApi {
    @POST("raas/at")
    fun sendAT(@Body body: String): Call<String>
}
