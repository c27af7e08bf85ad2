/*
 * Intro popups, startup info from a caller URL, id and password login, attendance, and user
 * blocking. Every call returns the raw reply as a String.
 */
package kr.co.raltalin.library.network

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ZennetoApi {
    @GET("intro/popups")
    fun getEventPopup(
        @Query("vod_id") vodId: String,
        @Query("days") days: String,
        @Query("sort") sort: String
    ): Call<String>

    @GET
    fun getInitInfo(@Url url: String): Call<String>

    /**
     * The password is sent as a form field in the request body, next to the jwt, language and app
     * flags.
     */
    @FormUrlEncoded
    @POST("loginChk.do")
    fun postLogin(
        @Field("id") id: String,
        @Field("passwd") pw: String,
        @Field("login_jwt") jwt: String,
        @Field("lang") lang: String,
        @Field("app_type") appType: String,
        @Field("auto_login") autoLogin: String,
        @Field("pageVer") version: String
    ): Call<String>

    /**
     * All three tokens go in the query string, while the block calls send jwt-token as a header.
     */
    @POST("attendance")
    fun postAttendance(
        @Query("jwt-token") loginJwt: String,
        @Query("device-token") pushToken: String,
        @Query("uuid") uuid: String
    ): Call<String>

    /**
     * Shares its path with unblockUser; only the HTTP method, PUT here and DELETE there, tells
     * them apart.
     */
    @PUT("block/{userNo}")
    fun blockUser(
        @Header("jwt-token") jwtToken: String,
        @Path("userNo") blockedId: String
    ): Call<String>

    @DELETE("block/{userNo}")
    fun unblockUser(
        @Header("jwt-token") jwtToken: String,
        @Path("userNo") blockedId: String
    ): Call<String>
}
