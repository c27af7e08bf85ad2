/*
 * Issues a GET to the URL the caller gives and returns the body as a String.
 */
package com.selrelix.zenneto.repositories

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

interface AuincamApi {
    @GET
    fun requestgetMelopunch(@Url URL: String): Call<String>

}
