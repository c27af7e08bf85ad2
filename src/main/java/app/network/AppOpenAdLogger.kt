/*
 * Sends app-open ad events to the log server as a form body of the text json= followed by a JSON
 * object. A process-wide singleton lazily builds its OkHttp client (3 s timeouts, form content
 * type), its Retrofit instance and its AdLogApi on the first sendLog, then reuses them. Device and
 * app fields are computed once and kept in cachedParams. Each event copies them and adds its
 * category and failure message. Every result goes to one shared AdLogResponseHandler, which
 * forwards the body or the error text to its next and stop lambdas.
 */
package app.network

import android.content.Context
import android.os.Build
import com.selrelix.zenneto.repositories.AdLogApi
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Random
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import logging.Logger
import app.playlist.AppInfo
import analytics.raas.UserTrackingManager
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class AppOpenAdLogger {
    var client: OkHttpClient? = null
    var retrofit: Retrofit? = null
    var adLogApi : AdLogApi? = null
    private var uuidProvider: UserTrackingManager? = null
    private val callback: AdLogCallback = AdLogResponseHandler()

    var cachedParams:JSONObject? = null

    companion object {
        val ERROR = "error"
        val SHOW = "show"

        @Volatile
        private var instance: AppOpenAdLogger? = null

        @JvmStatic
        fun getInstance(): AppOpenAdLogger{
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check inside the lock stops two threads from each creating one.
            return instance ?: synchronized(this) {
                instance ?: AppOpenAdLogger().also {
                    instance = it
                }
            }
        }
    }

    /**
     * Base callback with no-op handlers; subclasses override them and may call next or stop, which
     * stay null until a caller assigns them.
     */
    open class AdLogCallback : Callback<String> {
        var next: ((String) -> Unit)? = null
        var stop: ((String) -> Unit)? = null
        override fun onResponse(call: Call<String>, response: Response<String>) {}
        override fun onFailure(call: Call<String>, t: Throwable) {}
    }

    /**
     * The first call needs a Context to create UserTrackingManager and read the app version name.
     * A null message is sent as an empty fail_msg.
     */
    fun sendLog(context: Context, category: String,message:String?) {
        if (client == null) {
            client = OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .addInterceptor(FormContentTypeInterceptor())
                .build()
        }
        // Each object is created only if still null and depends on the one before it: client, then
        // retrofit, then adLogApi.
        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                .baseUrl(ServerAddress.of("https://log.cloud.broadcaster.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(client!!)
                .build()
        }
        if(adLogApi == null){
            adLogApi = retrofit?.create(AdLogApi::class.java)
        }
        adLogApi?.let {
            if (uuidProvider == null) {
                uuidProvider = UserTrackingManager(context)
            }
            var params = JSONObject()
            // Once cachedParams is set it is reused, so uuid and tid stay the same for every later
            // event from this instance.
            if(cachedParams != null){
                params = cachedParams!!
            }else{
                uuidProvider?.let { uuid ->
                    val calendar = Calendar.getInstance()
                    val ctidPostFix = StringBuffer();
                    val random = Random()
                    val array = "a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z".split(",").toTypedArray()
                    ctidPostFix.apply {
                        // Six letters are drawn with replacement from the 26 in array.
                        for (i in 0 until 6) {
                            append(array[random.nextInt(array.size)])
                        }
                    }
                    // Zero padding to two digits keeps each time field a fixed width. Calendar
                    // months start at 0, so March (2) becomes 03.
                    val decimalFormat: NumberFormat = DecimalFormat("00")
                    var sb = StringBuilder()
                        .append(calendar[Calendar.YEAR].toString())
                        .append(decimalFormat.format((calendar[Calendar.MONTH] + 1).toLong()))
                        .append(decimalFormat.format(calendar[Calendar.DAY_OF_MONTH].toLong()))
                        .append(decimalFormat.format(calendar[Calendar.HOUR_OF_DAY].toLong()))
                        .append(decimalFormat.format(calendar[Calendar.MINUTE].toLong()))
                        .append(decimalFormat.format(calendar[Calendar.SECOND].toLong()))
                        .toString()
                    // The tid is the UUID, then the local time as year, month, day, hour, minute
                    // and second, then the six random letters.
                    val tid = uuid.getUUID() + sb + ctidPostFix.toString()
                    params.put("version", "1.0")
                    params.put("uuid", uuid.getUUID())
                    params.put("tid", tid)
                    val appVer = AppInfo.getVersionName(context)
                    params.put("model", Build.MODEL)
                    params.put("os", "A")
                    params.put("os_ver", Build.VERSION.RELEASE)
                    params.put("app_ver", appVer)
                    cachedParams = params
                }
            }
            // The JSON round trip makes a copy, so the per-event fields below are not written into
            // cachedParams.
            val logParams = JSONObject(params.toString())
            logParams.put("type", "default")
            logParams.put("place", "default")
            logParams.put("category", category)
            logParams.put("fail_msg", message ?: "")
            try {
                Logger.debug(">>> AdLog value:" + "json=" + logParams)
                // The request runs asynchronously and its outcome goes to callback. The
                // interceptor replaces any other Content-Type with the form type.
                val call = it.sendAppOpenAdLog("json=" + logParams)
                call?.enqueue(callback)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }
    }

}
