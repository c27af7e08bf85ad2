/*
 * Builds and sends the app's HTTP requests through Retrofit with a scalars converter, so every
 * response body reaches callers as a plain String. Each request method creates a new OkHttpClient
 * and Retrofit with its own timeouts and enqueues one Call. Results come back through callback
 * objects that get the caller's next and stop functions, and several of them also get this
 * manager. Many methods first cancel earlier calls of their category, and many add the new Call,
 * under that list's lock, to one of the category lists that cancelCalls and release empty. The
 * shared instance lives in the companion, and two error reports go as form posts through
 * FormPoster instead of Retrofit.
 */
package api.callbacks

import analytics.raas.UserTrackingManager
import android.content.Context
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.network.ServerAddress
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.models.home.OnairModel
import com.selrelix.zenneto.models.home.VoteAnswerModel
import com.selrelix.zenneto.models.intro.AlternativeAd
import com.selrelix.zenneto.models.intro.IntroModelV2
import kr.co.raltalin.library.network.ZennetoApi
import kr.co.raltalin.library.network.InteractionApi
import kr.co.raltalin.library.network.MemberApi
import kr.co.raltalin.library.network.RadioApi
import kr.co.raltalin.library.player.ads.AdApi
import kr.co.raltalin.library.player.ads.AdHelper
import kr.co.raltalin.library.player.ads.AdUtils
import kr.co.raltalin.library.player.ads.TimedMetadataBodyModel
import kr.co.raltalin.library.player.ads.UserPropensityModel
import logging.Logger
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import java.net.URISyntaxException
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.concurrent.TimeUnit

class ApiManager {
    /**
     * Set to true by stopCalls, and so by release. Several request methods reset it to false when
     * they start, so a new request after a stop clears it again.
     */
    @JvmField
    var stopped: Boolean = false
    /**
     * Each list below holds the Calls of one request category. Request methods add a Call while
     * holding that list's monitor, and cancelCalls locks the same monitor to cancel and clear it.
     * Any other access to a list should also synchronize on the list itself.
     */
    @JvmField
    val introCalls: ArrayList<Call<String>>
    @JvmField
    val adTagCalls: ArrayList<Call<String>>
    @JvmField
    val trackingCalls: ArrayList<Call<String>>
    /**
     * Takes the tracking calls whose status equals AdHelper.ARRAY_TRACKING_EVENTS[6].
     * trackingCalls takes every other status, null included.
     */
    @JvmField
    val adTrackingCalls: ArrayList<Call<String>>
    @JvmField
    val impressionCalls: ArrayList<Call<String>>
    /**
     * Shared by likes, podcast episode lists, timed metadata logs and votes. requestVote and
     * requestPopupEvent cancel this whole list, so each of them also stops any of those still in
     * flight.
     */
    @JvmField
    val generalCalls: ArrayList<Call<String>>
    @JvmField
    val miscCalls: ArrayList<Call<String>>
    @JvmField
    val pendingCalls: ArrayList<Call<String>>
    @JvmField
    val skipCalls: ArrayList<Call<String>>
    @JvmField
    val emoticonCalls: ArrayList<Call<String>>
    @JvmField
    val otherCalls: ArrayList<Call<String>>
    @JvmField
    val attendanceCalls: ArrayList<Call<String>>
    @JvmField
    val podcastCalls: ArrayList<Call<String>>
    @JvmField
    val lyricsCalls: ArrayList<Call<String>>
    @JvmField
    val promotionCalls: ArrayList<Call<String>>

    /**
     * The lists are created once and never reassigned, which keeps them usable as stable lock
     * objects for the synchronized blocks below.
     */
    init {
        this.introCalls = arrayListOf<Call<String>>()
        this.adTagCalls = arrayListOf<Call<String>>()
        this.trackingCalls = arrayListOf<Call<String>>()
        this.adTrackingCalls = arrayListOf<Call<String>>()
        this.impressionCalls = arrayListOf<Call<String>>()
        this.generalCalls = arrayListOf<Call<String>>()
        this.miscCalls = arrayListOf<Call<String>>()
        this.pendingCalls = arrayListOf<Call<String>>()
        this.skipCalls = arrayListOf<Call<String>>()
        this.otherCalls = arrayListOf<Call<String>>()
        this.emoticonCalls = arrayListOf<Call<String>>()
        this.attendanceCalls = arrayListOf<Call<String>>()
        this.podcastCalls = arrayListOf<Call<String>>()
        this.lyricsCalls = arrayListOf<Call<String>>()
        this.promotionCalls = arrayListOf<Call<String>>()
    }

    companion object {
        @JvmField
        var instance: ApiManager? = null

        /**
         * Creates the shared manager on the first call and returns that same object on every later
         * call.
         */
        fun getInstance(): ApiManager {
            if (instance == null) {
                instance = ApiManager()
            }
            return ApiManager.Companion.instance!!
        }

        /**
         * The base URL goes through ServerAddress.of before Retrofit sees it. The client allows
         * 3000 ms to connect, 2000 ms per read and 1 s per write.
         */
        @JvmStatic
        fun createRetrofit(baseUrl: String): Retrofit {
            var timeout: OkHttpClient = OkHttpClient.Builder()
                .connectTimeout(3000, TimeUnit.MILLISECONDS).readTimeout(
                    2000,
                    TimeUnit.MILLISECONDS
                )
                .writeTimeout(1, TimeUnit.SECONDS)
                .build()
            var retrofit = Retrofit.Builder()
                .baseUrl(ServerAddress.of(baseUrl))
                .client(timeout)
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
            return retrofit
        }

        /**
         * Works like createRetrofit but uses the caller's client, so timeouts and interceptors
         * come only from that client.
         */
        @JvmStatic
        fun createRetrofitWithClient(
            baseUrl: String,
            client: OkHttpClient
        ): Retrofit {
            var retrofit = Retrofit.Builder()
                .client(client)
                .baseUrl(ServerAddress.of(baseUrl))
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
            return retrofit
        }

        /**
         * Timeouts come from the alternativeAd of a newly constructed IntroModelV2. When it or a
         * field is null they fall back to 500 ms connect and 2500 ms read. The call timeout is
         * their sum: with the defaults it is 3000 ms, and with connect 0 and read 4000 it is 500 +
         * 4000 = 4500 ms. A builder is returned so that callers can add interceptors before build.
         */
        @JvmStatic
        fun createAdClientBuilder(): OkHttpClient.Builder {
            var model: IntroModelV2 = IntroModelV2()
            var alternativeAd: AlternativeAd? = model.alternativeAd
            var connTime: Long = alternativeAd?.adSocketConnTimeout ?: 500L
            var readTime: Long =
                model.alternativeAd?.adSocketReadTimeout ?: 2500L
            // In OkHttp a zero timeout means no limit and a negative one is rejected, so both are
            // replaced by the defaults.
            if (connTime <= 0) connTime = 500
            if (readTime <= 0) readTime = 2500
            var builder: OkHttpClient.Builder = OkHttpClient.Builder()
                .connectTimeout(connTime, TimeUnit.MILLISECONDS)
                .readTimeout(readTime, TimeUnit.MILLISECONDS)
                .callTimeout(
                    connTime + readTime,
                    TimeUnit.MILLISECONDS
                )
            return builder
        }

        /**
         * Each access creates a fresh builder with createRetrofit's timeouts plus a
         * RequestLogInterceptor, so changes one caller makes to it never reach another caller.
         * loggingClientBuilder below is set up the same way.
         */
        @JvmStatic
        val interceptorClientBuilder: OkHttpClient.Builder
            get() {
                var builder: OkHttpClient.Builder = OkHttpClient.Builder()
                    .connectTimeout(3000, TimeUnit.MILLISECONDS).readTimeout(
                        2000,
                        TimeUnit.MILLISECONDS
                    )
                    .writeTimeout(1, TimeUnit.SECONDS)
                    .addInterceptor(RequestLogInterceptor())
                return builder
            }

        @JvmStatic
        val loggingClientBuilder: OkHttpClient.Builder
            get() {
                var builder: OkHttpClient.Builder = OkHttpClient.Builder()
                    .connectTimeout(3000, TimeUnit.MILLISECONDS).readTimeout(
                        2000,
                        TimeUnit.MILLISECONDS
                    )
                    .writeTimeout(1, TimeUnit.SECONDS)
                    .addInterceptor(RequestLogInterceptor())
                return builder
            }
    }

    /**
     * Cancels only the ad tag calls that requestNormalAdTag added.
     */
    fun cancelAdCalls() {
        this.cancelCalls(this.adTagCalls)
    }

    /**
     * Holding the list's monitor while cancelling keeps any request method from adding a Call
     * midway. An exception from one cancel is logged and the loop goes on to the rest. The list is
     * cleared at the end, so an empty list is a no-op and a second call right after does nothing.
     */
    fun cancelCalls(calls: ArrayList<Call<String>>) {
        synchronized(calls) {
            val iterator: Iterator<Call<String>> = calls.iterator()
            while (iterator.hasNext()) {
                val call: Call<String> = iterator.next()
                try {
                    call.cancel()
                } catch (e: Exception) {
                    Logger.error(e)
                }
            }
            calls.clear()
        }
    }

    /**
     * Sets stopped before any cancellation begins, then cancels and clears the call lists one
     * after another, each under its own lock.
     */
    fun release() {
        this.stopCalls()
        this.cancelCalls(this.pendingCalls)
        this.cancelCalls(this.generalCalls)
        this.cancelCalls(this.adTrackingCalls)
        this.cancelCalls(this.impressionCalls)
        this.cancelCalls(this.adTagCalls)
        this.cancelCalls(this.introCalls)
        this.cancelCalls(this.skipCalls)
        this.cancelCalls(this.otherCalls)
        this.cancelCalls(this.attendanceCalls)
        this.cancelCalls(this.trackingCalls)
        this.cancelCalls(this.emoticonCalls)
        this.cancelCalls(this.miscCalls)
    }

    /**
     * Sends the push token and the consent, as the text "true" or "false", through changePush. The
     * call is not added to any list, so cancelCalls and release cannot reach it. Its result goes
     * to an ApiResultCallback tagged with the method name.
     */
    fun requestAcceptEvent(
        context: Context,
        pushToken: String,
        bAccept: Boolean,
        next: (String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        if (this.stopped) {
            this.stopped = false
        }
        Logger.debug("     >> [API헬퍼!] requestAcceptEvent 시작. path: https://api.onair.example/radio-api/zenneto/1.0/push/")
        val retrofit: Retrofit = Companion.createRetrofitWithClient(
            "https://api.onair.example/radio-api/zenneto/1.0/push/",
            ApiManager.Companion.loggingClientBuilder.build()
        )
        var service: RadioApi = retrofit.create(RadioApi::class.java)
        val call: Call<String>? = service.changePush(pushToken, bAccept.toString() + "")
        val requestCallback: ApiResultCallback =
            ApiResultCallback("requestAcceptEvent", stop, this, next)
        if (call != null) {
            var request: Request? = call.request()
            var url: HttpUrl? = request?.url
            var urlString: String? = url?.toString()
            Logger.debug("### requestLike url:" + urlString)
        }
        call?.enqueue(requestCallback)
    }

    /**
     * A null url is passed on as an empty string. Earlier impression calls are not cancelled
     * first, so impressions accumulate in impressionCalls until the list is cleared. The
     * configurable ad client timeouts from createAdClientBuilder apply.
     */
    fun requestAdImpression(
        context: Context,
        url: String?,
        next: (Call<String>, String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug("     >> [API헬퍼!] 광고 requestAdImpression 시작. url: $url <<")
        var retrofit: Retrofit = Companion.createRetrofitWithClient(
            "https://ads.onair.example/",
            ApiManager.Companion.createAdClientBuilder().build()
        )
        val service: AdApi = retrofit.create(AdApi::class.java)
        val call: Call<String>? = service.getImpression(ServerAddress.of(url ?: ""))
        val requestCallback: RequestResultCallback =
            RequestResultCallback("requestAdImpression", stop, next)
        if (call != null) {
            synchronized(this.impressionCalls, fun() {
                this.impressionCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
    }

    fun requestAdSkipLog(
        context: Context,
        url: String,
        next: (Call<String>, String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug("     >> [API헬퍼!] 광고 requestAdSkipLog 시작. url: $url <<")
        this.cancelCalls(this.skipCalls)
        var baseUrl: String
        try {
            var uri: Uri = Uri.parse(url)
            baseUrl = StringBuilder().append(uri.scheme!!).append("://").append(uri.host!!)
                .toString()
            if (!baseUrl.endsWith("/")) {
                baseUrl = baseUrl + "/"
            }
        } catch (e: URISyntaxException) {
            Logger.error(e)
            var schemaIdx: Int = url.indexOf("://")
            if (schemaIdx > 0) {
                var afterSchema: String = url.substring(schemaIdx)
                var hostIdx: Int = afterSchema.indexOf("/")
                if (hostIdx > schemaIdx) {
                    baseUrl = url.substring(0, hostIdx)
                }
            }
            if (!url.endsWith("/")) {
                baseUrl = url + "/"
            } else {
                baseUrl = url
            }
        }
        // The skip log uses createRetrofit's general client, not the ad client, so its timeouts
        // are 3000 ms connect and 2000 ms read.
        val retrofit: Retrofit = Companion.createRetrofit(baseUrl)
        val service: AdApi = retrofit.create(AdApi::class.java)
        val call: Call<String>? = service.getSkip(url)
        val requestCallback: RequestResultCallback =
            RequestResultCallback("requestAdSkipLog", stop, next)
        if (call != null) {
            synchronized(this.skipCalls, fun() {
                this.skipCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
    }

    /**
     * The status only picks the list: a value equal to AdHelper.ARRAY_TRACKING_EVENTS[6] goes to
     * adTrackingCalls, and any other value, null included, goes to trackingCalls. Earlier tracking
     * calls are not cancelled. A null url becomes an empty string before ServerAddress.of.
     */
    fun requestAdTrackingEvent(
        context: Context,
        status: String?,
        url: String?,
        next: (Call<String>, String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug("     >> [API헬퍼!] 광고 RequestAdTrackingEvent 시작. event: $status, url: $url <<")
        val retrofit: Retrofit = Companion.createRetrofitWithClient(
            "https://ads.onair.example/",
            ApiManager.Companion.createAdClientBuilder().build()
        )
        val service: AdApi = retrofit.create(AdApi::class.java)
        val call: Call<String>? = service.getTrackingEvent(ServerAddress.of(url ?: ""))
        val requestCallback: RequestResultCallback = RequestResultCallback("requestAdTrackingEvent", stop, next)
        if (call != null) {
            if (status != null && status == AdHelper.ARRAY_TRACKING_EVENTS[6]) {
                synchronized(this.adTrackingCalls, fun() {
                    this.adTrackingCalls.add(call)
                })
            } else {
                synchronized(this.trackingCalls, fun() {
                    this.trackingCalls.add(call)
                })
            }
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Shares introCalls with requestInitInfo, so starting this cancels a pending intro or init
     * info request, and requestIntro in turn cancels a pending propensity call.
     * UserPropensityCallback receives next together with the context and this manager.
     */
    fun requestAdsUserPropensity(
        context: Context,
        adId: String,
        next: (Context) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug("     >> [API헬퍼!] 광고 requestAdsUserPropensity 시작 <<")
        this.cancelCalls(this.introCalls)
        val retrofit: Retrofit = Companion.createRetrofit("https://player.onair.example")
        var service: AdApi = retrofit.create(AdApi::class.java)
        val call: Call<String>? = service.getUserPropensity(adId)
        val requestCallback: UserPropensityCallback =
            UserPropensityCallback(next, context, this, stop)
        if (call != null) {
            var request: Request? = call.request()
            var url: HttpUrl? = request?.url
            var urlString: String? = url?.toString()
            Logger.debug("### requestAdsUserPropensity url:" + urlString)
            synchronized(this.introCalls, fun() {
                this.introCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Only one attendance post runs at a time. The device id is UserTrackingManager's uuid, or
     * AdUtils.getUUIDForAds when that is null, and it is posted with the login JWT and the push
     * token. Here stop takes a String instead of the Call.
     */
    fun requestAttendance(
        context: Context,
        loginJwt: String,
        pushToken: String,
        next: (String) -> Unit,
        stop: (String) -> Unit,
    ) {
        if (this.stopped) {
            this.stopped = false
        }
        this.cancelCalls(this.attendanceCalls)
        Logger.debug("     >> [API헬퍼!] sendRequestAttendance 시작.  <<")
        val retrofit: Retrofit = Companion.createRetrofitWithClient(
            "https://api.onair.example/radio-api/zenneto/1.0/",
            ApiManager.Companion.interceptorClientBuilder.build()
        )
        var service: ZennetoApi = retrofit.create(ZennetoApi::class.java)
        var uuid: String? = UserTrackingManager(context).uuid
        if (uuid == null) {
            uuid =
                AdUtils.getUUIDForAds(context)
        }
        val call: Call<String>? = service.postAttendance(loginJwt, pushToken, uuid)
        val requestCallback: AttendanceCallback =
            AttendanceCallback(stop, this, next)
        if (call != null) {
            var request: Request? = call.request()
            var url: HttpUrl? = request?.url
            var urlString: String? = url?.toString()
            Logger.debug("### requestInitInfo url:" + urlString)
            synchronized(this.attendanceCalls, fun() {
                this.attendanceCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Routes calls to the lists the same way requestAdTrackingEvent does, but with a fixed client
     * of 2000 ms connect, 3000 ms read and a 5000 ms limit on the whole call, instead of the
     * configurable ad timeouts.
     */
    fun requestAuinCamTrackEvent(
        context: Context,
        status: String?,
        url: String?,
        next: (Call<String>, String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug("     >> [API헬퍼!] 광고 RequestAdTrackingEvent 시작. event: $status, url: $url <<")
        val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(2000, TimeUnit.MILLISECONDS)
            .readTimeout(3000, TimeUnit.MILLISECONDS)
            .callTimeout(
                5000,
                TimeUnit.MILLISECONDS
            ).build()
        val retrofit: Retrofit = Companion.createRetrofitWithClient("https://ads.onair.example/", client)
        var service: AdApi = retrofit.create(AdApi::class.java)
        val call: Call<String>? = service.getTrackingEvent(ServerAddress.of(url ?: ""))
        val requestCallback: RequestResultCallback =
            RequestResultCallback("requestAuinCamTrackEvent", stop, next)
        if (call != null) {
            if (status != null && status == AdHelper.ARRAY_TRACKING_EVENTS[6]) {
                synchronized(this.adTrackingCalls, fun() {
                    this.adTrackingCalls.add(call)
                })
            } else {
                synchronized(this.trackingCalls, fun() {
                    this.trackingCalls.add(call)
                })
            }
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Earlier emoticon calls are cancelled first. The caller's url, after ServerAddress.of,
     * becomes the Retrofit base. The login JWT comes from BroadcastStateStore and may be null, and
     * it is handed to getEmoticons as it is.
     */
    fun requestEmoticons(
        context: Context,
        url: String,
        next: (Call<String>, String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        this.cancelCalls(this.emoticonCalls)
        val loginInfoJwt: String? = BroadcastStateStore.getInstance().loginInfoJwt
        val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(3000, TimeUnit.MILLISECONDS).readTimeout(
                2000,
                TimeUnit.MILLISECONDS
            )
            .writeTimeout(1, TimeUnit.SECONDS)
            .build()
        val retrofit: Retrofit = Companion.createRetrofitWithClient(url, client)
        val service: RadioApi = retrofit.create(RadioApi::class.java)
        val call: Call<String>? = service.getEmoticons(loginInfoJwt)
        val requestCallback: EmoticonsCallback =
            EmoticonsCallback(stop, next)
        if (call != null) {
            synchronized(this.emoticonCalls, fun() {
                this.emoticonCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
    }

    /**
     * regdatetime is the current time formatted by AdUtils.formatDateTimeSpaced, and the platform
     * fields are the fixed "ANDROID" and Build.VERSION.RELEASE. nDev only appears in the debug log
     * and is not sent.
     */
    fun requestErrorLog(
        context: Context,
        nDev: Boolean,
        network: String,
        channel: String,
        program: String,
        errorCode: String,
        url: String,
        extra: String,
        errorMsg: String,
        next: (Call<String>, String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug(">>     [API헬퍼!] 광고 requestErrorLog 시작. isDev: $nDev, network: $network, channel: $channel, program: $program, errorCode: $errorCode, url: $url, extra: $extra, extra2: $errorMsg <<")
        val regdatetime: String? = AdUtils.formatDateTimeSpaced(
            Date(
                System.currentTimeMillis()
            )
        )
        val adId: String?
        val userTracking: UserTrackingManager = UserTrackingManager(context)
        adId = userTracking.adId
        // LinkedHashMap keeps the fields in insertion order for the POST. A missing adId or date
        // is sent as an empty string, never dropped. The next and stop arguments are never called.
        // The answer is only logged.
        var data: MutableMap<String, String> = LinkedHashMap()
        data.put("adId", adId ?: "")
        data.put("platform", "ANDROID")
        data.put("platformVersion", Build.VERSION.RELEASE)
        data.put("regdatetime", regdatetime ?: "")
        data.put("network", network)
        data.put("channel", channel)
        data.put("program", program)
        data.put("errorCode", errorCode)
        data.put("url", url)
        data.put("extra", extra)
        data.put("errorMsg", errorMsg)
        FormPoster.getInstance()
            .post(
                context,
                "https://player.onair.example/api/adtarget/error",
                data
            )
    }

    /**
     * Asks the given base url for the "intro" init info and adds the call to introCalls without
     * cancelling earlier ones, because requestIntro does that cancelling before it calls here.
     * loadStreamingUrl, the context and this manager go to InitInfoCallback along with next and
     * stop.
     */
    fun requestInitInfo(
        context: Context,
        loadStreamingUrl: Boolean,
        url: String,
        next: (String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug("     >> [API헬퍼!] requestInitInfo 시작. path: " + url + " <<")
        // createRetrofit gives init info the general 3000 ms connect and 2000 ms read timeouts.
        val retrofit: Retrofit = Companion.createRetrofit(url)
        var service: ZennetoApi = retrofit.create(ZennetoApi::class.java)
        val call: Call<String>? = service.getInitInfo("intro")
        var requestCallback: InitInfoCallback =
            InitInfoCallback(
                loadStreamingUrl,
                this,
                context,
                next,
                stop
            )
        if (call != null) {
            var request: Request? = call.request()
            var httpUrl: HttpUrl? = request?.url
            var urlString: String? = httpUrl?.toString()
            Logger.debug("### requestInitInfo url:" + urlString)
            synchronized(this.introCalls, fun() {
                this.introCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Clears stopped and every intro-category call, including a pending user propensity request.
     * It then starts init info from the static API host with loadStreamingUrl set to true. The
     * lambdas only forward to next and stop.
     */
    fun requestIntro(
        context: Context,
        next: (String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        if (this.stopped) {
            this.stopped = false
        }
        this.cancelCalls(this.introCalls)
        Logger.debug("     >> [API헬퍼!] requestInitInfo 시작. <<")
        this.requestInitInfo(
            context,
            true,
            "https://static.api.onair.example/radio-api/zenneto/1.0/",
            { next(it) },
            { stop(it) }
        )
    }

    /**
     * The body is JSON text built by String.format: channel RA01 gives {"channel": "RA01"}. The
     * channel is inserted unescaped, so it must not contain quotes or backslashes. The call joins
     * generalCalls, where requestVote or requestPopupEvent can cancel it.
     */
    fun requestLike(
        context: Context,
        channel: String,
        next: (String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug("     >> [API헬퍼!] requestInitInfo 시작. path: https://interaction.onair.example/api/event/counter/ <<")
        val client: OkHttpClient = Companion.interceptorClientBuilder.build()
        val retrofit: Retrofit = Companion.createRetrofitWithClient("https://interaction.onair.example/api/event/counter/", client)
        var service: InteractionApi = retrofit.create(InteractionApi::class.java)
        val likeModel: String = String.format("{\"channel\": \"%s\"}", channel)
        var call: Call<String>? = service.postLike(likeModel)
        val requestCallback: LikeCallback =
            LikeCallback(stop, this, next)
        if (call != null) {
            var request: Request? = call.request()
            var url: HttpUrl? = request?.url
            var urlString: String? = url?.toString()
            Logger.debug("### requestLike url:" + urlString)
            synchronized(this.generalCalls, fun() {
                this.generalCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Posts id, pw, jwtToken and lang, then the fixed value "android", then autoLogin and an empty
     * final argument. The call is not added to any list, so release does not cancel it.
     */
    fun requestLogin(
        context: Context,
        id: String,
        pw: String,
        jwtToken: String,
        lang: String,
        autoLogin: String,
        next: (String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug("     >> [API헬퍼!] requestLogin 시작 <<")
        // loggingClientBuilder puts a RequestLogInterceptor on the login request.
        val retrofit: Retrofit = createRetrofitWithClient(
            "https://join.onair.example/login/zenneto/",
            loggingClientBuilder.build()
        )
        var service: ZennetoApi = retrofit.create(ZennetoApi::class.java)
        var call: Call<String>? = service.postLogin(
            id,
            pw,
            jwtToken,
            lang,
            "android",
            autoLogin, ""
        )
        val requestCallback: LoginCallback =
            LoginCallback(stop, this, next)
        if (call != null) {
            val request: Request? = call.request()
            val url: HttpUrl? = request?.url
            val urlString: String? = url?.toString()
            Logger.debug("### requestLogin url:$urlString")
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Only one lyrics request runs at a time, because earlier lyrics calls are cancelled before
     * the id goes to getLyrics on the API host.
     */
    fun requestLyrics(
        context: Context,
        id: String,
        next: (String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        if (this.stopped) {
            this.stopped = false
        }
        this.cancelCalls(this.lyricsCalls)
        Logger.debug("     >> [API헬퍼!] requestPodcastEpisodes <<")
        val retrofit: Retrofit = Companion.createRetrofit("https://api.onair.example")
        var api: RadioApi = retrofit.create(RadioApi::class.java)
        val call: Call<String>? = api.getLyrics(id)
        val requestCallback: LyricsCallback = LyricsCallback(stop, this, next)
        if (call != null) {
            val request: Request? = call.request()
            val url: HttpUrl? = request?.url
            val urlString: String? = url?.toString()
            Logger.debug("### requestLike url:" + urlString)
            synchronized(this.lyricsCalls, fun() {
                this.lyricsCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Builds targeting parameters from UserTrackingManager and the on-air show, enqueues the ad
     * tag request and returns its URL, or an empty string when no call was made. Earlier ad tag
     * calls are cancelled first. The Retrofit base is the url's scheme and host, as in
     * requestAdSkipLog, and the client is the configurable ad client plus request logging.
     */
    fun requestNormalAdTag(
        context: Context,
        url: String,
        xSite: String,
        channel: String,
        showInfo: OnairModel?,
        requestDurationMax: Long,
        next: (Call<String>, String) -> Unit,
        stop: (Call<String>, Throwable) -> Unit,
    ): String {
        this.cancelCalls(this.adTagCalls)
        Logger.debug("     >> [API헬퍼!] 광고 requestNormalAdTag 시작 url: $url, xSite: $xSite, channel: $channel, duration: $requestDurationMax <<")
        var client: OkHttpClient = Companion.createAdClientBuilder()
            .addInterceptor(RequestLogInterceptor()).build()
        var baseUrl: String
        try {
            val uri: Uri = Uri.parse(url)
            baseUrl = StringBuilder().append(uri.scheme!!).append("://").append(uri.host!!)
                .toString()
            if (!baseUrl.endsWith("/")) baseUrl = baseUrl + "/"
        } catch (e: URISyntaxException) {
            Logger.error(e)
            val schemaIdx: Int = url.indexOf("://")
            if (schemaIdx > 0) {
                val afterSchema: String = url.substring(schemaIdx)
                val hostIdx: Int = afterSchema.indexOf("/")
                if (hostIdx > schemaIdx) baseUrl = url.substring(0, hostIdx)
            }
            if (!url.endsWith("/")) baseUrl = url + "/"
            else baseUrl = url
        }
        val retrofit: Retrofit = createRetrofitWithClient(baseUrl, client)
        val service: AdApi = retrofit.create(AdApi::class.java)
        val tracker: UserTrackingManager = UserTrackingManager(context)
        if (requestDurationMax > 20L) {
            val ord: Long = requestDurationMax / 20
        }
        var uuid: String? = tracker.uuid
        if (uuid == null) uuid = AdUtils.getUUIDForAds(context)
        // The tid is sent as the MD5 of AdUtils.getTID(uuid) and the uuid as its own MD5. A null
        // hash is sent as an empty string.
        val md5tid: String? = AdUtils.getMD5Hash(AdUtils.getTID(uuid))
        val md5uuid: String? = AdUtils.getMD5Hash(uuid)
        val country: String = tracker.getIPAddress(context, true)
        val model: String = Build.MODEL
        // Gender is sent only as "M" or "F". Anything else, null included, becomes "O".
        var gender: String = "O"
        if (tracker.sex != null && (tracker.sex == "M" || tracker.sex == "F")) gender = tracker.sex!!
        else gender = "O"
        // A region is kept only when it is non-null, listed in REGION_CODE and not "100".
        // Otherwise "98" is sent. With a null region the contains check tests "-1", and the null
        // check rejects it anyway.
        var regionCode: String = "98"
        if (UserTrackingManager.REGION_CODE.contains(tracker.region ?: "-1") && tracker.region != null &&
            tracker.region != "100"
        ) regionCode = tracker.region!!
        else regionCode = "98"
        // Age is the current calendar year minus the parsed birth year: a birth value 30 below the
        // current year gives "30". An empty birth gives "-1", and so does an unparsable one or any
        // other exception.
        var age: String
        try {
            if (!TextUtils.isEmpty(tracker.birth)) {
                val now: Calendar = Calendar.getInstance()
                now.setTimeInMillis(System.currentTimeMillis())
                val nowYear: Int = now.get(Calendar.YEAR)

                var birthYear: Int
                try {
                    birthYear = Integer.parseInt(tracker.birth)
                } catch (e: NumberFormatException) {
                    Logger.error(e)
                    // An unparsable birth value sets birthYear to -1, which makes the age "-1".
                    birthYear = -1
                }

                val finalAge: Int = if (birthYear == -1) -1 else nowYear - birthYear
                age = "" + finalAge
            } else {
                age = "-1"
            }
        } catch (e: Exception) {
            Logger.error(e)
            age = "-1"
        }

        // The job code is kept only when it is non-null, listed in JOB_CODE and not "NN".
        // Otherwise "ETC" is sent.
        var jobCd: String = "ETC"
        if (UserTrackingManager.JOB_CODE.contains(tracker.job ?: "ETC") && tracker.job != null &&
            tracker.job != "NN"
        ) jobCd = tracker.job!!
        else jobCd = "ETC"
        // A non-empty channelid from showInfo wins. Otherwise channel RA01 maps to S08, RA02 to
        // S07, RA03 to S19 and anything else to S08.
        var channelid: String
        channelid = if (!TextUtils.isEmpty(showInfo?.channelid)) showInfo?.channelid!!
        else {
            try {
                when (channel) {
                    "RA01" -> "S08"
                    "RA02" -> "S07"
                    "RA03" -> "S19"
                    else -> "S08"
                }
            } catch (e: Exception) {
                Logger.error(e)
                "S08"
            }
        }

        // programId joins channelid and vodid with an underscore, so S08 and 123 give "S08_123",
        // and it stays empty unless both parts are non-empty. A non-null fullprogramid on showInfo
        // replaces it.
        val programId: String =
            if (!TextUtils.isEmpty(channelid) && !TextUtils.isEmpty(showInfo?.vodid)) channelid + "_" + showInfo?.vodid
            else ""
        var fullProgramId: String? = programId
        if (showInfo != null && showInfo.fullprogramid != null) fullProgramId =
            showInfo.fullprogramid
        val store = BroadcastStateStore.Companion
        // Segments come from the propensity model kept in BroadcastStateStore, or are an empty
        // string when no model is stored.
        val userPropensityModel: UserPropensityModel? = store.getInstance().userPropensityModel
        val segments: String = userPropensityModel?.getSegmentsString() ?: ""
        Logger.debug("### userPropensityModel:" + store.getInstance().userPropensityModel)
        // The duration limit arrives in milliseconds and is sent in whole seconds, truncated:
        // 30500 ms becomes 30.
        val call: Call<String>? = service.getNormalAdTagWithDuration(
            ServerAddress.of(url), xSite ?: "", md5tid ?: "", md5uuid ?: "", country,
            model, gender, regionCode,
            age, jobCd, channelid, fullProgramId ?: "", TimeUnit.SECONDS.convert(
                requestDurationMax,
                TimeUnit.MILLISECONDS
            ), segments
        )
        // A null result from the callback reaches next as an empty string.
        val requestCallback: NormalAdTagCallback = NormalAdTagCallback(stop) { call, result -> next(call, result ?: "") }
        if (call != null) {
            val request: Request? = call.request()
            val httpUrl: HttpUrl? = request?.url
            val urlString: String? = httpUrl?.toString()
            Logger.debug("### requestNormalAdTag url:$urlString")
            synchronized(this.adTagCalls, fun() {
                this.adTagCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
        // The returned string is the URL Retrofit built, with every parameter above encoded into
        // it.
        if (call != null) {
            val request: Request? = call.request()
            val httpUrl: HttpUrl? = request?.url
            val urlString: String? = httpUrl?.toString()
            if (urlString != null) return urlString
        }
        return ""
    }

    /**
     * Cancels earlier podcast calls, yet adds its own call to generalCalls. So a later podcast
     * request does not cancel it, while requestVote or requestPopupEvent do. channel, episode,
     * limit and offset go to getEpisodeList unchanged.
     */
    fun requestPodcastEpisodes(
        context: Context,
        channel: String,
        episode: String,
        limit: Int,
        offset: Int,
        next: (String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        if (this.stopped) {
            this.stopped = false
        }
        this.cancelCalls(this.podcastCalls)
        Logger.debug("     >> [API헬퍼!] requestPodcastEpisodes <<")
        val retrofit: Retrofit = createRetrofit("https://api.onair.example/radio-api/zenneto/1.0/podcast/player/")
        val api: RadioApi = retrofit.create(RadioApi::class.java)
        val call: Call<String>? = api.getEpisodeList(channel, episode, limit, offset)
        val requestCallback: PodcastEpisodesCallback = PodcastEpisodesCallback(stop, this, next)
        if (call != null) {
            val request: Request? = call.request()
            val url: HttpUrl? = request?.url
            val urlString: String? = url?.toString()
            Logger.debug("### requestLike url:$urlString")
            synchronized(this.generalCalls, fun() {
                this.generalCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Cancels every call in generalCalls (likes, podcast lists, timed metadata logs, votes) before
     * asking the static host for event popups by vodId, days and sort. Its own call is not added
     * to any list.
     */
    fun requestPopupEvent(
        context: Context,
        vodId: String,
        days: String,
        sort: String,
        next: (String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        if (this.stopped) {
            this.stopped = false
        }
        this.cancelCalls(this.generalCalls)
        Logger.debug("     >> [API헬퍼!] requestPopupEvent 시작. path: https://static.api.onair.example/radio-api/zenneto/1.0/")
        val retrofit: Retrofit = Companion.createRetrofit("https://static.api.onair.example/radio-api/zenneto/1.0/")
        var service: ZennetoApi = retrofit.create(ZennetoApi::class.java)
        val call: Call<String>? = service.getEventPopup(
            vodId,
            days,
            sort
        )
        val requestCallback: PopupEventCallback =
            PopupEventCallback(stop, this, next)
        if (call != null) {
            var request: Request? = call.request()
            var url: HttpUrl? = request?.url
            var urlString: String? = url?.toString()
            Logger.debug("### requestPopupEvent url:" + urlString)
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Only one promotion request runs at a time, because earlier promotion calls are cancelled
     * before path goes to getPromotions on the API host.
     */
    fun requestPromotion(
        context: Context,
        path: String,
        next: (String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        if (this.stopped) {
            this.stopped = false
        }
        this.cancelCalls(this.promotionCalls)
        Logger.debug("     >> [API헬퍼!] requestPromotion <<")
        val retrofit: Retrofit = Companion.createRetrofit("https://api.onair.example")
        val api: RadioApi = retrofit.create(RadioApi::class.java)
        val call: Call<String>? = api.getPromotions(path)
        val requestCallback: ApiResultCallback =
            ApiResultCallback("requestPromotion", stop, this, next)
        if (call != null) {
            val request: Request? = call.request()
            val url: HttpUrl? = request?.url
            val urlString: String? = url?.toString()
            Logger.debug("### requestPromotion url:$urlString")
            synchronized(this.promotionCalls, fun() {
                this.promotionCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Posts the provider type and the access token with the fixed arguments "Y", an empty string
     * and "zenneto". The call is not added to any list.
     */
    fun requestSocialLogin(
        context: Context,
        type: String,
        accessToken: String,
        next: (String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug("     >> [API헬퍼!] requestSocialLogin 시작 <<")

        val retrofit: Retrofit = createRetrofitWithClient(
            "https://join.onair.example/api/sns/",
            loggingClientBuilder.build()
        )
        var service: MemberApi = retrofit.create(MemberApi::class.java)
        var call: Call<String>? =
            service.postSocialLogin(type, accessToken, "Y", "", "zenneto")
        val callback: ApiResultCallback =
            ApiResultCallback("requestSocialLogin", stop, this, next)
        if (call != null) {
            val request: Request? = call.request()
            val url: HttpUrl? = request?.url
            val urlString: String? = url?.toString()
            Logger.debug("### requestLike url:$urlString")
        }
        call?.enqueue(callback)
    }

    /**
     * Fills a TimedMetadataBodyModel, turns its toString output into a JSON request body through
     * JSONObject, and posts it with request logging. The metadata is sent both as text and as its
     * MD5 hash. A null channel is sent as the text "null". toString must yield a JSON object,
     * since JSONObject otherwise throws JSONException.
     */
    fun requestTimedMetadataLog(
        context: Context,
        nDev: Boolean,
        channel: String?,
        program: String,
        delay: String,
        duration: String,
        waiting: String,
        type: String,
        metadata: String,
        next: (Call<String>, String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug(">>     [API헬퍼!] 광고 requestTimedMetadataLog 시작. isDev: $nDev, channel: $channel, program: $program, delay: $delay, duration: $duration, waiting: $waiting, type: $type, metadata: $metadata <<")
        val regdatetime: String? = AdUtils.formatDateTimeSpaced(
            Date(
                System.currentTimeMillis()
            )
        )
        var body: TimedMetadataBodyModel = TimedMetadataBodyModel()
        var userTracking: UserTrackingManager = UserTrackingManager(context)
        var adId: String? = userTracking.adId
        body.adId = adId ?: ""
        body.regdatetime = regdatetime ?: ""
        body.channel = channel.toString() + ""
        body.program = program
        body.adPreparationTime = delay
        body.adTime = duration
        body.adReqWatingTime = waiting
        body.timedMetadataHash = AdUtils.getMD5Hash(metadata)
        body.timedMetadata = metadata
        body.type = type
        val client: OkHttpClient = Companion.interceptorClientBuilder.build()
        val retrofit: Retrofit = Companion.createRetrofitWithClient("https://player.onair.example/", client)
        val service: AdApi = retrofit.create(AdApi::class.java)
        val payload: JSONObject = JSONObject(body.toString())
        val json: String = payload.toString()
        val Rbody: RequestBody = json.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        Logger.info("     ++ [API헬퍼!] requestTimedMetadataLog log: $body")
        val call: Call<String>? = service.postTimedMetadataLog(Rbody)
        val requestCallback: RequestResultCallback = RequestResultCallback("requestTimedMetadataLog", stop, next)
        if (call != null) synchronized(this.generalCalls, fun() {
            this.generalCalls.add(call)
        })
        call?.enqueue(requestCallback)
    }

    /**
     * Cancels generalCalls first, so a vote replaces a pending vote but also stops likes, podcast
     * lists and timed metadata logs. The body is {"_id": voteId, "answers": [{"id": ..., "title":
     * ...}], "user_level": memberCd} with exactly one answer, posted under vodId. A JSONException
     * from building it reaches the caller.
     */
    @Throws(JSONException::class)
    fun requestVote(
        context: Context,
        login_jwt: String,
        vodId: String,
        voteId: String,
        answer: VoteAnswerModel,
        memberCd: Int,
        next: (String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        if (this.stopped) {
            this.stopped = false
        }
        this.cancelCalls(this.generalCalls)
        Logger.debug("     >> [API헬퍼!] requestVote 시작. path: https://api.onair.example/radio-api/zenneto/1.0/push/")
        // The write timeout here is 2000 ms. LoginJwtInterceptor is built per call, so each vote
        // carries the login_jwt passed in.
        val client: OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(3000, TimeUnit.MILLISECONDS).readTimeout(
                2000,
                TimeUnit.MILLISECONDS
            )
            .writeTimeout(2000, TimeUnit.MILLISECONDS)
            .addInterceptor(LoginJwtInterceptor(login_jwt))
            .build()
        val retrofit: Retrofit = Companion.createRetrofitWithClient("https://api.onair.example/radio-api/zenneto/1.0/", client)
        var service: RadioApi = retrofit.create(RadioApi::class.java)
        val votingResult: JSONObject = JSONObject()
        votingResult.put("_id", voteId)
        val answers: JSONArray = JSONArray()
        val answer_data: JSONObject = JSONObject()
        answer_data.put("id", answer.id)
        answer_data.put("title", answer.title)
        answers.put(answer_data)
        votingResult.put("answers", answers)
        votingResult.put("user_level", memberCd)
        val voteInfo: String = votingResult.toString()
        val Rbody: RequestBody = voteInfo.toRequestBody(
            "application/json; charset=utf-8".toMediaTypeOrNull()
        )
        val call: Call<String>? = service.sendVote(vodId, Rbody)
        val requestCallback: ApiResultCallback =
            ApiResultCallback("requestVote", stop, this, next)
        if (call != null) {
            val request: Request? = call.request()
            val url: HttpUrl? = request?.url
            val urlString: String? = url?.toString()
            Logger.debug("### requestLike url:$urlString")
            synchronized(this.generalCalls, fun() {
                this.generalCalls.add(call)
            })
        }
        call?.enqueue(requestCallback)
    }

    /**
     * Posts the same form fields as requestErrorLog, in the same order and with the same
     * empty-string fallbacks, to the aic error endpoint instead. nDev again only reaches the debug
     * log.
     */
    fun sendAuincamError(
        context: Context,
        nDev: Boolean,
        network: String,
        channel: String,
        program: String,
        errorCode: String,
        url: String,
        extra: String,
        errorMsg: String,
        next: (Call<String>, String) -> Unit,
        stop: (Call<String>) -> Unit,
    ) {
        Logger.debug(">>     [API헬퍼!] 광고 sendAuincamError 시작. isDev: $nDev, network: $network, channel: $channel, program: $program, errorCode: $errorCode, url: $url, extra: $extra, extra2: $errorMsg <<")
        val regdatetime: String? = AdUtils.formatDateTimeSpaced(
            Date(
                System.currentTimeMillis()
            )
        )
        var userTracking: UserTrackingManager = UserTrackingManager(context)
        val adId: String? = userTracking.adId
        var data: MutableMap<String, String> = LinkedHashMap()
        data.put("adId", adId ?: "")
        data.put("platform", "ANDROID")
        data.put("platformVersion", Build.VERSION.RELEASE)
        data.put("regdatetime", regdatetime ?: "")
        data.put("network", network)
        data.put("channel", channel)
        data.put("program", program)
        data.put("errorCode", errorCode)
        data.put("url", url)
        data.put("extra", extra)
        data.put("errorMsg", errorMsg)
        FormPoster.getInstance()
            .post(
                context,
                "https://player.onair.example/api/aic/error",
                data
            )
    }

    /**
     * Only sets the flag and cancels nothing. release pairs it with the cancellations.
     */
    fun stopCalls() {
        this.stopped = true
    }
}
