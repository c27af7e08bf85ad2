/*
 * Fetches a VAST ad from an ad tag URL, checks the first ad's first media file, and either stores
 * that ad on the application's startupAdVAST or clears it and sends an error log.
 * fetchAuincamAdTag runs fetchMelopunch on a single background thread, which makes a blocking HTTP
 * call and passes the body to parseVastResponse; fetchImadAd instead requests through the
 * application's apiHelper and parses in its callback. The caller's onComplete is posted to the
 * main thread through mainHandler, either directly after a successful parse or by onSEND_ERROR_LOG
 * after an error log is sent. cleanup drops pending posts and stops the executor.
 */
package app.appopen

import app.network.ServerAddress
import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.webkit.URLUtil
import logging.Logger
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.repositories.AuincamApi
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import java.net.SocketTimeoutException
import java.net.URISyntaxException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kr.co.raltalin.library.player.ads.AdUtils
import kr.co.raltalin.library.player.ads.SimpleVastModel
import kr.co.raltalin.library.player.rev2.ZennetoService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * adTag is both the URL fetched by fetchMelopunch and the url attached to every error log sent
 * through onSEND_ERROR_LOG.
 */
class AuincamManager(
    private val application: Application,
    private val zennetoService: ZennetoService,
    val channelId: String?,
    private val adTag: String
) {
    /**
     * Every onComplete goes through this handler so the callback runs on the main thread; cleanup
     * clears its queue, so callbacks posted but not yet run are dropped.
     */
    internal val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single worker thread means fetchAuincamAdTag requests run one at a time, in the order they
     * were submitted.
     */
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    companion object {
        @JvmStatic
        fun isValidMediaFile(mediaFile: SimpleVastModel.MediaFile?): Boolean {
            if (mediaFile == null) {
                Logger.debug("### isValidMediaFile() mediaFile is null")
                return false
            }

            // 1. value가 null이거나 빈 문자열인 경우 체크
            if (mediaFile.value.isNullOrBlank()) {
                Logger.debug("### isValidMediaFile() mediaFile.value is empty")
                return false
            }

            // 2. URL 프로토콜 검증
            if (!URLUtil.isHttpsUrl(mediaFile.value) && !URLUtil.isHttpUrl(mediaFile.value)) {
                Logger.debug("### isValidMediaFile() invalid protocol: ${mediaFile.value}")
                return false
            }

            // 3. URI 파싱 가능 여부 검증
            try {
                // The parsed Uri is discarded; only whether parsing throws matters here.
                Uri.parse(mediaFile.value)
            } catch (e: Exception) {
                Logger.debug("### isValidMediaFile() invalid URL format: ${mediaFile.value}, error: ${e.message}")
                return false
            }

            return true
        }
    }

    /**
     * Returns true only when the first ad's first media file is valid; on every false return
     * onComplete has already been posted through onSEND_ERROR_LOG, so callers post it themselves
     * only on true. Parsing runs on the calling thread.
     */
    fun parseVastResponse(rawVastString: String?, onComplete: () -> Unit): Boolean {
        try {
            if (rawVastString.isNullOrBlank()) {
                onSEND_ERROR_LOG(errorCode = "ERR-AC-002", extraMessage = rawVastString ?: "", onComplete = onComplete)
                return false
            }

            // Unknown properties are ignored, so VAST elements that SimpleVastModel does not model
            // do not make readValue throw.
            val xmlMapper = XmlMapper().apply {
                configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            }
            val vastModel = xmlMapper.readValue(rawVastString, SimpleVastModel::class.java)
            
            // 비어있는 광고 체크
            val ads = vastModel.ad
            // A null list and an empty list are handled the same way: error ERR-AC-002 with the
            // raw XML as extra, and any stored ad cleared.
            if (ads == null) {
                Logger.debug("### parseVastResponse() VAST ad list is null")
                onSEND_ERROR_LOG(errorCode = "ERR-AC-002", extraMessage = rawVastString, onComplete = onComplete)
                zennetoApplication.startupAdVAST = null
                return false
            }
            
            if (ads.isEmpty()) {
                Logger.debug("### parseVastResponse() no ads in VAST")
                onSEND_ERROR_LOG(errorCode = "ERR-AC-002", extraMessage = rawVastString, onComplete = onComplete)
                zennetoApplication.startupAdVAST = null
                return false
            }

            // Only the first ad is considered; later ads are never tried, even when the first one
            // has no usable media file.
            val firstAd = ads[0]
            // Any missing link in this chain yields null, which isValidMediaFile rejects.
            val mediaFile = firstAd.inLine?.creatives?.creative?.firstOrNull()?.linear?.mediaFiles?.mediaFile?.firstOrNull()

            if (!isValidMediaFile(mediaFile)) {
                Logger.debug("### parseVastResponse() invalid mediaFile")
                // No extraMessage is passed here, so the default empty string is logged as extra.
                onSEND_ERROR_LOG(errorCode = "ERR-AC-005", errorMessage = "", onComplete = onComplete)

                // 무효한 광고 삭제
                zennetoApplication.startupAdVAST = null
                return false
            }


            // 유효성 검사 통과 시 광고 설정
            zennetoApplication.startupAdVAST = firstAd
            Logger.debug("### parseVastResponse() success - valid mediaFile: ${mediaFile?.value}")
            
            return true

        } catch (e: Exception) {
            Logger.error("### parseVastResponse() XML parsing error: ${e.message}")
            e.printStackTrace()
            
            // 파싱 실패 시 VAST 삭제

            onSEND_ERROR_LOG(errorCode = "ERR-AC-002", errorMessage = e.message ?: "", extraMessage = rawVastString, onComplete = onComplete)

            zennetoApplication.startupAdVAST = null
            return false
        }
    }

    /**
     * Makes a blocking network call, so it must run off the main thread; fetchAuincamAdTag does
     * this through the executor.
     */
    fun fetchMelopunch(onComplete: () -> Unit) {
        val currentAdTagUrl = adTag
        
        try {
            // URL 유효성 먼저 체크
            if (!URLUtil.isHttpsUrl(currentAdTagUrl) && !URLUtil.isHttpUrl(currentAdTagUrl)) {
                Logger.error("### fetchMelopunch() invalid protocol: $currentAdTagUrl")
                onSEND_ERROR_LOG(errorCode = "ERR-AC-999", errorMessage = "Invalid protocol", onComplete = onComplete)
                return
            }

            // URI 파싱
            val parsedUri = try {
                Uri.parse(currentAdTagUrl)
            } catch (e: URISyntaxException) {
                Logger.error("### fetchMelopunch() URI parsing error: ${e.message}")
                onSEND_ERROR_LOG(errorCode = "ERR-AC-999", errorMessage = e.message ?: "", onComplete = onComplete)
                return
            }

            // callTimeout bounds the whole call, so the request is abandoned after about 2000 ms
            // even if connect and read each stay under their own limits.
            val okHttpClient = OkHttpClient.Builder()
                .readTimeout(2000L, TimeUnit.MILLISECONDS)
                .callTimeout(2000L, TimeUnit.MILLISECONDS)
                .connectTimeout(2000L, TimeUnit.MILLISECONDS)
                .build()
            // Only scheme and host form the base URL, so a path, query or port in adTag is not
            // part of the base; the full URL goes to the request through ServerAddress.of.
            val retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl("${parsedUri.scheme}://${parsedUri.host}")
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()

            val auincamApi = retrofit.create(AuincamApi::class.java)
            
            // elapsedRealtime is monotonic, so the measured durations are not affected by
            // wall-clock changes.
            val startTime = SystemClock.elapsedRealtime()
            val response = auincamApi?.requestgetMelopunch(ServerAddress.of(currentAdTagUrl))?.execute()
            val networkTime = SystemClock.elapsedRealtime() - startTime
            
            // A null response or a non-2xx code goes to the else branch; with a null response the
            // logged message becomes "null:null".
            if (response?.isSuccessful == true) {
                Logger.debug("### fetchMelopunch() success - network: ${networkTime}ms, code: ${response.code()}")
                
                val parseStartTime = SystemClock.elapsedRealtime()
                // parseVastResponse posts onComplete itself on every failure path, so it is
                // posted here only on success; posting it again on failure would run the callback
                // twice.
                val parseResult = parseVastResponse(response.body(), onComplete)
                val parseTime = SystemClock.elapsedRealtime() - parseStartTime
                
                Logger.debug("### fetchMelopunch() parse: ${parseTime}ms, total: ${networkTime + parseTime}ms")
                
                if (parseResult) {
                    mainHandler.post(onComplete)
                }
            } else {
                Logger.debug("### fetchMelopunch() failed - network: ${networkTime}ms, code: ${response?.code()}")
                onSEND_ERROR_LOG(errorCode = "ERR-AC-999", errorMessage = "${response?.code()}:${response?.message()}", onComplete = onComplete)
            }
        } catch (e: SocketTimeoutException) {
            Logger.debug("### fetchMelopunch() timeout - ${e.message}")
            onSEND_ERROR_LOG(errorCode = "ERR-AC-001", errorMessage = e.message ?: "", onComplete = onComplete)
        } catch (e: Exception) {
            Logger.error("### fetchMelopunch() error - ${e.message}")
            e.printStackTrace()
            onSEND_ERROR_LOG(errorCode = "ERR-AC-999", errorMessage = e.message ?: "", onComplete = onComplete)
        }
    }

    /**
     * Uses the ad tag stored in BroadcastStateStore, not the constructor's adTag. When the request
     * returns a non-null value, onComplete is left to the callbacks; when it returns null, or
     * there is no tag, onComplete is posted at once without sending an error log.
     */
    fun fetchImadAd(onComplete: () -> Unit) {
        try {
            val broadCastStateStore = BroadcastStateStore.getInstance();
            val apiHelper = zennetoApplication.apiHelper
            val adTagUrl = broadCastStateStore.adTag

            if (adTagUrl != null) {

                val startTime = SystemClock.elapsedRealtime()
                val fmCh = broadCastStateStore.fmChannel
                val responseJson = apiHelper.requestNormalAdTag(application.applicationContext, adTagUrl, "SBSRADIO_PROGRAMALTERNATIVE", fmCh, broadCastStateStore.getOnairInfo(fmCh), 0,
                    { _, vastResponse ->
                        val elapsedTime = SystemClock.elapsedRealtime() - startTime
                        if (vastResponse != null) {
                            val parseVast = parseVastResponse(vastResponse, onComplete)
                            if (parseVast) {
                                mainHandler.post(onComplete)
                            }
                        }
                    },
                    { _, _ ->
                        mainHandler.post(onComplete)
                    })
                if (responseJson != null) {
                    return
                }
            }
            Logger.warning("### fetchImadAd() adTag is null")
            mainHandler.post(onComplete)

        } catch (e: Exception) {
            Logger.error("### fetchImadAd() error: ${e.message}")
            e.printStackTrace()
            onSEND_ERROR_LOG(errorCode = "ERR-AC-999", errorMessage = e.message ?: "", onComplete = onComplete)
        }
    }

    /**
     * Recomputed on each access; the cast throws ClassCastException if the Application is not a
     * ZennetoApplication.
     */
    val zennetoApplication: ZennetoApplication
        get() = application as ZennetoApplication

    fun fetchAuincamAdTag(onComplete: () -> Unit) {
        // Returns immediately; the result is delivered only through onComplete on the main thread.
        executor.execute {
            fetchMelopunch(onComplete)
        }
    }

    /**
     * Waits up to 1000 ms for a running fetch to finish, then forces shutdown, which interrupts
     * it; if the wait itself is interrupted, it forces shutdown and restores the thread's
     * interrupt flag.
     */
    fun cleanup() {
        try {
            Logger.info(">>> AuincamManager cleanup() - removing handler callbacks and shutting down executor")

            // A null token removes every callback and message on this handler, including any
            // onComplete not yet run.
            mainHandler?.removeCallbacksAndMessages(null)

            executor?.shutdown()
            try {
                if (executor?.awaitTermination(1000, TimeUnit.MILLISECONDS) == false) {
                    executor?.shutdownNow()
                }
            } catch (e: InterruptedException) {
                executor?.shutdownNow()
                Thread.currentThread().interrupt()
            }
        } catch (e: Exception) {
            Logger.error("Error cleaning up AuincamManager: ${e.message}")
        }

    }

    // 에러 로그 전송 후 메인 스레드에서 onComplete 호출
    internal fun onSEND_ERROR_LOG(errorCode: String, errorMessage: String= "", extraMessage: String? = "", onComplete: (() -> Unit)?) {
        onSendErrorLog(errorCode, adTag, extraMessage, errorMessage)

        mainHandler.post {
            onComplete?.invoke()
        }
    }

    fun onSendErrorLog(errorCode: String, adTagUrl: String?, extraMessage: String?, errorMessage: String?) {
        val broadCastStateStore = BroadcastStateStore.getInstance()
        // The seed is incremented and capped at 100: a seed of 42 gives 43, and a seed of 100
        // gives 101, which is capped to 100. There is no lower bound, so a negative seed passes
        // through unchanged.
        val seq = broadCastStateStore.auincamRandomSeed + 1

        val finalSeq = if (seq > 100) {
            100
        } else seq

        AdUtils.sendAdErrorLog(
            context = application.applicationContext,
            apiHelper = this@AuincamManager.zennetoApplication.apiHelper,
            isDebug =  this@AuincamManager.zennetoService.isDebug(),
            errorCode = errorCode,
            url = adTagUrl,
            extra = extraMessage,
            errorMsg = errorMessage,
            randomSeed = finalSeq
        )
    }
}
