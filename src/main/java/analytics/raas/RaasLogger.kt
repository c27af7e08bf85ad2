/*
 * Builds event-tracking (AT) log entries and sends them to the log server from a process-wide
 * singleton. sendAT checks the logging policy, lazily creates its HTTP clients and API proxies,
 * and maps the current broadcast state to a channel code. It then merges a cached block of user
 * and device fields with per-event fields into one JSON object. The common block is built on the
 * first event that reaches it and reused afterwards, while consent and user identifiers are
 * refreshed on every send. Requests go out asynchronously through one shared ResponseCallback
 * instance, and sendPV does nothing.
 */
package analytics.raas

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.repositories.RAASApi
import logging.Logger
import okhttp3.OkHttpClient
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import app.radio.data.BroadcastStateStore
import app.playlist.AppInfo
import app.network.ServerAddress
import app.playlist.DeviceUtils
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit

/**
 * RAAS 의 AT 로그 전송 (PV 는 전송하지 않음)
 */
class RaasLogger{

    /**
     * Created from the context on the first sendAT and kept for the logger's lifetime; its
     * agreeDate is reread on every event.
     */
    private var userProfile: UserTrackingManager? = null

    // RAAS 로그 전송을 위한 초기화
    private var client: OkHttpClient? = null
    private var retrofit: Retrofit? = null
    private var raasApi: RAASApi? = null

    private var secondaryClient: OkHttpClient? = null
    private var secondaryApi: RAASApi? = null
    private var secondaryRetrofit: Retrofit? = null

    private var tertiaryClient: OkHttpClient? = null
    private var tertiaryApi: RAASApi? = null
    private var tertiaryRetrofit: Retrofit? = null

    // 공통 속성은 최초 1회 생성 후 캐싱하여 사용함
    private var cachedCommonData: JSONObject? = null

    /**
     * One callback instance serves every enqueued call, so next and stop hooks set on it apply to
     * all events.
     */
    private val responseCallback = RaasLogResponseCallback()

    /**
     * @param context 공통 적용을 위한 컨텍스트
     * @param page 'page' 값
     * @param behavior 'behavior' 값
     * @param category 'category' 값
     * @param keyword 'keyword' 값
     * @param reserved 사용하지 않음
     * @param extra 'program' 값
     * @param extra2 'extra' 값
     */
    fun sendAT(context: Context, page: String?, behavior: String?, category: String?, keyword: String?, reserved: String?, extra: String?, extra2: String?) {

        // Checked before any client is built, so with the policy off nothing is created or sent.
        if(!BroadcastStateStore.getInstance().raasLogPolicy) {
            // RAAS 로그 수집 여부
            return
        }

        // Clients, Retrofit instances and API proxies are created on the first sendAT that passes
        // the policy check and reused afterwards.
        if (client == null) {
            client = newClientBuilder().build()
        }

        if (retrofit == null) {
            retrofit = Retrofit.Builder()
                    .baseUrl(ServerAddress.of("https://log.radio.example/"))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .client(client)
                    .build()
        }

        if (raasApi == null) {
            raasApi = retrofit?.create(RAASApi::class.java)
        }

        // secondary 클라이언트 초기화
        if (secondaryClient == null) {
            secondaryClient = newClientBuilder().build()
        }

        if (secondaryRetrofit == null) {
            secondaryRetrofit = Retrofit.Builder()
                .baseUrl(ServerAddress.of("https://log.radio.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(secondaryClient)
                .build()
        }

        if (secondaryApi == null) {
            secondaryApi = secondaryRetrofit?.create(RAASApi::class.java)
        }

        // tertiary 클라이언트 초기화
        if (tertiaryClient == null) {
            tertiaryClient = newClientBuilder().build()
        }

        if (tertiaryRetrofit == null) {
            tertiaryRetrofit = Retrofit.Builder()
                .baseUrl(ServerAddress.of("https://log.radio.example/"))
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(tertiaryClient)
                .build()
        }

        if (tertiaryApi == null) {
            tertiaryApi = tertiaryRetrofit?.create(RAASApi::class.java)
        }

        // create is reached through a nullable Retrofit, so if raasApi is still null the event is
        // dropped without logging.
        val api = raasApi ?: return

        // FmChannel -> RAAS Channel 변환
        val instance = BroadcastStateStore.getInstance()
        // With is256k true, RA01, RA02 and RA03 become RA41, RA42 and RA43; with it false they
        // stay as they are, and any other code passes through unchanged.
        var channel = when (instance.fmChannel) {
            "RA01" -> when (instance.is256k) {
                true -> "RA41"
                false -> "RA01"
            }
            "RA02" -> when (instance.is256k) {
                true -> "RA42"
                false -> "RA02"
            }
            "RA03" -> when (instance.is256k) {
                true -> "RA43"
                false -> "RA03"
            }
            else -> instance.fmChannel
        }

        // 보라 재생중에 대한 채널 설정
        channel = when (instance.isShowingBora) {
            // While isShowingBora is true this overrides the 256k mapping for RA01 and RA02 only:
            // RA01 gives RA31 when isPortBora is true and RA11 otherwise; RA03 keeps its earlier
            // result.
            true -> when (instance.fmChannel) {
                "RA01" -> when (instance.isPortBora) {
                    true -> "RA31"
                    false -> "RA11"
                }
                "RA02" -> when (instance.isPortBora) {
                    true -> "RA32"
                    false -> "RA12"
                }
                else -> channel
            }
            false -> channel
        }

        //2. 유저프로파일 가져와서 조립
        if (userProfile == null) {
            userProfile = UserTrackingManager(context)
        }
        //2. json 형태 캐싱처리 (초기 1회만 split func 수행)
        val dataJson = cachedCommonData ?: JSONObject().apply {
            if (userProfile == null) {
                userProfile = UserTrackingManager(context)
            }
            // 1회만 계산
            userProfile?.let { profile ->
                var agreeDate = profile.agreeDate
                var positive = "Y"
                // The string "-1L" marks missing consent; it is sent as agree N with an empty
                // agree_date.
                if(agreeDate == "-1L") {
                    positive = "N"
                    agreeDate = ""
                }

                val uuid: String = profile.uuid
                val currentTimeCal = Calendar.getInstance()
                val intPrefix: NumberFormat = DecimalFormat("00")

                // Fourteen digits: the year, then two-digit month, day, hour, minute and second;
                // Calendar.MONTH is zero-based, so MONTH 0 becomes "01", and hour 9 becomes "09".
                val curTime = (currentTimeCal.get(Calendar.YEAR).toString() + intPrefix.format(currentTimeCal.get(Calendar.MONTH) + 1) + intPrefix.format(currentTimeCal.get(Calendar.DAY_OF_MONTH)) + intPrefix.format(currentTimeCal.get(Calendar.HOUR_OF_DAY)) + intPrefix.format(currentTimeCal.get(Calendar.MINUTE)) + intPrefix.format(currentTimeCal.get(Calendar.SECOND)))

                val randomSB = StringBuffer()
                val random = Random()
                val arrayChar = "a,b,c,d,e,f,g,h,i,j,k,l,m,n,o,p,q,r,s,t,u,v,w,x,y,z".split(",").toTypedArray()
                // 0..5 is inclusive, giving six lowercase letters, each drawn independently from
                // the 26-entry array.
                for (i in 0..5) {
                    randomSB.append(arrayChar[random.nextInt(arrayChar.size)])
                }

                // uuid, 현재 시각, 난수 문자열로 tid 생성
                val tid = uuid + curTime + randomSB.toString()

                // These common fields, including tid and its timestamp, are computed once. Every
                // later event reuses the same values until the object is recreated, except
                // consent, id and un, which each event sets again from the current state.
                put("version", "1.4.11")
                put("agree", positive)
                put("agree_date", agreeDate)
                put("uuid", profile.uuid)
                put("tid", tid)
                put("sex", profile.sex)
                put("birth", profile.birth)
                put("job", profile.job)
                put("region", profile.region)
                put("preferred", profile.preferred)
                put("inflow", profile.inflow)
                put("interestings", profile.interestings)
                val app_ver = AppInfo.getVersionName(context)
                val deviceType = if (DeviceUtils.isTablet(context)) "TB" else "SP"
                val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                var carrierName = manager.networkOperatorName
                // Matching runs on the lowercased name in order, so a name containing both "sk"
                // and "kt" maps to SK; "olleh" maps to KT.
                if (carrierName != null && "" != carrierName) {
                    carrierName = carrierName.lowercase(Locale.getDefault())
                    carrierName = if (carrierName!!.contains("sk")) {
                        "SK"
                    } else if (carrierName.contains("kt") || carrierName.contains("olleh")) {
                        "KT"
                    } else if (carrierName.contains("lg") || carrierName.contains("uplus")) {
                        "LG"
                    } else {
                        "ETC"
                    }
                } else {
                    carrierName = ""
                }
                var model = Build.MODEL
                var telco = "ETC"
                // A missing or empty operator name leaves carrierName empty, so telco falls back
                // to ETC, the same value as an unrecognised carrier.
                if (!TextUtils.isEmpty(carrierName)) {
                    telco = carrierName
                }
                // 캐싱처리
                put("app_ver", app_ver)
                put("telco", telco)
                put("model", model)
                put("device", deviceType)
                put("os", "A")
                put("os_ver", Build.VERSION.RELEASE)

                // id and un are cached here but overwritten on every event below, so the cached
                // values themselves are never sent.
                val id = BroadcastStateStore.getInstance().getEncryptedUserId()
                val un = BroadcastStateStore.getInstance().userNo ?: ""
                var adId:String
                try {
                    // This cast fails if the application is not ZennetoApplication. Any exception
                    // leaves adid empty instead of aborting the event.
                    adId = (context.applicationContext as ZennetoApplication).getAdId()
                } catch (e: Exception) {
                    e.printStackTrace()
                    adId = ""
                }
                put("id", id)
                put("un", un)
                put("adid", adId)

                // Storing the object marks the common block as built; because userProfile was set
                // above, this runs on the first event that gets here.
                cachedCommonData = this.also { cachedCommonData = it }
            }
        }

        // The cached object is copied through its JSON text so the per-event fields below go into
        // the copy and never leak into the cache.
        val data = JSONObject(dataJson.toString()).apply {
            put("id", BroadcastStateStore.getInstance().getEncryptedUserId())
            put("un", BroadcastStateStore.getInstance().userNo ?: "")
            userProfile?.let { profile ->
                val currentAgreeDate = profile.agreeDate
                // Consent is rederived from the profile on each event, so a change after the first
                // event is reflected even though tid and the device fields stay cached.
                put("agree", if (currentAgreeDate == "-1L") "N" else "Y")
                put("agree_date", if (currentAgreeDate == "-1L") "" else currentAgreeDate)
            }
            put("type", "AT")
            // Android's JSONObject.put removes the key when the value is null, so null arguments
            // are omitted from the payload rather than sent as null.
            put("page", page)
            put("category", category)
            put("behavior", behavior)
            put("keyword", keyword)
            put("channel", channel)
            put("program", extra)
            put("extra", extra2)
        }

        try {
            // The whole payload travels as one field named json whose value is the serialized
            // object.
            val param = "json=$data"
            Logger.info(">>> RAAS AT TEST page:" + page + ", behavior:" + behavior + ", category:" + category + ", extra:" + extra2)
            Logger.debug(">>> RAAS value:$data")
            // A null Call sends nothing; otherwise the request runs asynchronously and its outcome
            // reaches responseCallback. Exceptions thrown while building or enqueuing are printed
            // and the event is dropped.
            api.sendAT(param)?.let { call ->
                call.enqueue(responseCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendPV(context: Context, page: String?, pageTitle: String?) {
        // PV 로그는 전송하지 않음
    }

    /**
     * Each client gets three-second connect, read and write timeouts and its own
     * ContentTypeInterceptor, so a stalled connect, read or write fails after three seconds.
     */
    private fun newClientBuilder(): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            connectTimeout(3, TimeUnit.SECONDS)
            readTimeout(3, TimeUnit.SECONDS)
            writeTimeout(3, TimeUnit.SECONDS)
            addInterceptor(ContentTypeInterceptor())
        }
    }

    /**
     * Base callback with empty handlers; RaasLogResponseCallback calls next with a response body
     * and stop with a failure message, and both hooks stay null until assigned.
     */
    open class ResponseCallback: Callback<String> {
        var next: ((String) -> Unit)? = null
        var stop: ((String) -> Unit)? = null

        override fun onResponse(call: Call<String?>, response: Response<String?>) { }

        override fun onFailure(call: Call<String?>, t: Throwable) { }
    }

    /**
     * RaasLogger 인스턴스
     */
    companion object {
        // singleton 생성
        @Volatile
        private var instance: RaasLogger? = null

        @JvmStatic
        fun getInstance(): RaasLogger {
            // Double-checked locking: the unsynchronized read serves the common case, and the
            // second check inside the lock ensures racing threads share one instance; @Volatile
            // makes the published reference visible to all threads.
            return instance ?: synchronized(this) {
                instance ?: RaasLogger().also { instance = it }
            }
        }
    }
}
