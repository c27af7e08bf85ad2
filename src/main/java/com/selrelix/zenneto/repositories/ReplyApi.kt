/*
 * Lists, creates, deletes and reports replies. Listing sends no token and pages with offset and
 * limit; every write sends the caller's token in the jwt-token header.
 */
package com.selrelix.zenneto.repositories

import com.selrelix.zenneto.models.podcast.PodCastReplyListModel
import com.selrelix.zenneto.models.podcast.PodCastUserReplyModel
import com.selrelix.zenneto.models.podcast.PodCastUserReplyResponseModel

import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface ReplyApi {

    @GET("radio/list")
    fun getReplyList(
        @Query("action_type") actionType : String,
        @Query("board_code") boardCode : String,
        @Query("board_url") boardUrl : String,
        @Query("offset") offset : Int,
        @Query("limit") limit : Int
    ) : Call<PodCastReplyListModel>

    /**
     * This overload sends a prebuilt RequestBody as is, while the next one lets the configured
     * converter serialize a PodCastUserReplyModel; in both the caller supplies the Content-Type
     * header value.
     */
    @POST("create")
    fun postReplyCreate(
        @Header("jwt-token") user_token : String,
        @Header("Content-Type") user_type : String,
        @Body replyModel: RequestBody
    ) : Call<String>

    @POST("create")
    fun postReplyCreate(
        @Header("jwt-token") user_token : String,
        @Header("Content-Type") user_type : String,
        @Body replyModel: PodCastUserReplyModel
    ) : Call<String>

    /**
     * Delete and report post the same model type as create but return a parsed
     * PodCastUserReplyResponseModel rather than a raw String.
     */
    @POST("delete")
    fun postReplyDelete(
        @Header("jwt-token") user_token : String,
        @Body replyModel: PodCastUserReplyModel
    ) : Call<PodCastUserReplyResponseModel>

    @POST("module/create_report")
    fun postReplyReport(
        @Header("jwt-token") user_token : String,
        @Body replyModel: PodCastUserReplyModel
    ) : Call<PodCastUserReplyResponseModel>
}
