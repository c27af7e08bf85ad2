/*
 * Create, delete, report and list calls for SelteVik posts, each in a plain and a Stage variant.
 * The variants differ only in path: Stage create and report use the write3 prefix, Stage delete
 * uses write4, and the Stage list is under radio-api/gonggam. Every call sends the jwt-token
 * header and returns the raw reply as a String.
 */
package kr.co.raltalin.library.network

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface GonggamApi {
    @POST("write/bbs/V2.0/radio/module/create")
    fun writeSelteVik(
        @Header("jwt-token") jwtToken: String,
        @Body writeData: RequestBody?
    ): Call<String>

    @POST("write3/bbs/V2.0/radio/module/create")
    fun writeSelteVikStage(
        @Header("jwt-token") jwtToken: String,
        @Body writeData: RequestBody?
    ): Call<String>

    @POST("write/bbs/V2.0/radio/module/delete")
    fun deleteSelteVik(
        @Header("jwt-token") jwtToken: String,
        @Body deleteData: RequestBody?
    ): Call<String>

    /**
     * Uses write4, while the other Stage writes use write3.
     */
    @POST("write4/bbs/V2.0/radio/module/delete")
    fun deleteSelteVikStage(
        @Header("jwt-token") jwtToken: String,
        @Body deleteData: RequestBody?
    ): Call<String>

    @POST("write/bbs/V2.0/radio/module/create_report")
    fun reportSelteVik(
        @Header("jwt-token") jwtToken: String,
        @Body reportData: RequestBody?
    ): Call<String>

    @POST("write3/bbs/V2.0/radio/module/create_report")
    fun reportSelteVikStage(
        @Header("jwt-token") jwtToken: String,
        @Body reportData: RequestBody?
    ): Call<String>

    /**
     * Uses limit and offset for paging, with channel selecting the list.
     */
    @GET("bbs/V2.0/radio/module/newest/list")
    fun getSelteVik(
        @Header("jwt-token") jwtToken: String,
        @Query("channel") channel: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Call<String>

    @GET("radio-api/gonggam/newest/list")
    fun getSelteVikStage(
        @Header("jwt-token") jwtToken: String,
        @Query("channel") channel: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Call<String>
}
