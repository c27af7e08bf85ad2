package app.network

import app.appbar.JsonContentTypeInterceptor
import com.selrelix.zenneto.models.podcast.NoticeResponseModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeListModel
import com.selrelix.zenneto.repositories.PodCastApi
import com.selrelix.zenneto.repositories.ReplyApi
import com.selrelix.zenneto.repositories.ZennetoPodCastApi
import com.selrelix.zenneto.ui.search.model.SearchKeywordClipModel
import com.selrelix.zenneto.ui.search.model.SearchKeywordInstaModel
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Builds the podcast, reply and count clients on ApiFactory's addresses, and picks between a list's
 * own next-page address and the paged request when a detail tab asks for its list.
 * useCache = false asks the server and any cache between for a fresh answer; addHeader adds the
 * app's JSON content type to requests that carry another one.
 */
object PodCastApiFactory {
    private const val TIMEOUT_MILLIS = 10000L

    fun createPodCastApi(useCache: Boolean = true, addHeader: Boolean = false): PodCastApi =
        build(ApiFactory.BASE_URL_PODCAST, JacksonConverterFactory.create(), useCache, addHeader)

    /** Counter calls answer plain text, so this one reads String bodies. */
    fun createPodCastSimpleApi(): PodCastApi =
        build(ApiFactory.BASE_URL_PODCAST, ScalarsConverterFactory.create(), true, false)

    fun createZennetoPodCastApi(useCache: Boolean = true): ZennetoPodCastApi =
        build(ApiFactory.BASE_URL_ZENNETO, JacksonConverterFactory.create(), useCache, false)

    /** post = true writes (create, delete) to the reply write address; otherwise the list address. */
    fun createReplyApi(post: Boolean = false): ReplyApi =
        build(replyBaseUrl(post), JacksonConverterFactory.create(), false, false)

    /** The reply report (module/create_report) goes to the report address. */
    fun createReplyReportApi(): ReplyApi =
        build(ApiFactory.BASE_URL_REPLY_REPORT, JacksonConverterFactory.create(), false, false)

    fun createReplySimpleApi(post: Boolean = false): ReplyApi =
        build(replyBaseUrl(post), ScalarsConverterFactory.create(), false, false)

    fun getPodCastEpisodeList(url: String?, vodId: String, sort: String, offset: Int, limit: Int): Call<PodCastEpisodeListModel> =
        if (url != null) createPodCastApi(false).getPodCastEpisodeList(ServerAddress.of(url))
        else createPodCastApi(false).getPodCastEpisodeList("", vodId, sort, offset, limit)

    fun getPodCastVideoClipList(url: String?, channelId: String, vodId: String, sort: String, offset: Int, limit: Int): Call<SearchKeywordClipModel> =
        if (url != null) createZennetoPodCastApi(false).getPodCastVideoClipList(ServerAddress.of(url))
        else createZennetoPodCastApi(false).getPodCastVideoClipList(channelId, vodId, sort, offset, limit)

    /** A program's Instagram posts: the list's own address when it has one, else by vod_id (the search API has no sort). */
    fun getPodCastInstagramList(url: String?, vodId: String, sort: String, offset: Int, limit: Int): Call<SearchKeywordInstaModel> =
        if (url != null) SearchApiProvider.createSearchApi().getSearchInstagram(ServerAddress.of(url))
        else SearchApiProvider.createSearchApi().getSearchInstargram("", vodId, offset, limit)

    /** A program's story board: a page of its posts from the board's list address, as seen by the user. */
    fun getBoardStoryList(url: String, userNo: String, boardCode: String, offset: Int, limit: Int): Call<NoticeResponseModel>? =
        build<BoardListApi>(ApiFactory.BASE_URL_ZENNETO, JacksonConverterFactory.create(), false, false)
            .getBoardList(ServerAddress.of(url), userNo, boardCode, offset, limit)

    private fun replyBaseUrl(post: Boolean) = if (post) ApiFactory.BASE_URL_REPLY_POST else ApiFactory.BASE_URL_REPLY

    private inline fun <reified T> build(baseUrl: String, converter: Converter.Factory, useCache: Boolean, addHeader: Boolean): T {
        val client = OkHttpClient.Builder()
            .connectTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
            .readTimeout(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
        if (!useCache) {
            client.addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Cache-Control", "no-cache").build())
            }
        }
        if (addHeader) client.addInterceptor(JsonContentTypeInterceptor())
        return Retrofit.Builder()
            .baseUrl(ServerAddress.of(baseUrl))
            .client(client.build())
            .addConverterFactory(converter)
            .build()
            .create(T::class.java)
    }
}

/** The board list address that a program's story tab names (a full address, so no base of its own). */
interface BoardListApi {
    @GET
    fun getBoardList(
        @Url url: String,
        @Query("user_no") userNo: String,
        @Query("board_code") boardCode: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<NoticeResponseModel>
}

fun createPodCastApi(useCache: Boolean = true, addHeader: Boolean = false): PodCastApi =
    PodCastApiFactory.createPodCastApi(useCache, addHeader)

fun createPodCastSimpleApi(): PodCastApi = PodCastApiFactory.createPodCastSimpleApi()

fun createZennetoPodCastApi(useCache: Boolean = true): ZennetoPodCastApi = PodCastApiFactory.createZennetoPodCastApi(useCache)

fun createReplyApi(post: Boolean = false): ReplyApi = PodCastApiFactory.createReplyApi(post)
