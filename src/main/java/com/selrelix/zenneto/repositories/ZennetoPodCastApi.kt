/*
 * Declares program, video clip, review score, my-check and user block endpoints. Most parameters
 * are nullable: a null jwt-token header is left out of the request, but a null path value makes
 * Retrofit throw when the request is built. getPodCastVideoClipList is overloaded between a ready
 * URL and a path-and-query form.
 */
package com.selrelix.zenneto.repositories

import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.models.podcast.PodCastMyProgramCheckModel
import com.selrelix.zenneto.models.podcast.PodCastReplyBlockListModel
import com.selrelix.zenneto.models.podcast.PodCastReplyReviewScoreModel
import com.selrelix.zenneto.models.podcast.PodCastReplyReviewScoreUserBodyModel
import com.selrelix.zenneto.models.podcast.VideoClipInfoModel
import com.selrelix.zenneto.ui.search.model.SearchKeywordClipModel

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface ZennetoPodCastApi {

    @GET("onair/program/{vod_id}")
    fun getPodCastProgram(
        @Path("vod_id") programkey : String?
    ) : Call <PodCastItemModel>

    @GET
    fun getPodCastVideoClipList(
        @Url url: String
    ) : Call <SearchKeywordClipModel>

    @GET("program/score/{vod_id}")
    fun getReplyReviewScore(
        @Path("vod_id") programkey : String?
    ) : Call <PodCastReplyReviewScoreModel>

    @GET("program/score/user/{vod_id}")
    fun getReplyReviewUserScore(
        @Header("jwt-token") user_token : String?,
        @Path("vod_id") programkey : String?
    ) : Call <PodCastReplyReviewScoreModel>

    /**
     * Posts a PodCastReplyReviewScoreUserBodyModel serialized by the configured converter and gets
     * back the same score model the GET endpoints return.
     */
    @POST("program/score/{vod_id}")
    fun postReplyReviewUserScore(
        @Header("jwt-token") user_token : String?,
        @Path("vod_id") programkey : String?,
        @Body scoreinfo : PodCastReplyReviewScoreUserBodyModel
    ) : Call <PodCastReplyReviewScoreModel>


    @GET("my_check/{vod_id}")
    fun getMyProgramCheck(
        @Header("jwt-token") user_token : String?,
        @Path("vod_id") programkey : String?
    ) : Call <PodCastMyProgramCheckModel>

    /**
     * A null sort is left out of the query string, so ("c1", "v1", null, 0, 20) requests
     * clip/program/c1/v1?offset=0&limit=20.
     */
    @GET("clip/program/{channelId}/{vodId}")
    fun getPodCastVideoClipList(
        @Path("channelId") channelId : String?,
        @Path("vodId") vodId : String?,
        @Query("sort") sort : String?,
        @Query("offset") offset : Int,
        @Query("limit") limit : Int
    ) : Call <SearchKeywordClipModel>

    /**
     * Returns a VideoClipInfoModel from a URL the caller builds.
     */
    @GET
    fun getPodCastVideoClipVodAllApi(
        @Url  url : String
    ) : Call<VideoClipInfoModel>

    //차단유저 가져오기
    @GET("block")
    fun getBlockList(
        @Header("jwt-token")  token : String
    ): Call<PodCastReplyBlockListModel>

    /**
     * Blocking and unblocking share the block/{userNo} path and differ only by PUT versus DELETE;
     * both return the same block list model as the GET above.
     */
    @PUT("block/{userNo}")
    fun putBlockUser(
        @Header("jwt-token")  token : String,
        @Path("userNo")  userNum : String
    ): Call<PodCastReplyBlockListModel>

    @DELETE("block/{userNo}")
    fun deleteBlockUser(
        @Header("jwt-token")  token : String,
        @Path("userNo")  userNum : String
    ): Call<PodCastReplyBlockListModel>
}
