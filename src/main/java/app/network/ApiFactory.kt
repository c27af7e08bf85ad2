/*
 * Holds the broadcaster's base URLs, count keywords and share-link format, and builds Retrofit
 * clients from them. Each create method makes a fresh Retrofit builder and gives it an OkHttp
 * client with a call timeout. It then resolves the base URL through ServerAddress.of, adds one
 * converter and creates the reified interface type. The createApi variants decode with Jackson,
 * optionally with a caller's ObjectMapper; the createSimpleApi variants read bodies as plain
 * strings through the scalars converter. Nothing is cached, so each call returns a new client
 * stack.
 */
package app.network

import com.fasterxml.jackson.databind.ObjectMapper
import com.google.android.exoplayer2.util.RetrofitClients
import java.util.concurrent.TimeUnit
import kr.co.raltalin.library.network.BoardApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object ApiFactory {
    const val BASE_URL_BOARD = "https://api.board.broadcaster.example"

    /**
     * The variants differ by host, scheme and path. The DEV entries use http while the others use
     * https, and the SEARCH entries point at the 2.0 path instead of 1.0.
     */
    const val BASE_URL_ZENNETO = "https://apis.broadcaster.example/radio-api/radioapp/1.0/"
    const val BASE_URL_ZENNETO_STG = "https://radio-stag.apis.broadcaster.example/radio-api/radioapp/1.0/"
    const val BASE_URL_ZENNETO_DEV = "http://dev.apis.broadcaster.example/radio-api/radioapp/1.0/"
    const val BASE_URL_ZENNETO_SEARCH_STG = "https://apis.broadcaster.example/radio-api/radioapp/2.0/"
    const val BASE_URL_ZENNETO_SEARCH_DEV = "http://dev.apis.broadcaster.example/radio-api/radioapp/2.0/"

    const val BASE_URL_ZENNETO_STATIC = "https://static.apis.broadcaster.example/radio-api/radioapp/1.0/"

    const val BASE_URL_PODCAST_STG = "https://radio-stag.apis.broadcaster.example/radio-api/radioapp/1.0/podcast/"
    const val BASE_URL_PODCAST = "https://apis.broadcaster.example/radio-api/radioapp/1.0/podcast/"
    const val BASE_URL_PODCAST_DEV = "http://dev.apis.broadcaster.example/radio-api/radioapp/1.0/podcast/"
    const val BASE_URL_PODCAST_STATIC = "https://static.apis.broadcaster.example/radio-api/radioapp/1.0/podcast/"

    const val BASE_URL_REPLY_STAGE = "https://gonggam.broadcaster.example/bbs2/V2.0/comment/"
    const val BASE_URL_REPLY = "https://gonggam.radio.broadcaster.example/bbs/V2.0/comment/ "//운영
    const val BASE_URL_REPLY_POST_STAGE ="https://gonggam.broadcaster.example/write2/bbs/V2.0/comment/radio/"
    const val BASE_URL_REPLY_POST ="https://gonggam.radio.broadcaster.example/write/bbs/V2.0/comment/radio/"
    const val BASE_URL_REPLY_REPORT_STAGE = "https://gonggam.broadcaster.example/write2/bbs/V2.0/radio/"
    const val BASE_URL_REPLY_REPORT = "https://gonggam.broadcaster.example/write/bbs/V2.0/radio/"

    /**
     * String values for what a count refers to and for the direction of a count change; none of
     * them is read inside this object.
     */
    const val COUNT_WHAT_SUBSCRIBE = "subscribe"
    const val COUNT_WHAT_STREAM = "stream"
    const val COUNT_WHAT_LIKE = "like"
    const val COUNT_WHAT_DOWNLOAD = "download"
    const val COUNT_WHAT_VIEW = "view"
    const val COUNT_DIVISION_UP = "up"
    const val COUNT_DIVISION_DOWN = "down"

    const val URL_SHARE_PLAYER_FORMAT = "https://web.radioapp.broadcaster.example/share/player?v=%s&e=%s"

    /**
     * Returns null when either parameter is null; otherwise fills the two %s slots in order, so
     * v="12", e="34" gives ...share/player?v=12&e=34. Values are inserted as given, without URL
     * encoding.
     */
    fun getSharePlayerUrl(vParam: String?, eParam: String?): String? {
        if (vParam == null || eParam == null) return null
        return String.format(URL_SHARE_PLAYER_FORMAT, vParam, eParam)
    }

    /**
     * Inline with a reified type so T::class.java is available at run time; JSON is read and
     * written with Jackson's default settings.
     */
    inline fun <reified T> createApi(baseUrl: String): T {
        val builder = Retrofit.Builder()
        // Bounds each call of the client by 10000 ms and hands the built client to the Retrofit builder.
        RetrofitClients.withCallTimeout(OkHttpClient.Builder(), 10000L, TimeUnit.MILLISECONDS, builder)
        builder.baseUrl(ServerAddress.of(baseUrl))
        builder.addConverterFactory(JacksonConverterFactory.create())
        return builder.build().create(T::class.java)
    }

    /**
     * Same setup as createApi, but with the scalars converter, so the interface's methods take and
     * return raw String bodies instead of mapped objects.
     */
    inline fun <reified T> createSimpleApi(baseUrl: String): T {
        val builder = Retrofit.Builder()
        RetrofitClients.withCallTimeout(OkHttpClient.Builder(), 10000L, TimeUnit.MILLISECONDS, builder)
        builder.baseUrl(ServerAddress.of(baseUrl))
        builder.addConverterFactory(ScalarsConverterFactory.create())
        return builder.build().create(T::class.java)
    }

    /**
     * A null objectMapper falls back to the default Jackson converter, which makes this behave
     * exactly like the one-argument createApi.
     */
    inline fun <reified T> createApi(baseUrl: String, objectMapper: ObjectMapper?): T {
        val builder = Retrofit.Builder()
        RetrofitClients.withCallTimeout(OkHttpClient.Builder(), 10000L, TimeUnit.MILLISECONDS, builder)
        builder.baseUrl(ServerAddress.of(baseUrl))
        if (objectMapper == null) {
            builder.addConverterFactory(JacksonConverterFactory.create())
        } else {
            builder.addConverterFactory(JacksonConverterFactory.create(objectMapper))
        }
        return builder.build().create(T::class.java)
    }

    /**
     * 지정한 타임아웃(ms)으로 API 생성. connect/read/write 값이 0 이하면 기본값 유지
     */
    inline fun <reified T> createApi(
        baseUrl: String, objectMapper: ObjectMapper?, timeout: Long,
        connectTimeout: Long = 0,
        readTimeout: Long = 0,
        writeTimeout: Long = 0
    ): T {
        val builder = Retrofit.Builder()
        // The call timeout is set unconditionally; OkHttp treats 0 as no limit on the whole call.
        // For example, timeout=5000 with readTimeout=0 caps each call at 5 s while keeping
        // OkHttp's own read timeout.
        OkHttpClient.Builder().apply {
            this.callTimeout(timeout, TimeUnit.MILLISECONDS)
            if (connectTimeout > 0) {
                this.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            }
            if (readTimeout > 0) {
                this.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            }
            if (writeTimeout > 0) {
                this.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            }
            // The client is built only after every option above is applied, and is then handed to
            // the Retrofit builder.
            builder.client(build())
        }
        builder.baseUrl(ServerAddress.of(baseUrl))
        if (objectMapper == null) {
            builder.addConverterFactory(JacksonConverterFactory.create())
        } else {
            builder.addConverterFactory(JacksonConverterFactory.create(objectMapper))
        }
        return builder.build().create(T::class.java)
    }

    /**
     * 지정한 타임아웃(ms)으로 문자열 응답용 API 생성. connect/read/write 값이 0 이하면 기본값 유지
     */
    inline fun <reified T> createSimpleApi(
        baseUrl: String, timeout: Long,
        connectTimeout: Long = 0,
        readTimeout: Long = 0,
        writeTimeout: Long = 0,
    ): T {
        val builder = Retrofit.Builder()
        // Same client setup as the timeout variant of createApi; only the converter differs.
        OkHttpClient.Builder().apply {
            this.callTimeout(timeout, TimeUnit.MILLISECONDS)
            if (connectTimeout > 0) {
                this.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS)
            }
            if (readTimeout > 0) {
                this.readTimeout(readTimeout, TimeUnit.MILLISECONDS)
            }
            if (writeTimeout > 0) {
                this.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS)
            }
            builder.client(build())
        }
        builder.baseUrl(ServerAddress.of(baseUrl))
        builder.addConverterFactory(ScalarsConverterFactory.create())
        return builder.build().create(T::class.java)
    }

    // The board's clients: posts and their details (JSON), writes and updates (the server answers
    // them with an HTML page, read as text), image uploads (JSON).
    fun createBoardApi(): BoardApi = createApi(BASE_URL_BOARD)

    fun createSimpleBoardApi(): BoardApi = createSimpleApi(BASE_URL_BOARD)

    /**
     * Built exactly like createBoardApi, with the JSON converter and the 10000 ms call timeout.
     */
    fun createBoardUploadApi(): BoardApi = createApi(BASE_URL_BOARD)
}
