/*
 * Social login sends the provider type, its access token and app flags as a form-encoded POST,
 * returning the reply as a String.
 */
package kr.co.raltalin.library.network

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MemberApi {
    @FormUrlEncoded
    @POST("getSnsUserInfo.do")
    fun postSocialLogin(
        @Field("sns_type") snsType: String,
        @Field("access_token") accessToken: String,
        @Field("auto_login") autoLogin: String,
        @Field("pageVer") version: String,
        @Field("app_type") appType: String
    ): Call<String>
}
