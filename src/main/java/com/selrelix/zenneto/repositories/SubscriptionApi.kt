/*
 * Adds, checks and removes a subscription for one vod_id through POST, GET and DELETE on
 * my_subscription/{vod_id}, and lists the user's subscriptions with GET my_subscription. Every
 * call sends the token in jwt-token and returns a SubscriptionResponse, so callers read the same
 * model for single-item and list results.
 */
package com.selrelix.zenneto.repositories

import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonInclude

import retrofit2.Call
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
interface SubscriptionApi {

    @POST("my_subscription/{vod_id}")
    fun addSubscription(
        @Header("jwt-token") token: String,
        @Path("vod_id") vod_id: String
    ): Call<SubscriptionResponse>

    @GET("my_subscription/{vod_id}")
    fun getSubscription(
        @Header("jwt-token") token: String,
        @Path("vod_id") vod_id: String
    ): Call<SubscriptionResponse>

    @DELETE("my_subscription/{vod_id}")
    fun deleteSubscription(
        @Header("jwt-token") token: String,
        @Path("vod_id") vod_id: String
    ): Call<SubscriptionResponse>

    @GET("my_subscription")
    fun getSubscriptionList(
        @Header("jwt-token") token: String
    ): Call<SubscriptionResponse>
}
