/*
 * Declares Retrofit endpoints for podcast lists, single programs and episodes, count lookups and
 * categories, each returning a Call that does nothing until the caller executes or enqueues it.
 * List endpoints share sort, offset and limit query parameters for paging. Several names are
 * overloaded, so the arguments passed choose the endpoint.
 */
package com.selrelix.zenneto.repositories

import com.selrelix.zenneto.models.podcast.CategoryPodCastListModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeListModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.models.podcast.PodCastListModel
import com.selrelix.zenneto.models.podcast.PodCastWeeklyListModel

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

@JvmSuppressWildcards
interface PodCastApi {
    @GET("popular/programs")
    fun getPodCastPopularProgramList(
        @Query("sort") sort : String,
        @Query("offset") offset : Int,
        @Query("limit") limit : Int
    ) : Call <PodCastListModel>

    @GET("popular/episodes")
    fun getPodCastPopularEpisodeList(
        @Query("sort") sort : String,
        @Query("offset") offset : Int,
        @Query("limit") limit : Int
    ) : Call <PodCastEpisodeListModel>

    @GET("formation/top10")
    fun getPodCastWeeklyList(
    ) : Call <PodCastWeeklyListModel>

    @GET("programs")
    fun getPodCastProgramList(
        @Query("searchkeyword") searchkeyword : String,
        @Query("category") category : String,
        @Query("section") section : String,
        @Query("isInternal") isInternal : String,
        @Query("sort") sort : String,
        @Query("offset") offset : Int,
        @Query("limit") limit : Int
    ) : Call <PodCastListModel>

    /**
     * Retrofit rejects a null path value when it builds the request, so a null programkey fails
     * before any network call despite the nullable type.
     */
    @GET("program/{vod_id}")
    fun getPodCastProgram(
        @Path("vod_id") programkey : String?
        ) : Call <PodCastItemModel>

    @GET("episode/{vod_id}/{episode_id}")
    fun getPodCastEpisode(
            @Path("vod_id") programkey : String?,
            @Path("episode_id") episodekey : String?
    ) : Call <PodCastEpisodeItemModel>

    /**
     * Same lookup with a third path segment; for example ("p1", "e5", "d") requests
     * episode/p1/e5/d.
     */
    @GET("episode/{vod_id}/{episode_id}/{direction}")
    fun getPodCastEpisode(
        @Path("vod_id") programkey : String?,
        @Path("episode_id") episodekey : String?,
        @Path("direction") direction : String?
    ) : Call <PodCastEpisodeItemModel>

    @GET("episodes")
    fun getPodCastEpisodeList(
        @Query("searchkeyword") searchkeyword : String,
        @Query("vod_id") vod_id : String,
        @Query("sort") sort : String,
        @Query("offset") offset : Int,
        @Query("limit") limit : Int
    ) : Call <PodCastEpisodeListModel>

    /**
     * Takes a complete URL in place of the built-in path and queries, so any query string must
     * already be inside url.
     */
    @GET
    fun getPodCastEpisodeList(
        @Url url: String
    ) : Call <PodCastEpisodeListModel>

    /**
     * what fills the first path segment and division is appended as a query, e.g. ("a", "p1",
     * "e5", "d") gives episode/a/p1/e5?division=d; the body comes back as a plain String.
     */
    @GET("episode/{what}/{vod_id}/{episode_id}")
    fun getPodCastEpisodeCount(
            @Path("what") what : String,
            @Path("vod_id") programkey : String,
            @Path("episode_id") episodekey : String,
            @Query("division") division : String
    ) : Call <String>

    @GET("program/{what}/{program_id}")
    fun getPodCastCount(
            @Path("what") what : String,
            @Path("program_id") program_id : String,
            @Query("division") division : String
    ) : Call <String>

    /**
     * before and next go out as integer queries next to the two path keys, e.g. ?before=2&next=3.
     */
    @GET("player/episodes/{vod_id}/{episode_id}")
    fun getPodCastPlayerEpisodes(
            @Path("vod_id") programkey : String?,
            @Path("episode_id") episodekey : String?,
            @Query("before") before : Int,
            @Query("next") next : Int
    ) : Call <PodCastEpisodeListModel>

    @GET("categories")
    fun getCategories() : Call<CategoryPodCastListModel>


}
