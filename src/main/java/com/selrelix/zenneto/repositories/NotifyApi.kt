/*
 * Reads, sets and clears a notification record on the server through one path,
 * my_notification/{vod_id}, told apart only by HTTP method (GET, POST, DELETE). Each call sends
 * the caller's token in the jwt-token header and returns a NotifyResponse.
 */
package com.selrelix.zenneto.repositories

import com.selrelix.zenneto.ui.menu.timetable.model.NotifyResponse

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

interface NotifyApi {

    @GET("my_notification/{vod_id}")
    fun getNotify(
        @Header("jwt-token") token: String,
        @Path("vod_id") vodId: String
    ): Call<NotifyResponse>

    @POST("my_notification/{vod_id}")
    fun setNotify(
        @Header("jwt-token") token: String,
        @Path("vod_id") vodId: String
    ): Call<NotifyResponse>

    @DELETE("my_notification/{vod_id}")
    fun deleteNotify(
        @Header("jwt-token") token: String,
        @Path("vod_id") vodId: String
    ): Call<NotifyResponse>
}
