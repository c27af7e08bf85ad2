/*
 * Radio endpoints, each returning its raw reply as a String: server time, promotions, lyrics,
 * personal log, emoticons, episode lists, votes and push alarm settings. Retrofit rejects a null
 * path value when the request is built, so the nullable path arguments need real values.
 */
package kr.co.raltalin.library.network

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RadioApi {
    @GET("GetServerTime")
    fun getServerTime(): Call<String>

    @GET("radio-api/zenneto/1.0/promotion/{path}")
    fun getPromotions(@Path("path") path: String?): Call<String>

    /**
     * The vodId argument fills the {id} segment.
     */
    @GET("radio-api/playlist/2.0/item/{id}")
    fun getLyrics(@Path("id") vodId: String?): Call<String>

    @GET("my_log")
    fun getMyLog(): Call<String>

    @GET("emoticons.json")
    fun getEmoticons(@Header("jwt-token") jwtToken: String?): Call<String>

    /**
     * before and next are counts of entries around episode_id.
     */
    @GET("episodes/{vod_id}/{episode_id}")
    fun getEpisodeList(
        @Path("vod_id") vodId: String?, @Path("episode_id") episode_id: String?,
        @Query("before") beforeCount: Int, @Query("next") nextCount: Int
    ): Call<String>

    @POST("vote/{vod_id}")
    fun sendVote(@Path("vod_id") vodId: String?, @Body body: RequestBody?): Call<String>

    @FormUrlEncoded
    @POST("alarm")
    fun changePush(
        @Field("device_token") devicetoken: String,
        @Field("alarm_event") alarm: String
    ): Call<String>
}
