/*
 * Declares search endpoints: autocomplete, a combined search, per-type keyword searches for
 * programs, podcasts, clips and Instagram posts, curation data, and a keyword log. Per-type
 * searches page with offset and limit query values.
 */
package com.selrelix.zenneto.repositories

import com.selrelix.zenneto.ui.search.model.AutoCompleteResponse
import com.selrelix.zenneto.ui.search.model.SearchKeywordClipModel
import com.selrelix.zenneto.ui.search.model.SearchKeywordInstaModel
import com.selrelix.zenneto.ui.search.model.SearchKeywordPodcastsModel
import com.selrelix.zenneto.ui.search.model.SearchKeywordProgramModel
import com.selrelix.zenneto.ui.search.model.SearchMainModel
import com.selrelix.zenneto.ui.search.model.SearchTotalResponse

import kotlin.jvm.JvmSuppressWildcards

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

@JvmSuppressWildcards
interface SearchApi {

    /**
     * The skip argument is sent under the query name offset, so skip = 20 and limit = 10 yield
     * autoComplete?keyword=...&offset=20&limit=10.
     */
    @GET("autoComplete")
    fun getAutoCompleteList(
        @Query("keyword") keyword : String,
        @Query("offset") skip : Int,
        @Query("limit") limit : Int
    ) : Call<AutoCompleteResponse>

    @GET("search2.jsp")
    fun getSearchTotal(
        @Query("collection") collection : String,
        @Query("query") query : String
    ) : Call <SearchTotalResponse>

    @GET("program")
    fun getSearchProgram(
        @Query("keyword") keyword : String,
        @Query("offset") offset : Int,
        @Query("limit") limit : Int
    ) : Call <SearchKeywordProgramModel>

    @GET("podcast")
    fun getSearchPodcast(
        @Query("keyword") keyword : String,
        @Query("offset") offset : Int,
        @Query("limit") limit : Int
    ) : Call <SearchKeywordPodcastsModel>

    @GET("clip")
    fun getSearchClip(
        @Query("keyword") keyword : String,
        @Query("offset") offset : Int,
        @Query("limit") limit : Int
    ) : Call <SearchKeywordClipModel>

    @GET("instagram")
    fun getSearchInstargram(
        @Query("keyword") keyword : String,
        @Query("vod_id") vodId : String,
        @Query("offset") offset : Int,
        @Query("limit") limit : Int
    ) : Call <SearchKeywordInstaModel>

    @GET
    fun getSearchInstagram(
        @Url url: String) : Call <SearchKeywordInstaModel>


    @GET("curation")
    fun getMainCuration() : Call <SearchMainModel>

    @FormUrlEncoded
    @POST("log")
    fun sendLog(
        @Field("keyword") keyword: String
    ) : Call <String>
}
