/*
 * Posts ad event logs as a form body that holds one JSON object. On first use, sendLog builds a
 * Retrofit client with 3-second timeouts and keeps it in adLogApi. It then fills the JSON with
 * device, app and event fields and enqueues the call with one shared response handler. The
 * companion holds the string constants and the single shared instance, reached through instance or
 * getInstance.
 */
package app.network

import android.content.Context
import android.os.Build
import analytics.raas.UserTrackingManager
import app.playlist.AppInfo
import com.selrelix.zenneto.repositories.AdLogApi
import logging.Logger
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Sends one log line per ad event (type, place, category, failure message and placement) to the ad log host,
 * in the same "json=..." form as AppOpenAdLogger's app-open log. The HTTP stack is set up on the first log.
 */
class AdLogger {
    /**
     * Null until the first sendLog; after that, every call reuses this client.
     */
    private var adLogApi: AdLogApi? = null
    private val callback = AdLogResponseHandler()

    companion object {
        val NATIVE = "native"
        val BANNER = "banner"

        val IMP = "imp"
        val CLICK = "click"
        val LOAD = "load"
        val ERROR = "error"
        val HIDDEN = "hidden"
        val SHOW = "show"

        val SEARCH_MAIN = "search_main"
        val EXIT_POPUP = "exit_popup"
        val HOME_POPUP = "home_popup"
        val PODCAST_PODS = "podcast_pods"
        val PODCAST_REPLY = "podcast_reply"
        val PROGRAM_INFO = "program_info"
        val PROGRAM_PODS = "program_pods"
        val PROGRAM_CLIPS = "program_clips"
        val PROGRAM_INSTAR = "program_instar"
        val TIMETABLE_LOVE = "timetable_love"
        val TIMETABLE_POWER = "timetable_power"
        val TIMETABLE_M = "timetable_m"
        val TIMETABLE_PICK = "timetable_pick"
        val MYGOREALRA_RECENT = "mygorealra_recent"
        val MYGOREALRA_DOWN = "mygorealra_down"
        val MYGOREALRA_SUBS = "mygorealra_subs"
        val MYGOREALRA_LIKE = "mygorealra_like"

        private val shared = AdLogger()

        val instance: AdLogger
            // Java sees this getter as instance(), because the name getInstance would clash with
            // the function below.
            @JvmName("instance") get() = shared

        @JvmStatic
        fun getInstance(): AdLogger = shared
    }

    /**
     * A null failMessage or placementId goes out as an empty string, so the JSON always carries
     * both keys.
     */
    fun sendLog(
        context: Context, type: String, place: String, category: String,
        failMessage: String? = null, placementId: String? = null
    ) {
        // The scalars converter and FormContentTypeInterceptor send the raw "json=..." string as
        // the body. The base URL goes through ServerAddress.of, so a replacement server can take
        // it.
        val api = adLogApi ?: Retrofit.Builder()
            .baseUrl(ServerAddress.of("https://log.cloud.broadcaster.example/"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .client(
                OkHttpClient.Builder()
                    .connectTimeout(3, TimeUnit.SECONDS)
                    .readTimeout(3, TimeUnit.SECONDS)
                    .addInterceptor(FormContentTypeInterceptor())
                    .build()
            )
            .build().create(AdLogApi::class.java).also { adLogApi = it }
        val params = JSONObject()
        params.put("version", "1.0")
        params.put("uuid", UserTrackingManager(context).getUUID())
        params.put("model", Build.MODEL)
        // os is the fixed code "A"; model and os_ver come from the device's Build values.
        params.put("os", "A")
        params.put("os_ver", Build.VERSION.RELEASE)
        params.put("app_ver", AppInfo.getVersionName(context))
        params.put("type", type)
        params.put("place", place)
        params.put("category", category)
        params.put("fail_msg", failMessage ?: "")
        params.put("placement_id", placementId ?: "")
        // Only exceptions from logging or enqueueing are caught here; the network result reaches
        // the shared handler asynchronously.
        try {
            Logger.debug(">>> AdLog value:json=$params")
            api.sendAdLog("json=$params").enqueue(callback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
