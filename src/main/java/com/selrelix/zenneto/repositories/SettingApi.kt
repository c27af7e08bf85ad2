/*
 * Saves push alarm settings by posting a form with the device token and three alarm values, and
 * reads them back with a GET that sends the token in a device-token header instead.
 */
package com.selrelix.zenneto.repositories

import com.selrelix.zenneto.ui.menu.pushmodel.PushInfoResponse

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface SettingApi {

    @FormUrlEncoded
    @POST("alarm")
    fun setPushInfo(
        @Field("device_token") token: String,
        @Field("alarm_subscribe") subscription: String,
        @Field("alarm_live") live: String,
        @Field("alarm_event") event: String
    ): Call<PushInfoResponse>

    @GET("alarm")
    fun getPushInfo(
        @Header("device-token") deviceToken: String
    ): Call<PushInfoResponse>
}
