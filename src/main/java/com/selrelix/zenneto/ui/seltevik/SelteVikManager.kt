/*
 * Sends board requests (list, write, report, delete), user block and unblock requests, and the
 * my-log request through Retrofit with plain String responses. The clients and API objects are
 * built lazily and kept in fields of one shared instance. Each request method except getMylog
 * first runs an init step, then wraps the caller's next and stop in a fresh callback and enqueues
 * the call, so results arrive asynchronously. The JWT is read from BroadcastStateStore on each
 * call, except in getMylog, where the caller's token is put into a header of its own client and
 * that client is rebuilt when the token changes.
 */
package com.selrelix.zenneto.ui.seltevik

import android.content.Context
import android.os.Build

import app.seltevik.callback.JsonContentTypeInterceptor
import app.zenneto.config.ZennetoConstants
import app.playlist.AppUtils
import app.playlist.NetworkUtils
import app.playlist.StringUtils
import app.radio.data.BroadcastStateStore

import java.util.concurrent.TimeUnit

import app.network.ServerAddress
import kr.co.raltalin.library.network.GonggamApi
import kr.co.raltalin.library.network.ZennetoApi
import kr.co.raltalin.library.network.RadioApi

import logging.Logger

import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class SelteVikManager {

    companion object {
        @Volatile
        private var instance: SelteVikManager? = null

        @JvmStatic
        fun getInstance(): SelteVikManager {
            return instance ?: synchronized(this) {
                instance ?: SelteVikManager().also { instance = it }
            }
        }

        /**
         * Shared settings for the board-post and zenneto clients: 3 s to connect, 2 s to read, 1 s
         * to write, and JsonContentTypeInterceptor on every request; initGetObjects and getMylog
         * do not use it.
         */
        fun createHttpClientBuilder(): OkHttpClient.Builder {
            return OkHttpClient.Builder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .readTimeout(2000, TimeUnit.MILLISECONDS)
                .writeTimeout(1, TimeUnit.SECONDS)
                .addInterceptor(JsonContentTypeInterceptor())
        }
    }

    /** Holds the success and failure handlers handed to a request. */
    open class GonggamCallbackBase : Callback<String> {
        /**
         * Each request gets its own callback object, so a response is delivered to the handlers of
         * the caller that started it.
         */
        var next: ((String) -> Unit)? = null
        /**
         * Failure handler; the shown subclasses call it with the Throwable's message, or with an
         * empty string when that message is null.
         */
        var stop: ((String) -> Unit)? = null

        /**
         * Empty here, so an instance of this base class itself never calls next or stop;
         * subclasses supply the handling.
         */
        override fun onFailure(call: Call<String>, t: Throwable) {
        }

        override fun onResponse(call: Call<String>, response: Response<String>) {
        }
    }

    /**
     * These start null and are filled on first use by the init methods, which build only what is
     * still null, so later calls reuse the same client, Retrofit and API objects.
     */
    var okHttpClient: OkHttpClient? = null
    var retrofit: Retrofit? = null
    var gonggamApi: GonggamApi? = null

    var httpPostClient: OkHttpClient? = null
    var boardPostApi: GonggamApi? = null
    var postRetrofit: Retrofit? = null

    var zennetoClient: OkHttpClient? = null
    var zennetoApi: ZennetoApi? = null
    var zennetoRetrofit: Retrofit? = null

    var myLogPostClient: OkHttpClient? = null
    var radioApi: RadioApi? = null

    /**
     * Token that myLogPostClient was last built for; it starts null, so the first getMylog always
     * builds the client.
     */
    var loginJwt: String? = null
    /**
     * One callback class per API family; each request builds its own instance of it.
     */
    val getGonggamCallback: GonggamCallbackBase = GetSelteVikCallback()
    val zennetoApiCallback: GonggamCallbackBase = ZennetoApiCallback()
    val postGonggamCallback: GonggamCallbackBase = PostGonggamCallback()
    val postMylogCallback: GonggamCallbackBase = GonggamStringCallback()

    fun initGetObjects() {
        // No .client is given, so Retrofit uses its own default OkHttpClient, and the list request
        // gets neither the timeouts nor the interceptor from createHttpClientBuilder.
        if (retrofit == null) {
            retrofit =
                Retrofit.Builder()
                    .baseUrl(ServerAddress.of("https://gonggam.radio.example/"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build()
        }
        if (gonggamApi == null) {
            gonggamApi = retrofit?.create(GonggamApi::class.java)
        }
    }

    /**
     * Fetches one page of a channel's board; the raw response string goes to next, and stop gets
     * the failure message, including "body is null!!" when Retrofit returns no body.
     */
    fun getSelteVik(
        channel: String,
        pageNumber: Int,
        numOfRows: Int,
        next: (String) -> Unit,
        stop: (String) -> Unit
    ) {
        initGetObjects()
        // Using a new callback for each call keeps concurrent requests from overwriting each
        // other's next and stop.
        val callback = GetSelteVikCallback()
        callback.next = next
        callback.stop = stop

        // If gonggamApi is still null, nothing is sent and neither next nor stop is ever called.
        gonggamApi?.let {
            // The token is read at call time, and numOfRows is passed before pageNumber, which is
            // not the order of this method's own parameters.
            val gonggamCall = it.getSelteVik(BroadcastStateStore.getInstance().loginInfoJwt, channel, numOfRows, pageNumber)
            val url = gonggamCall?.request()?.url.toString()
            Logger.debug("### 공감로그 getSelteVik() channel:$channel, url: $url")
            // enqueue sends the request off the calling thread; the callback runs later on
            // Retrofit's callback executor, which is the main thread on Android.
            gonggamCall?.enqueue(callback)
        }
    }

    /**
     * Creates httpPostClient and builds postRetrofit on it, so board posts go through that
     * client's timeouts and interceptor.
     */
    fun initBoardPostObjects() {
        if (httpPostClient == null) {
            httpPostClient = createHttpClientBuilder().build()
        }
        if (postRetrofit == null) {
            postRetrofit = Retrofit.Builder()
                .baseUrl(ServerAddress.of("https://gonggam.radio.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(httpPostClient)
                .build()
        }

        if (boardPostApi == null) {
            boardPostApi = postRetrofit?.create(GonggamApi::class.java)
        }
    }

    /**
     * Sends {"no": no} as a JSON body; IS_STAGE_SELTEVIK chooses the stage or the live endpoint.
     */
    fun deleteSelteVik(no: Int, next: (String) -> Unit, stop: (String) -> Unit) {
        initBoardPostObjects()
        val callback = PostGonggamCallback()
        callback.next = next
        callback.stop = stop

        var jobj = JSONObject()
        // For no = 42 the body sent is {"no":42}.
        jobj.put("no", no)

        val params = jobj.toString()
        Logger.info("     ++ [공감로그!] gonggam log send params: [%s]", params)
        val loginInfoJwt = BroadcastStateStore.getInstance().loginInfoJwt
        val requestBody =
            params.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        var gonggamCall: Call<String>? = null
        // If boardPostApi is null the call stays null and nothing is enqueued, so neither handler
        // runs.
        gonggamCall = if (ZennetoConstants.IS_STAGE_SELTEVIK) {
            boardPostApi?.deleteSelteVikStage(loginInfoJwt, requestBody)
        } else {
            boardPostApi?.deleteSelteVik(loginInfoJwt, requestBody)
        }
        gonggamCall?.enqueue(callback)
    }

    /**
     * Reports the post boardNo with a report type; the result reaches next or stop through a
     * PostGonggamCallback, as in delete and write.
     */
    fun reportSelteVik(
        context: Context,
        boardNo: String?,
        title: String?,
        reportTypeNo: Int?,
        next: (String) -> Unit,
        stop: (String) -> Unit
    ) {
        initBoardPostObjects()
        val callback = PostGonggamCallback()
        callback.next = next
        callback.stop = stop

        var jobj = JSONObject()
        // board_code, board_type and report_type_content are fixed values; in org.json, putting a
        // null value removes the key, so a null boardNo, title or reportTypeNo is left out of the
        // body rather than sent as null.
        jobj.put("board_code", "zenneto_log")
        jobj.put("board_no", boardNo)
        jobj.put("title", title)
        jobj.put("board_type", "G")
        jobj.put("report_type_no", reportTypeNo)
        jobj.put("report_type_content", "")

        val params = jobj.toString()
        Logger.info("     ++ [공감로그!] gonggam log send params: [%s]", params)
        val loginInfoJwt = BroadcastStateStore.getInstance().loginInfoJwt
        val requestBody =
            params.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        var gonggamCall: Call<String>? = null
        if (boardPostApi != null) {
            gonggamCall = if (ZennetoConstants.IS_STAGE_SELTEVIK) {
                boardPostApi?.reportSelteVikStage(loginInfoJwt, requestBody)
            } else {
                boardPostApi?.reportSelteVik(loginInfoJwt, requestBody)
            }
            // request() gives the built request without sending it, so the URL can be logged
            // before enqueue.
            val url = gonggamCall?.request()?.url.toString()
            Logger.debug("### 공감로그 : $url")
            gonggamCall?.enqueue(callback)
        }
    }

    /**
     * Posts through boardPostApi, which initBoardPostObjects creates at the start of this call.
     */
    @Throws(JSONException::class)
    fun writeSelteVik(
        context: Context,
        channel: String?,
        vodid: String?,
        content: String?,
        attach: String?,
        profileCode: String?,
        quality: String?,
        next: (String) -> Unit,
        stop: (String) -> Unit
    ) {
        initBoardPostObjects()
        val callback = PostGonggamCallback()
        callback.next = next
        callback.stop = stop

        Logger.info("     >> [API헬퍼!] sendSelteVik 시작.  <<")
        // Every post gets the "[M]" prefix, for example content "hi" becomes "[M]hi", along with
        // device_type "M".
        val newContent = "[M]" + content
        val jobj = JSONObject()
        jobj.put("device_type", "M")
        jobj.put("content", newContent)
        // channel, vodid and profileCode are put even when null, and org.json treats that as
        // removing the key.
        jobj.put("channel", channel)
        jobj.put("vodid", vodid)
        jobj.put("profile_code", profileCode)
        // attach and quality are added only when StringUtils.isNotEmpty accepts them; otherwise
        // the body has no such key at all.
        if (StringUtils.isNotEmpty(attach)) {
            jobj.put("attach", attach)
        }
        if (StringUtils.isNotEmpty(quality)) {
            jobj.put("quality", quality)
        }

        val app = context.applicationContext
        val osVersion = Build.VERSION.RELEASE
        var connectionType = "WiFi"
        // Only a getCheckNetwork result of 1 counts as Cellular; any other value leaves WiFi.
        if (NetworkUtils.getCheckNetwork(app) == 1) {
            connectionType = "Cellular"
        }
        val appVersion = AppUtils.getAppVersion(app)
        val model = Build.MODEL
        val ua = "Android " + osVersion + "," + connectionType + ","
        // The ua field becomes "Android <release>,<WiFi|Cellular>,<app version>,<model>",
        // separated by commas with no spaces.
        val uaa = ua + appVersion + "," + model

        jobj.put("ua", uaa)

        val params = jobj.toString()
        Logger.info("     ++ [공감로그!] gonggam log send params: [%s]", params)
        val loginInfoJwt = BroadcastStateStore.getInstance().loginInfoJwt
        // initBoardPostObjects ran above, but if boardPostApi is still null nothing is sent and
        // neither handler runs.
        boardPostApi?.let {
            val requestBody =
                params.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            var gonggamCall: Call<String>? = null
            gonggamCall = if (ZennetoConstants.IS_STAGE_SELTEVIK) {
                it.writeSelteVikStage(loginInfoJwt, requestBody)
            } else {
                it.writeSelteVik(loginInfoJwt, requestBody)
            }
            val url = gonggamCall?.request()?.url.toString()
            Logger.debug("### 공감로그 : $url")

            gonggamCall?.enqueue(callback)
        }
    }

    /**
     * Unlike the board clients, this Retrofit is given zennetoClient, so these calls use its
     * timeouts and JSON interceptor.
     */
    fun initZennetoApiObjects() {
        if (zennetoClient == null) {
            zennetoClient = createHttpClientBuilder().build()
        }
        if (zennetoRetrofit == null) {
            zennetoRetrofit = Retrofit.Builder()
                .baseUrl(ServerAddress.of("https://api.radio.example/radio-api/zenneto/1.0/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(zennetoClient)
                .build()
        }

        if (zennetoApi == null) {
            zennetoApi = zennetoRetrofit?.create(ZennetoApi::class.java)
        }
    }

    /**
     * Sends a block request for userId with the current token; a null userId is sent as an empty
     * string, and ZennetoApiCallback routes the result to next or stop.
     */
    fun blockUser(
        context: Context,
        userId: String?,
        next: (String) -> Unit,
        stop: (String) -> Unit
    ) {
        initZennetoApiObjects()
        val callback = ZennetoApiCallback()
        callback.next = next
        callback.stop = stop

        val loginInfoJwt = BroadcastStateStore.getInstance().loginInfoJwt
        zennetoApi?.let {
            val blockUserCall = it.blockUser(loginInfoJwt, userId.orEmpty())
            val url = blockUserCall?.request()?.url.toString()
            Logger.debug("### 공감로그 : $url")
            blockUserCall?.enqueue(callback)
        }
    }

    /**
     * Same as blockUser but on the unblock endpoint, with the same empty-string handling of a null
     * userId.
     */
    fun unblockUser(
        context: Context,
        userId: String?,
        next: (String) -> Unit,
        stop: (String) -> Unit
    ) {
        initZennetoApiObjects()
        val callback = ZennetoApiCallback()
        callback.next = next
        callback.stop = stop

        val loginInfoJwt = BroadcastStateStore.getInstance().loginInfoJwt
        zennetoApi?.let {
            val unBlockUserCall = it.unblockUser(loginInfoJwt, userId.orEmpty())
            val url = unBlockUserCall?.request()?.url.toString()
            Logger.debug("### 공감로그 : $url")
            unBlockUserCall?.enqueue(callback)
        }
    }

    /**
     * Unlike the other requests, the token here travels in a jwt-token header that the client
     * adds, not as an argument of the API call.
     */
    fun getMylog(context: Context, newLoginJwt: String, next: (String) -> Unit, stop: (String) -> Unit) {
        Logger.info("     >> [API헬퍼!] requestGetMylog 시작 <<")

        // Compared before loginJwt is overwritten below; a first call, when the field is still
        // null, also counts as changed.
        val loginJwtChanged = loginJwt != newLoginJwt

        val callback = GonggamStringCallback()
        callback.next = next
        callback.stop  = stop

        // The client carries the token in a header, so it is rebuilt when the token changes.
        if (myLogPostClient == null || loginJwtChanged) {
            loginJwt = newLoginJwt

            // Unlike createHttpClientBuilder, this sets no write timeout and adds no
            // JsonContentTypeInterceptor, so OkHttp's own default write timeout applies.
            val builder = OkHttpClient().newBuilder()
                .readTimeout(2000, TimeUnit.MILLISECONDS)
                .connectTimeout(3000, TimeUnit.MILLISECONDS)
                .addInterceptor(object : Interceptor {
                    // Reads the loginJwt field on every request rather than a copy taken at build
                    // time; because the field and the client are replaced together, the header
                    // matches the token this client was built for.
                    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {
                        val newRequest: Request =
                            chain.request().newBuilder()
                                .addHeader(
                                    "accept", "application/json"
                                )
                                .addHeader("jwt-token", loginJwt!!)
                                .build()
                        return chain.proceed(newRequest)
                    }
                })
            myLogPostClient = null
            myLogPostClient = builder.build()
            // Cleared so that the block below rebuilds Retrofit on the new client; an old RadioApi
            // would keep sending through the previous client.
            radioApi = null
        }

        if (radioApi == null) {
            val retrofit = Retrofit.Builder()
                .client(myLogPostClient!!)
                .baseUrl(ServerAddress.of("https://api.radio.example/radio-api/zenneto/1.0/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
            radioApi = retrofit.create(RadioApi::class.java)
        }

        radioApi?.let {
            val myLogCall = it.getMyLog()
            val url = myLogCall?.request()?.url.toString()
            Logger.debug("### 공감로그 : $url")
            myLogCall?.enqueue(callback)
        }
    }
}
