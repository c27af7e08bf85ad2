/*
 * Retrofit interface with one GET to GetServerTime, returning the body as a String.
 */
package kr.co.raltalin.library.player.network

import retrofit2.Call
import retrofit2.http.GET

interface RadioApi {
    @GET("GetServerTime")
    fun getServerTime(): Call<String>
}
