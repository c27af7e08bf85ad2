/*
 * Fetches broadcast info from a caller-given URL and posts a like; both return raw String bodies.
 */
package kr.co.raltalin.library.network

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface InteractionApi {
    @GET
    fun getBroadcastInfo(@Url url: String): Call<String>

    @POST("like")
    fun postLike(@Body body: String): Call<String>
}
