/*
 * Schedules and plays replacement audio ads that are cued by ID3 text frames in the live stream.
 * `prepareAdSlots` parses a tag and turns stream and tag times into a start delay and a slot
 * length. It then queues two handler messages: one that fetches and checks a VAST ad for that
 * length, and one that later calls `startAds`. `startAds` mutes the host, plays the prepared ads
 * and starts two one-second timers. `AdTimer` ends the whole break by calling `reset`, and
 * `AdTrackingTimer` sends quartile and progress tracking calls for the current ad. Most work runs
 * on the main-looper `EventHandler`, but both timers run on a scheduled executor. Every path out
 * ends in `reset`, which clears the shared state and posts a message that releases the ad player
 * and, when asked, restores the host playback.
 */
package kr.co.raltalin.library.player.ads

import api.callbacks.ApiManager

import android.support.v4.media.MediaMetadataCompat

import logging.Logger

import app.player.PlaybackErrors

import app.playlist.NetworkUtil

import player.vast.VastParser

import app.radio.data.BroadcastStateStore

import app.callbacks.PipPlayerActivity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.webkit.URLUtil

import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.home.OnairModel
import com.selrelix.zenneto.models.intro.IntroModelV2
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.TextInformationFrame
import com.google.android.exoplayer2.util.TimestampAdjuster

import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.ArrayList
import java.util.Random
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

import kotlin.math.floor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import kr.co.raltalin.library.player.rev2.ZennetoService
import kr.co.raltalin.library.player.rev2.AudioPlaybackService

import org.json.JSONObject

import retrofit2.Call

@Suppress("MemberVisibilityCanBePrivate", "unused")
class AdHelper {

    /**
     * Delay in ms worked out by `prepareAdSlots` for the last accepted ad tag; it is set to 0
     * again by `reset(Boolean)`.
     */
    private var mAdStartDelay: Long = 0
    /**
     * Host used when `audioAd` is true; `release` sets it to null, after which `getApp`,
     * `getAppContext` and `getPlayer` return null in that mode.
     */
    private var mService: ZennetoService? = null
    /**
     * Host used when `audioAd` is false, that is, when the helper was built with the activity
     * constructor.
     */
    private var mActivity: PipPlayerActivity? = null
    private var mAdAudioPlayer: AdAudioPlayer? = null
    private var mIntroModel: IntroModelV2? = null
    /**
     * VAST result that `requestAdSlots` stores only when the creative durations match the
     * requested slot; `reset(Boolean)` clears it.
     */
    private var mVastModel: SimpleVastModel? = null
    private var mAdAudioPlayback : AdAudioPlayerAdapter? = null

    private var mTimerExecutor: ScheduledExecutorService? = null
    private val mAdTimer = AdTimer()
    private var mAdTimerTask: ScheduledFuture<*>? = null
    private val mAdTrackingTimer = AdTrackingTimer()
    private var mAdTrackingTimerTask: ScheduledFuture<*>? = null

    /**
     * Tag of the ad break now in progress; its `mState` holds the STATE_AD_* value that
     * `getAdState` and `isStartingAds` read.
     */
    private var mId3Tag: Id3AdsMetadataModel? = null
    /**
     * Started flag shared by `AdTimer` and `AdTrackingTimer` through their `isStarted`, `setStart`
     * and `reset` methods, so resetting either timer clears it for both.
     */
    private var mIsStarted: Boolean = false

    /**
     * Per-creative durations in ms, in ad order, filled by `requestAdSlots` and read by
     * `onStartAdTrackingTimer` when the player reports no duration.
     */
    private var durations: ArrayList<Long> = arrayListOf()

    private val mEventHandler: EventHandler
    /**
     * Chooses the host: true reads from `mService`, false reads from `mActivity`. It is fixed by
     * the constructor that was used.
     */
    private var audioAd: Boolean = true
    private val mRandomeForGrandtedLog = Random()
    /**
     * Delay after `calculateDelay`, used to time the slot request; the unadjusted delay still
     * times `ID_START_ADS`.
     */
    private var mDelay: Long = 0

    companion object {
        /**
         * Ad states in rising order: idle 0, slot request 1, start 2, playing 3. `isStartingAds`
         * relies on this order when it compares with `>=`.
         */
        @JvmStatic
        val STATE_AD_IDLE = 0
        private const val ID_RESET_ALTERNATIVE_AD_PLAYBACK = 0x1
        private const val ID_GET_PLAYER_STATE = 0x2
        private const val ID_REQUEST_AD_SLOTS = 0x3
        @Deprecated(message = "not used")
        private const val ID_REQUEST_AD_TRACKING_EVENT = 0x4
        private const val ID_START_ADS = 0x5
        private const val ID_SET_DATA_SOURCE_DELAYED = 0x6
        private const val ID_RELEASE_AD_DEBUG = 0x7
        private const val ID_RELEASE_AD_DEBUG_ERROR = 0x8
        @JvmStatic
        val STATE_AD_REQUEST_SLOTS = 0x1
        @JvmStatic
        val STATE_AD_START = 0x2
        @JvmStatic
        val STATE_AD_PLAYING = 0x3
        @JvmStatic
        val NUM_MAGIC = 5

        /**
         * Tracking event names accepted by `requestAdTrackingEvent`. `onSendTrackingEvent` uses
         * indices 0 to 4 and `getProgressTrackingEvents` uses index 6; the remaining names are
         * accepted but never chosen by this class.
         */
        @JvmStatic
        val ARRAY_TRACKING_EVENTS = arrayOf(
            "start",
            "firstQuartile",
            "midpoint",
            "thirdQuartile",
            "complete",
            "skip",
            "progress",
            "fifteenSeconds",
            "thirtySeconds",
        )

        /**
         * Reads the socket connect and read timeouts and the Android spread value from the intro
         * model and passes them with the raw delay to `AdUtils.calculateDelay`. The result becomes
         * `mDelay`, the wait before ad slots are requested.
         */
        @JvmStatic
        fun calculateDelay(delay: Long, introModel: IntroModelV2?): Long {
            val adSocketConnTimeout: Long = introModel?.alternativeAd?.adSocketConnTimeout as Long
            val adSocketReadTimeout: Long = introModel?.alternativeAd?.adSocketReadTimeout as Long
            val adSpreadUserAccess: Int? = introModel?.adSpreadUserAccess?.android
            return AdUtils.calculateDelay(delay, adSocketConnTimeout, adSocketReadTimeout, adSpreadUserAccess)
        }
    }

    /**
     * Returns the first text frame that has a non-empty section type, fails to parse, or has a
     * valid start or stop time. Quotes are escaped as \" and the result is trimmed. It returns an
     * empty string for null or empty metadata and when no frame qualifies.
     */
    private fun getAdMetadataString(metadata: Metadata?): String {
        if (metadata == null) {
            return ""
        }
        val length: Int = metadata.length()
        if (length < 1) {
            return ""
        }
        var eString: String? = null
        for (i in 0 until length) {
            val entry: Metadata.Entry = metadata[i]
            if (entry is TextInformationFrame) {
                if (!TextUtils.isEmpty(entry.value)) {
                    val model: Id3AdsMetadataModel? = Id3AdsMetadataModel.parse(entry.value)
                    val sectionType: String = model?.sectionType ?: ""
                    if (!TextUtils.isEmpty(sectionType) || model == null || model.isValidStartTime() || model.isValidStopTime()) {
                        eString = entry.value
                        break
                    }
                }
            }
        }
        if (eString == null) {
            return ""
        }

        return (if (eString.contains("\"")) eString.replace("\"", "\\\"") else eString).trim()
    }

    /**
     * Joins the text frames into one string for error logs; one entry gives its bare value, and
     * several give "[a, b]". The separator is added for every index, but the closing bracket only
     * when the last entry is a text frame.
     */
    private fun getAllMetadataString(metadata: Metadata?): String {
        if (metadata == null) {
            return ""
        }
        val length: Int = metadata.length()
        if (length < 1) {
            return ""
        }

        val buf = StringBuilder()

        for (i in 0 until length) {
            if (length > 1) {
                if (i == 0) {
                    buf.append("[")
                } else if (i <= length - 1) {
                    buf.append(", ")
                }
            }
            val entry: Metadata.Entry = metadata[i]
            if (entry is TextInformationFrame) {
                var elm: String = entry.value
                if (elm.contains("\"")) {
                    elm = elm.replace("\"", "\\\"")
                }
                buf.append(elm.trim())

                if (length > 1) {
                    if (i == length - 1) {
                        buf.append("]")
                    }
                }
            }
        }
        return buf.toString()
    }

    /**
     * Falls back to a new ApiManager when no host is attached (for example, after release clears
     * mService), so log calls never hit a null helper.
     */
    private fun getApiHelper(): ApiManager {
        val app: ZennetoApplication? = getApp()
        if (app != null) {
            return app.apiHelper
        }
        return ApiManager()
    }

    /**
     * Resolves the application object from whichever host `audioAd` selects; it returns null when
     * that host is not set.
     */
    private fun getApp(): ZennetoApplication? {
        if (audioAd) {
            mService?.let {
                return it.application as ZennetoApplication
            }
        } else {
            mActivity?.let {
                return it.application as ZennetoApplication
            }
        }
        return null
    }

    private fun getAppContext(): Context? {
        if (audioAd) {
            mService?.let { return it.applicationContext }
        } else {
            mActivity?.let {
                return it.applicationContext
            }
        }
        return null
    }

    /**
     * Returns the host's main stream player: the service's playback player in audio mode, or the
     * activity's `exoPlayer` otherwise.
     */
    private fun getPlayer(): Player? {
        var player: Player? = null
        if (audioAd) {
            mService?.let {
                player = it.playback?.player
                return player
            }
        } else {
            mActivity?.let {
                player = it.exoPlayer
                return player
            }
        }
        return player
    }

    /**
     * Audio-mode constructor. The handler is bound to the main looper, so every queued message,
     * including the ones posted from timer threads, runs on the main thread.
     */
    constructor(service: ZennetoService, adAudioPlayback: AdAudioPlayerAdapter?) {
        mEventHandler = EventHandler(Looper.getMainLooper())
        mService = service
        mAdAudioPlayback = adAudioPlayback
        audioAd = true
    }

    /**
     * Activity-mode constructor; it sets `audioAd` to false so that host lookups, muting and
     * recovery go to the activity.
     */
    constructor(act: PipPlayerActivity, adAudioPlayback: AdAudioPlayerAdapter?) {
        mEventHandler = EventHandler(Looper.getMainLooper())
        mActivity = act
        mAdAudioPlayback = adAudioPlayback
        audioAd = false
    }

    /**
     * Parses VAST XML and returns null for null input or on any exception. An exception also sends
     * ERR-AD-999 with the URL-encoded XML, or a fixed message when encoding gives null.
     */
    internal fun getVASTfromPullParser(strXML: String?): SimpleVastModel? {
        try {
            if (strXML != null) {
                return VastParser()
                    .parseVAST(strXML)
            }
        } catch (e: Exception) {
            onSendErrorLog("ERR-AD-999", "", AdUtils.getUrlEncodedString(strXML) ?: "getVASTfromPullParser failed!!", e.message ?: "PullParser made Exception")
        }
        return null
    }
    
    /**
     * logRandomSeed 값을 확률로 사용해 로그 전송 여부를 정한다.
     * @return 전송 대상이면 true
     */
    private fun hasGrantedLog(): Boolean {
        Logger.debug("     >> [대체광고헬퍼!] hasGrantedLog <<")
        // A missing seed counts as 100. The value is raised by one and capped at 100, so a seed of
        // 100 gives `randomChance(100)`, which passes for every draw from 0 to 99. A seed of 49
        // gives 50, which passes for draws 0 to 50.
        val logRandomSeed: Int = (mIntroModel?.alternativeAd?.logRandomSeed ?: 100) + 1
        return randomChance(if (logRandomSeed <= 100) logRandomSeed else 100)
    }

    /**
     * Silences the host stream while an ad plays; `recoverPlayBack` undoes this when `reset` runs
     * with recovery.
     */
    private fun mutePlayBack() {
        if (audioAd) {
            mService?.mutePlayback()
        } else {
            mActivity?.mutePlayback()
        }
    }
    
    /**
     * Sends the timed-metadata log only when `hasGrantedLog` passes, an app context exists and the
     * on-air info has both a channel id and a full program id. Times are formatted as seconds
     * strings, and -1 stands for a cancel tag.
     */
    private fun onSendTimedMetadataLog(isCancelTag: Boolean, delay: Long, duration: Long, waiting: Long, type: String, extra: String?) {
        val extraText = extra ?: ""
        Logger.debug("     >> [대체광고헬퍼!] onSendTimedMetadataLog isCancelTag: $isCancelTag, delay: $delay, duration: $duration, waiting: $waiting, extra: $extraText <<")
        if (!hasGrantedLog()) {
            Logger.info("     -- [대체광고헬퍼!] Timed metadata 로그 전송안함.")
            return
        }
        val appContext: Context? = getAppContext()

        val delayString: String = AdUtils.getSecondsString(delay, true, "-1.0")
        val durationString: String = AdUtils.getSecondsString(duration, true, "-1.0")
        val waitingString: String = AdUtils.getSecondsString(waiting, false, "-1")

        appContext?.let {
            val onairInfo: OnairModel? = BroadcastStateStore.getInstance().getCurrentOnairInfo()
            if (!TextUtils.isEmpty(onairInfo?.channelid) && !TextUtils.isEmpty(onairInfo?.fullprogramid)) {
                var channelId: String = onairInfo!!.channelid.toString()
                val fmChannel: String = BroadcastStateStore.getInstance().fmChannel ?: ""
                // For this one FM channel and program id pair, the channel id sent in the log is
                // replaced with "S08".
                if (fmChannel == "RA01" && onairInfo.fullprogramid != null && onairInfo.fullprogramid == "S07_V2000010304") {
                    channelId = "S08"
                }

                // When no service is set, the debug flag falls back to true. Both the success and
                // the failure callbacks are empty, so the result of this log call is ignored.
                getApiHelper().requestTimedMetadataLog(it, mService?.isDebug() ?: true, channelId, onairInfo.fullprogramid!!, delayString, durationString, waitingString, type, extra ?: "",
                    { _, _ -> }, { }
                    )
            }
        }
    }

    /**
     * Picks the tag that decides how the metadata is handled. Entries that fail to parse, cancel
     * tags and tags with a valid start or stop time go into `timedTag`, and any other parsed tag
     * goes into `tag`. The scan ends at the first cancel tag, and `timedTag` is preferred over
     * `tag` when both are set.
     */
    private fun pickId3Tag(metadata: Metadata?): Id3AdsMetadataModel? {
        var tag: Id3AdsMetadataModel? = null
        var timedTag: Id3AdsMetadataModel? = null

        val length: Int = metadata?.length() ?: 0
        if (length == 0) {
            return null
        }
        var elmObject: Id3AdsMetadataModel?
        for (i in 0 until length) {
            val entry: Metadata.Entry? = metadata?.get(i)
            if (entry != null && entry is TextInformationFrame) {
                if (!TextUtils.isEmpty(entry.value)) {
                    elmObject = Id3AdsMetadataModel.parse(entry.value)
                    // A tag lands here only when it parsed, is not a cancel tag and has neither a
                    // valid start time nor a valid stop time.
                    if (elmObject != null && !elmObject.isCancelTag() && !elmObject.isValidStartTime() && !elmObject.isValidStopTime()) {
                        tag = elmObject
                    } else {
                        // 취소 태그를 만나면 즉시 선택하고, 그 외에는 마지막 값을 유지한다.
                        timedTag = elmObject
                        if (elmObject != null && elmObject.isCancelTag()) {
                            break
                        }
                    }
                }
            }
        }
        if (timedTag != null) {
            return timedTag
        } else if (tag != null) {
            return tag
        }
        return null
    }

    /**
     * percentage 이내 확률로 true를 반환한다.
     * @param percentage 0~100
     * @return 0~99 사이의 난수가 [percentage] 이하이면 true
     */
    private fun randomChance(percentage: Int): Boolean {
        require(percentage in 0..100) { "Percentage must be between 0 and 100" }
        return kotlin.random.Random.nextInt(100) <= percentage
    }

    /**
     * Restores the host playback that `mutePlayBack` silenced. It is only reached through the
     * reset message when `recoverOnAir` is true.
     */
    private fun recoverPlayBack() {
        if (audioAd) {
            mService?.recoverPlayback()
        } else {
            mActivity?.recoverPlayback()
        }
    }

    fun releaseAdDebugError() {
    }

    /**
     * Requests a VAST ad for a slot of `duration` ms and accepts it only if the summed creative
     * lengths match the slot. On a match it prepares the ad player and the ad timer. A mismatch,
     * an empty result or a network failure each sends its own error code.
     */
    private fun requestAdSlots(duration: Long) {
        val introModel: IntroModelV2? = mIntroModel
        val adTag: String
        val adSite: String
        // These `!!` reads require the alternative-ad interval, start offset and socket timeouts
        // in the intro model; a missing value throws a NullPointerException here, before any
        // request is made.
        val adItemInterval: Long = mIntroModel?.alternativeAd?.adItemInterval!!
        val adItemInteralMp3: String? = mIntroModel?.alternativeAd?.adItemInteralMp3
        val fmChannel: String?
        val startOffset: Long = mIntroModel?.alternativeAd?.startOffset?.android!!

        val socketConnTimeout: Long = mIntroModel?.alternativeAd?.adSocketConnTimeout!!
        val socketReadTimeout: Long = mIntroModel?.alternativeAd?.adSocketReadTimeout!!
        val onAirInfo: OnairModel?
        getApiHelper().let {
            adTag = mIntroModel?.alternativeAd?.adTag ?: "https://ads.broadcaster.example/NetInsight/vast/radio/radio/radio@radio"
            adSite = mIntroModel?.alternativeAd?.adSite ?: "SBSRADIO_PROGRAMALTERNATIVE"
            val instance: BroadcastStateStore = BroadcastStateStore.getInstance()
            fmChannel = instance.fmChannel
            onAirInfo = instance.getCurrentOnairInfo()
            // Nothing is requested once a cancel tag has been stored in `mId3Tag`. The same check
            // is repeated inside the success callback, because a cancel tag can arrive while the
            // request is in flight.
            if (mId3Tag != null && mId3Tag!!.isCancelTag()) {
                return
            }

            Logger.debug("### [대체광고헬퍼!] [url]:$adTag,[xSite]:$adSite")
            getAppContext()?.let { context ->

                it.requestNormalAdTag(context, adTag, adSite, fmChannel, onAirInfo, duration, { call, adResponse ->
                        if (mId3Tag == null || !mId3Tag!!.isCancelTag()) {
                            Logger.debug("### [대체광고헬퍼!] adResponse:$adResponse")
                            try {
                                // `runBlocking` holds the callback thread until `parseXML`
                                // finishes on the IO dispatcher, so the model is ready before the
                                // duration check below.
                                val model: SimpleVastModel? = runBlocking {
                                    parseXML(call, adResponse)
                                }

                                if (model?.ad != null && model.ad?.isEmpty() != true) {
                                    var totalMediaDuration: Long = 0
                                    val creativeList = AdUtils.getCreativeList(model)

                                    val count: Int = creativeList?.size ?: 0
                                    // Clears the old per-creative durations in place before they
                                    // are refilled from this response.
                                    durations.removeAll(durations)
                                    for (i in 0 until count) {
                                        val creative = creativeList?.get(i)
                                        if (creative != null) {
                                            val linear = creative.linear
                                            val durationStr: String = linear?.duration
                                                ?: "00"
                                            // Reads each creative's linear duration; a missing
                                            // duration falls back to "00".
                                            val mediaDuration: Long = AdUtils.parseHourMinSecondToMillis(durationStr, 0L)
                                            totalMediaDuration += mediaDuration

                                            Logger.info("     ++ [대체광고헬퍼!] dur($i/$count): $durationStr")

                                            durations.add(mediaDuration)
                                        }
                                    }
                                    val diff: Long = (introModel?.alternativeAd?.stopOffset?.android!!.toLong())
                                    // Compares whole seconds after taking the stop offset back out
                                    // of the request. With a stop offset of 500, a request of
                                    // 30500 gives (30500 - 500) / 1000 = 30, and creatives of 15 s
                                    // and 15 s give 30000 / 1000 = 30, which is a match. Any total
                                    // under 1 s never matches.
                                    val durationsMatch: Boolean = totalMediaDuration / 1000 > 0 && ((duration - diff) / 1000) == (totalMediaDuration / 1000)
                                    Logger.info("     ++ [대체광고헬퍼!] requestAdSlots totalMediaDuration: $totalMediaDuration" + "duration: $duration")
                                    if (!durationsMatch) { //duration 값이 다를 때 에러로그 전송
                                        Logger.info("     -- [대체광고헬퍼!] ERR-AD-005. count: $count, totalMediaDuration: $totalMediaDuration" + "duration: $duration")
                                        val errObj = JSONObject()
                                        errObj.put("body", adResponse)
                                        val resultObj = JSONObject()
                                        resultObj.put("creativeList", creativeList)
                                        resultObj.put("totalMediaDuration", totalMediaDuration)
                                        resultObj.put("duration", duration)
                                        errObj.put("result", resultObj.toString())
                                        onSendErrorLog("ERR-AD-005", call.request().url.toString(), errObj.toString(), "$totalMediaDuration")
                                    } else { //요청한 duration과 소재의 duration값이 동일한 경우
                                        // The raw XML is kept on the model so later code can reach
                                        // the original response.
                                        mVastModel = model
                                        mVastModel?.raw = adResponse

                                        mAdAudioPlayback?.initializePlayer(null)
                                        getApp()?.let { app ->
                                            mAdAudioPlayback?.setOfflineHelper(app.offlineHelper)
                                        }
                                        // `prepareAds` receives this helper; `getAdSize` after it
                                        // gives the count that the tracking timer uses to bound ad
                                        // indices.
                                        mAdAudioPlayback?.prepareAds(this)
                                        val adSize = mAdAudioPlayback?.getAdSize() ?: 0

                                        Logger.info("     ++ [대체광고헬퍼!] 소재연동후 대체광고시간정보 duration: $duration, totalDuration: $duration, interval: $adItemInterval, adSize: $adSize, totalInterval: 0.")
                                        // The ad timer limit is the requested slot length, stop
                                        // offset included, so the break ends at the tagged stop
                                        // plus that offset.
                                        initializeAdTimer(duration, adSize)
                                    }
                                } else {
                                    Logger.info("     -- [대체광고헬퍼!] ERR-AD-004.")
                                    val errObj = JSONObject()
                                    errObj.put("body", adResponse)

                                    val url: String? = call.request().url.toString()
                                    var urlString: String? = AdUtils.getUrlEncodedString(adResponse)
                                    if (urlString == null) {
                                        urlString = errObj.toString()
                                    }

                                    onSendErrorLog("ERR-AD-004", url, urlString, "${model?.ad} ad result is null")
                                }
                            } catch (e: Exception) {
                                Logger.error(e)
                            }
                        }
                    },
                    { call, t ->
                        Logger.info("     -- [대체광고헬퍼!] 광고소재준비실패.")
                        val url: String = call.request().url.toString()
                        // Socket timeouts, other socket errors and a null throwable all go to the
                        // ERR-AD-001 branch below; any other throwable is checked for a response
                        // code.
                        if (t != null && t !is SocketTimeoutException && t !is SocketException) {
                            val message: String? = (t as? IllegalStateException)?.message
                            // "responseCode/<code>" 형식의 메시지에서 응답코드를 얻는다.
                            val parts: List<String>? = if (message != null && message.startsWith("responseCode/")) message.split("/") else null
                            // An IllegalStateException whose message is "responseCode/404" splits
                            // into ["responseCode", "404"], which gives 404 and sends ERR-AD-003.
                            // A 2xx code in the same format sends no log. Other messages and types
                            // send ERR-AD-002.
                            if (parts != null && parts.size == 2) {
                                val responseCode: Int = parts[1].toInt()
                                if (responseCode < 200 || responseCode >= 300) {
                                    Logger.info("     -- [대체광고헬퍼!] ERR-AD-003.")
                                    val errObj = JSONObject()
                                    val resultObj = JSONObject()
                                    resultObj.put("message", t.message)
                                    resultObj.put("responseCode", responseCode)
                                    errObj.put("result", resultObj.toString())
                                    onSendErrorLog("ERR-AD-003", adTag, errObj.toString(), t.message.toString())
                                }
                            } else {
                                Logger.info("     -- [대체광고헬퍼!] ERR-AD-002 t: $t")
                                val errObj = JSONObject()
                                val resultObj = JSONObject()
                                resultObj.put("message", t.message)
                                errObj.put("result", resultObj.toString())
                                onSendErrorLog("ERR-AD-002", url, errObj.toString(), "")
                            }
                        } else {
                            Logger.info("     -- [대체광고헬퍼!] ERR-AD-001.")
                            val errObj = JSONObject()
                            val resultObj = JSONObject()
                            resultObj.put("error", "socket timeout")
                            errObj.put("result", resultObj.toString())
                            onSendErrorLog("ERR-AD-001", url, errObj.toString(), "")
                        }
                    }
                )
            }
        }
    }

    private fun requestAdSlotsDelayed(limit: Long, delay: Long) {
        Logger.debug("     >> [대체광고헬퍼!] 광고소재요청시작: $limit, delay: $delay <<")
        // The new message is obtained before the old ones are removed, and the removal only clears
        // queued messages. The effect is that a newer request replaces a pending one, and a
        // negative delay is sent at once.
        val msg = mEventHandler.obtainMessage(ID_REQUEST_AD_SLOTS, limit)
        mEventHandler.removeMessages(ID_REQUEST_AD_SLOTS)
        mEventHandler.sendMessageDelayed(msg, if (delay < 0) 0L else delay)
    }

    private fun requestAdTrackingEventDelayed(event: String?, duration: Long) {
        val msg = mEventHandler.obtainMessage(ID_REQUEST_AD_TRACKING_EVENT, event)
        // A zero or negative duration runs the handler synchronously on the caller's thread
        // instead of queueing. Because `obtainMessage` leaves `arg1` at 0, the handler looks up
        // the URL for ad index 0.
        if (duration <= 0) {
            mEventHandler.handleMessage(msg)
        } else {
            mEventHandler.removeMessages(ID_REQUEST_AD_TRACKING_EVENT)
            mEventHandler.sendMessageDelayed(msg, duration)
        }
    }

    fun download(uri: Uri) {
        val app: ZennetoApplication? = getApp()
        if (app != null) {
            app.offlineHelper.download(uri)
        }
    }

    /**
     * Reads the state from the current tag; with no tag this is STATE_AD_IDLE.
     */
    fun getAdState(): Int {
        return mId3Tag?.mState ?: STATE_AD_IDLE
    }

    fun getAdTimerLimit(): Long {
        return mAdTimer.limit
    }

    fun getAdVolume(): Float? {
        return (mAdAudioPlayback?.player as SimpleExoPlayer).volume
    }

    fun getAudioService(): AudioPlaybackService? {
        return mService
    }

    fun getDurations(): ArrayList<Long> {
        return this.durations
    }

    /**
     * Collects the "progress" tracking events from the first creative of the ad at `index`. It
     * returns null instead of an empty list when there is no model, no tracking list or no
     * matching event.
     */
    fun getProgressTrackingEvents(index: Int): ArrayList<SimpleVastModel.TrackingEvent>? {
        var event: ArrayList<SimpleVastModel.TrackingEvent>? = null
        val model: SimpleVastModel? = getVastModel()
        val trackingEvents: SimpleVastModel.TrackingEvents? = model?.ad?.get(index)?.inLine?.creatives?.creative?.get(0)?.linear?.trackingEvents
        if (trackingEvents != null) {
            val trackingEvent: List<SimpleVastModel.TrackingEvent>? = trackingEvents.trackingEvents
            if (trackingEvent != null && trackingEvent.isNotEmpty()) {
                val elements: ArrayList<SimpleVastModel.TrackingEvent> = ArrayList()
                for (y in trackingEvents.trackingEvents!!) {
                    if (y.event != null && y.event == ARRAY_TRACKING_EVENTS[6]) {
                        elements.add(y)
                    }
                }
                if (elements.isNotEmpty()) {
                    event = elements
                }
            }
        }
        return event
    }

    fun getStackTraceAsString(exception: Exception): String {
        return try {
            Logger.debug("### eString:$exception")
            exception.message.toString()
        } catch (e: Exception) {
            "Failed to get stack trace: ${e.message}"
        }
    }

    /**
     * Returns the URL of the first tracking event with this name in the first creative of the ad
     * at `index`, or null when there is none.
     */
    fun getTrackingEventUrl(index: Int, event: String?): String? {
        val model: SimpleVastModel? = getVastModel()
        val trackingEvents: SimpleVastModel.TrackingEvents? = model?.ad?.get(index)?.inLine?.creatives?.creative?.get(0)?.linear?.trackingEvents
        if (trackingEvents != null) {
            val trackingEvent: List<SimpleVastModel.TrackingEvent>? = trackingEvents.trackingEvents
            if (trackingEvent != null && trackingEvent.isNotEmpty()) {
                for (y in trackingEvents.trackingEvents!!) {
                    if (y.event != null && y.event == event) {
                        Logger.debug("     -- [광고오디오!] Tracking event: $event, url: ${y.value}")
                        return y.value
                    }
                }
            }
        }
        return null
    }

    fun getVastModel(): SimpleVastModel? {
        return mVastModel
    }

    /**
     * Must run before `onStartAdTimer` and `startAdTrackingTimer`, because `stopTimers` shuts the
     * executor down and sets it to null. Scheduling on a null executor does nothing. The new pool
     * has two threads, one for each timer.
     */
    fun initializeAdTimer(limit: Long, adSize: Int) {
        Logger.debug("     >> [대체광고헬퍼!] initializeAdTimer limit: $limit, adSize: $adSize <<")
        stopTimers()
        mAdTimer.reset()
        mAdTimer.limit = limit
        mAdTrackingTimer.setAdSize(adSize)

        if (mTimerExecutor == null) {
            mTimerExecutor = Executors.newScheduledThreadPool(2)
        }
    }
    
    /**
     * 최근 다운로드가 최종적으로 정상적인 상태로 이루어졌는지 확인한다.
     * @param uri 광고소스 uri
     * @return 최근 다운로드 결과가 성공이면 true
     */
    fun isCompletedDownloaded(uri: Uri?): Boolean {
        val app: ZennetoApplication? = getApp()
        return app?.offlineHelper?.isCompletedDownloaded(uri) ?: false
    }
    
    /**
     * 광고소스 그대로 내려받은 파일이 있는지 주어진 uri기준으로 확인하다.
     * @param uri 광고소스 uri
     * @return uri를 기준으로 다운로드되어 있는 소스파일이 있으면 true
     */
    fun isDownloaded(uri: Uri?): Boolean {
        // Finds the application only through `mService`, so in activity mode or after `release`
        // this returns false.
        val app:ZennetoApplication? = mService?.application as ZennetoApplication?
        return app?.offlineHelper?.isDownloaded(uri) ?: false
    }

    fun isPlayingAds(): Boolean {
        return mAdAudioPlayback?.isPlaying ?: false
    }

    /**
     * Ads count as prepared only when both Android flags are "Y" and the ad player reports at
     * least one ad.
     */
    fun isPreparedAds(): Boolean {
        return mIntroModel?.alternativeAd?.adEnable?.android == "Y"
                && mIntroModel?.alternativeAd?.adPlayEnable?.android == "Y"
                && (mAdAudioPlayback?.getAdSize() ?: 0) > 0
    }

    /**
     * True once the given tag has reached STATE_AD_START or STATE_AD_PLAYING; a null tag counts as
     * idle.
     */
    fun isStartingAds(tag: Id3AdsMetadataModel?): Boolean {
        val adTag = tag?.mState ?: STATE_AD_IDLE
        if (adTag >= STATE_AD_START) {
            Logger.info("     -- [대체광고헬퍼!] 광고소재 이미 재생중.")
            return true
        }
        return false
    }

    fun loadAdsDownloads() {
        getApp()?.let { app ->
            app.offlineHelper.loadAdsDownloads()
        }
    }

    /**
     * Logs ERR-PL-001 for any ad player error and marks MediaCodec failures by type. It then calls
     * `reset` with recovery, so the host stream resumes in place of the failed ad.
     */
    fun onAdPlayerError(error:ExoPlaybackException) {
        Logger.info("     -- [대체광고헬퍼!] ERR-PL-001. error: $error")
        
        //MediaCodec 오류를 감지하고 처리
        if (PlaybackErrors.isMediaCodecError(error)) {
            Logger.warning("     >> [대체광고헬퍼!] MediaCodec crashed in ad player - skipping ad <<")
            
            val errObj = JSONObject()
            val resultObj = JSONObject()
            resultObj.put("message", "MediaCodec crashed: " + error.message)
            resultObj.put("type", "MEDIACODEC_ERROR")
            errObj.put("result", resultObj.toString())
            
            onSendErrorLog("ERR-PL-001", mAdAudioPlayback?.getCurrentAdUri() ?: "", errObj.toString(), "MediaCodec crashed: " + error.message)
        } else {
            Logger.info("     -- [대체광고헬퍼!] General ad player error.")

            val errObj = JSONObject()
            val resultObj = JSONObject()
            resultObj.put("message", error.message)
            errObj.put("result", resultObj.toString())

            onSendErrorLog("ERR-PL-001", mAdAudioPlayback?.getCurrentAdUri() ?: "", errObj.toString(), error.message.toString())
        }
        
        reset()
    }

    /**
     * Sends nothing when no host context exists. Otherwise it passes the log seed, raised by one
     * and capped at 100 as in `hasGrantedLog`, and `AdUtils.sendAdErrorLog` uses it for sampling.
     */
    fun onSendErrorLog(errorCode: String, url: String?, extra: String?, errorMsg: String?) {
        val appContext: Context? = getAppContext()
        if (appContext == null) {
            Logger.warning(">>> [AdHelper] appContext is null, cannot send error log")
            return
        }
        
        val randomSeed: Int = (mIntroModel?.alternativeAd?.logRandomSeed ?: 100) + 1
        AdUtils.sendAdErrorLog(
            appContext,
            getApiHelper(),
            mService?.isDebug() ?: false,
            errorCode,
            url,
            extra,
            errorMsg,
            if (randomSeed <= 100) randomSeed else 100
        )
    }

    /**
     * Fires every impression URL of the ad at `index`. An index at or past the ad count gives no
     * ad, and so no requests.
     */
    fun onSendImpression(index: Int) {
        val model: SimpleVastModel? = getVastModel()
        val count: Int = model?.ad?.size ?: 0
        val ad: SimpleVastModel.Ad? = if (count > index) {
             model?.ad?.get(index)
        } else {
            null
        }
        val impressions: List<SimpleVastModel.Impression>? = ad?.inLine?.impressions

        val inLine: SimpleVastModel.InLine? = ad?.inLine
        val durationStr: String = inLine?.creatives?.creative?.get(0)?.linear?.duration ?: "00"
        val mediaDuration: Long = AdUtils.parseHourMinSecondToMillis(durationStr, 0L)
        val creativeIdString: String? = ad?.id
        val creativeTitle: String? = inLine?.adTitle
        
        val apiHelper: ApiManager = getApiHelper()
        val appContext: Context? = getAppContext()
        impressions?.let {
            for (impression in impressions) {
                val value = impression.value

                Logger.debug("     >> [대체광고헬퍼!] onSendImpression index: $index, url: $value <<")
                if (appContext != null) {
                    apiHelper.requestAdImpression(appContext, value, { _, _ -> }, { })
                }
            }
        }
    }

    /**
     * Formats the elapsed `count` as HH:MM:SS and sends the first "progress" event whose offset
     * string is exactly equal. For example, 65000 ms gives "00:01:05", which matches an offset of
     * "00:01:05" but not "00:01:05.000".
     */
    fun onSendProgressTrackingEvent(index: Int, count: Long, limit: Long) {
        var progress: String? = null
        try {
            val hours: Long = count / (1000 * 60 * 60)
            val min: Long = count / (1000 * 60) % 60
            val sec: Long = count / 1000 % 60
            progress = String.format("%02d:%02d:%02d", hours, min, sec)
        } catch (e: Exception) {
            Logger.error(e)
        }

        Logger.debug("  >> [대체광고헬퍼!] 광고 Progress Tracking event current: $progress")

        val trackingEvents: List<SimpleVastModel.TrackingEvent>? = getProgressTrackingEvents(index)
        if (trackingEvents != null && trackingEvents.isNotEmpty()) {
            for (tracking in trackingEvents) {
                if (tracking.offset != null && tracking.offset == progress) {
                    Logger.info("     ++ [대체광고헬퍼!] 광고 Progress Tracking event offset: ${tracking.offset}")
                    requestAdTrackingEvent(tracking.event, tracking.value)
                    break
                }
            }
        }
    }

    /**
     * Maps the elapsed whole seconds to at most one quartile event. For a 30000 ms ad the
     * thresholds are firstQuartile 7, midpoint 15, thirdQuartile 22 (30 * 3 / 4) and complete 30,
     * or 29 for the last ad in the model. The tracking timer ticks once a second, so each
     * threshold is hit once.
     */
    fun onSendTrackingEvent(index: Int, count: Long, limit: Long) {
        
        var eventName: String? = null
        // 전송범위
        var firstQuartile: Long = floor(limit.toDouble() / 1000).toLong() / 4
        // `NUM_MAGIC - 2` is 3 here, so thirdQuartile is three quarters of the length in whole
        // seconds.
        var midpoint: Long = floor(limit.toDouble() / 1000).toLong() / 2
        var thirdQuartile: Long = (floor(limit.toDouble() / 1000).toLong() * (NUM_MAGIC - 2)) / 4
        var complete: Long = floor(limit.toDouble() / 1000).toLong()
        val model: SimpleVastModel? = getVastModel()
        val adCount: Int = model?.ad?.size ?: 0
        // For the last ad, complete moves one second earlier, so it still falls on a tick before
        // the break timer resets everything.
        if (index == adCount - 1) {
            complete -= 1
        }

        Logger.debug("     >> [대체광고헬퍼!] 광고 Tracking event current: $count firstQuartile: $firstQuartile, midpoint: $midpoint, thirdQuartile: $thirdQuartile, complete: $complete <<")

        val timeS: Long = count / 1000
        // The first matching branch wins. For ads under 4 s, firstQuartile is 0 and "start" takes
        // that tick.
        when {
            timeS == 0L -> {
                eventName = ARRAY_TRACKING_EVENTS[0]
            }

            timeS == firstQuartile -> {
                eventName = ARRAY_TRACKING_EVENTS[1]
            }

            timeS == midpoint -> {
                eventName = ARRAY_TRACKING_EVENTS[2]
            }

            timeS == thirdQuartile -> {
                eventName = ARRAY_TRACKING_EVENTS[3]
            }

            timeS == complete -> {
                eventName = ARRAY_TRACKING_EVENTS[4]
            }
        }
        if (eventName != null) {
            Logger.info("     ++ [대체광고헬퍼!] event: $eventName <<")
            requestAdTrackingEvent(eventName, getTrackingEventUrl(index, eventName))
        }
    }

    /**
     * Schedules `AdTimer` at once and then every second. The shared `mIsStarted` flag keeps a
     * second call from scheduling it twice until some reset clears the flag.
     */
    fun onStartAdTimer() {
        Logger.debug("     >> [대체광고헬퍼!] 광고 타이머 시작  <<")
        if (!mAdTimer.isStarted()) {
            mAdTimer.setStart(true)
            mAdTimerTask = mTimerExecutor?.scheduleAtFixedRate(mAdTimer, 0, 1, TimeUnit.SECONDS)
        }
    }

    /**
     * Starts tracking for the ad at `index`, but only if `index` is below the ad size that
     * `initializeAdTimer` stored. A negative duration is replaced by the stored creative length
     * minus 250 ms. For example, `durations[1]` = 15000 gives 14750.
     */
    fun onStartAdTrackingTimer(index: Int, duration: Long) {
        Logger.debug("     >> [대체광고헬퍼!] onStartAdTrackingTimer index: $index, duration: $duration <<")
        var adjustedDuration: Long = duration
        if (duration < 0 && durations.size > index) {
            adjustedDuration = durations[index] - 250
            Logger.debug("     >> [대체광고헬퍼!] onStartAdTrackingTimer duration 보정, duration: $adjustedDuration <<")
        }
        stopAdTrackingTimer()
        
        val adSize: Int = mAdTrackingTimer.getAdSize()
        Logger.info("     ++ [대체광고헬퍼] adSize: $adSize")
        if (adSize > index) {
            mAdTrackingTimer.reset()
            mAdTrackingTimer.setAdIndex(index)
            mAdTrackingTimer.setAdDuration(adjustedDuration)

            startAdTrackingTimer()
        }
    }

    /**
     * Reads the request URL on the caller's thread, then parses on the IO dispatcher.
     */
    suspend fun parseXML(call: Call<String>, strXML: String?): SimpleVastModel? {
        Logger.info(">>> parseXML()")
        val url: String? = call.request().url.toString()
        return withContext(Dispatchers.IO) {
            parseXMLInternal(strXML, url)
        }
    }

    private fun parseXMLInternal(strXML: String?, url: String? = null): SimpleVastModel? {
        return getVASTfromPullParser(strXML)
    }

    /**
     * Runs `prepareAdSlots` on the main-looper handler after `delay` ms. These posts are
     * runnables, not `what` messages, so no `removeMessages` call in `reset` clears them.
     */
    fun postPrepareAdSlotsDelayed(metadata: Metadata, positionUs: Long, timeUs: Long, elapsedRealtimeUs: Long, renderStartTime: Long, readingPosition: Long, delay: Long) {
        mEventHandler.postDelayed({
            prepareAdSlots(metadata, positionUs, timeUs, elapsedRealtimeUs, renderStartTime, readingPosition)
        }, delay)
    }

    /**
     * Runs when ID3 metadata reaches the stream player. Once the tag is accepted it is stored as
     * `mId3Tag`, `ID_START_ADS` is queued for `delay`, and `ID_REQUEST_AD_SLOTS` is queued for
     * `mDelay`. Each rejected case sends its own error code and, except for periodic tags and
     * ERR-TM-004, resets with recovery.
     */
    fun prepareAdSlots(metadata: Metadata, positionUs: Long, timeUs: Long, elapsedRealtimeUs: Long, renderStartTime: Long, readingPosition: Long) {
        Logger.debug("     >> [대체광고헬퍼!] prepareAdSlots 광고소재요청 metadata: $metadata, positionUs: $positionUs, timeUs: $timeUs <<")

        if (mIntroModel?.alternativeAd?.adEnable?.android != "Y") {
            Logger.info("     -- [대체광고헬퍼!] 광고태그처리불가능.")
            return
        }

        if (metadata.length() < 1) {
            Logger.info("     -- [대체광고헬퍼!] 광고태그내용없음.")
            return
        }

        // The metadata is first reduced to one tag with `pickId3Tag`; the full metadata string is
        // only used in error logs.
        val tag: Id3AdsMetadataModel? = pickId3Tag(metadata)
        val metadataString: String = getAllMetadataString(metadata)
        if (tag == null) {
            Logger.info("     -- [대체광고헬퍼!] ERR-TM-001.")
            onSendErrorLog("ERR-TM-001", null, metadataString, "")
            reset()
            return
        }

        // Periodic tags are logged as SKIP and then ignored, without a reset, so any break in
        // progress continues.
        if (tag.isPeriodicTag()) {
            Logger.info("     -- [대체광고헬퍼!] 1분주기 태그.")
            onSendTimedMetadataLog(false, -1, -1, -1, "SKIP", metadataString)
            return
        }

        val adMetadataString: String = getAdMetadataString(metadata)
        val isCancelTag = tag.isCancelTag()
        val isAdTag = tag.isAdTag()
        if (!isCancelTag && !isAdTag) {
            Logger.info("     -- [대체광고헬퍼!] ERR-TM-002.")
            onSendErrorLog("ERR-TM-002", null, adMetadataString, "")
            reset()
            return
        }

        val onairInfo: OnairModel? = BroadcastStateStore.getInstance().getCurrentOnairInfo()

        var delay: Long
        // An ad cannot be placed without on-air channel and program ids.
        if (onairInfo == null || NetworkUtil.isEmpty(onairInfo.channelid) || NetworkUtil.isEmpty(onairInfo.fullprogramid)) {
            Logger.info("     -- [대체광고헬퍼!] ERR-PARAM_ERROR_CODE_SC_001")
            onSendErrorLog("ERR-SC-001", null, adMetadataString, "")
            reset()
            return
        }

        // The main stream player's current position stands in for a buffered position here. When
        // the timeline is empty, both window values fall back to -1.
        val exoPlayer = getPlayer()
        val bufferedPosition: Long = exoPlayer?.currentPosition ?: 0
        val bufferTimeMs: Long = TimeUnit.MILLISECONDS.convert(timeUs, TimeUnit.MICROSECONDS)
        val positionInFirstPeriodMs: Long
        val positionInWindowMs: Long
        if (exoPlayer?.currentTimeline != null && !exoPlayer.currentTimeline!!.isEmpty) {
            val window = Timeline.Window()
            positionInFirstPeriodMs = exoPlayer.currentTimeline?.getWindow(exoPlayer.currentWindowIndex, window)?.positionInFirstPeriodMs ?: -1
            val period = Timeline.Period()
            positionInWindowMs = exoPlayer.currentTimeline?.getPeriod(exoPlayer.currentPeriodIndex, period)?.positionInWindowMs ?: -1
        } else {
            positionInFirstPeriodMs = -1
            positionInWindowMs = -1
        }

        val currentPosition: Long
        // With a timeline, the window's offset within its period is subtracted so the position
        // matches the player's buffer clock.
        if (exoPlayer?.currentTimeline != null && !exoPlayer.currentTimeline!!.isEmpty) {
            currentPosition = bufferedPosition - positionInWindowMs
        } else {
            currentPosition = bufferedPosition
        }
        val positionMs: Long = TimeUnit.MILLISECONDS.convert(positionUs, TimeUnit.MICROSECONDS)
        val bufferTimePts: Long = TimestampAdjuster.usToWrappedPts(timeUs)
        val elapsedRealtimeMs: Long = TimeUnit.MILLISECONDS.convert(elapsedRealtimeUs, TimeUnit.MICROSECONDS)
        // Positive `offset` means the metadata is ahead of playback by that many ms.
        val offset: Long = bufferTimeMs - currentPosition
        val mediaTime: Long = tag.dMediaTime?.time ?: 0L
        val startTime: Long = tag.dStartTime?.time ?: 0L
        val pos: Long = startTime - mediaTime
        val startOffset = mIntroModel?.alternativeAd?.startOffset?.android!!.toLong()
        val stopOffset = mIntroModel?.alternativeAd?.stopOffset?.android!!.toLong()
        // For example, `timeUs` = 120000000 gives 120000 ms. With a current position of 118000 and
        // a window offset of 0, `offset` is 2000. A tag starting 5000 ms after its media time
        // gives `pos` 5000, and a start offset of 300 makes `delay` 7300.
        delay = pos + offset + startOffset

        // The slot length is the tag's stop time minus its start time; a missing time counts as 0.
        var duration: Long = (tag.dStopTime?.time ?: 0L) - (tag.dStartTime?.time ?: 0L)
        val bora: Boolean = BroadcastStateStore.getInstance().isShowingBora

        // Only the slot request uses the adjusted delay; the start of playback stays on the raw
        // `delay`.
        mDelay = calculateDelay(delay, mIntroModel)
        Logger.debug("##[대체광고헬퍼!] mDelay:$mDelay")

        // Cancel tags are logged with -1 for every time value and the type "CANCEL"; ad tags send
        // the real delay, duration and adjusted delay.
        onSendTimedMetadataLog(isCancelTag, if (isCancelTag) -1 else delay, if (isCancelTag) -1 else duration, if (isCancelTag) -1 else mDelay, if (tag.isCancelTag()) "CANCEL" else "AD", adMetadataString)

        // The cancel tag becomes `mId3Tag` before the reset, so a slot response still in flight
        // sees it and drops the ad.
        if (tag.isCancelTag()) {
            Logger.info("     -- [대체광고헬퍼!] 광고취소태그.")
            mId3Tag = tag
            getApiHelper().cancelAdCalls()
            reset()
            return
        } else {
            Logger.info("     ++ [대체광고헬퍼!] 광고소재요청 tag: $tag")

            if (tag.isAdTag()) {
                // A new ad tag is refused while the previous break is at START or PLAYING; nothing
                // is reset, so that break continues.
                if (isStartingAds(mId3Tag)) {
                    Logger.info("     -- [대체광고헬퍼!] ERR-TM-004.")
                    onSendErrorLog("ERR-TM-004", null, adMetadataString, "")
                    return
                }
                // Slot lengths must be whole multiples of 10 seconds. A length of 29400 ms
                // truncates to 29 s, which gives quotient 2 and remainder 9, so it is rounded up
                // to 30000. A length of 25000 ms (remainder 5) or 9000 ms (quotient 0) sends
                // ERR-TM-003. A length of 30800 ms truncates to 30 s and is kept as 30800.
                if (duration <= 0) {
                    duration = 0
                }
                if (duration <= 0) {
                    Logger.info("     -- [대체광고헬퍼!] ERR-TM-003.")
                    onSendErrorLog("ERR-TM-003", null, adMetadataString, "$duration")
                    reset()
                    return
                }

                val time: Long = TimeUnit.SECONDS.convert(duration, TimeUnit.MILLISECONDS)
                val quotient = time / 10
                val remainder = time % 10
                var requestDuration: Long = duration
                if (remainder != 0L) {
                    if (quotient > 0 && remainder == 9L) {
                        Logger.info("     ++ [대체광고헬퍼!] ERR-TM-003 조정 duration: $duration")
                        requestDuration = TimeUnit.MILLISECONDS.convert(time + 1, TimeUnit.SECONDS)
                    }
                    else {
                        Logger.info("     -- [대체광고헬퍼!] ERR-TM-003.")
                        onSendErrorLog("ERR-TM-003", null, adMetadataString, "$duration")
                        reset()
                        return
                    }
                }
                // The stop offset is added after rounding; `requestAdSlots` subtracts it again
                // when it compares durations.
                requestDuration += stopOffset

                // Only one start message may be pending, so a start queued by an earlier tag is
                // dropped here.
                mEventHandler.removeMessages(ID_START_ADS)
                val timeCalculatedGap: Long = System.currentTimeMillis() - renderStartTime
                
                // A negative maximum in the intro model means 600000 ms; the `!!` requires the
                // value to be present.
                val maxAdPreparationTime: Long = if (mIntroModel?.alternativeAd?.maxAdPreparationTime!! < 0)
                    600000L  // 10분
                else
                    mIntroModel?.alternativeAd?.maxAdPreparationTime!!

                if (!AdUtils.isValidAdPreparationTime(delay, maxAdPreparationTime)) {
                    Logger.info("     -- [대체광고헬퍼!] ERR-TM-005.")
                    onSendErrorLog("ERR-TM-005", null, (delay.toDouble() / 1000).toString(), "")
                    reset()
                    return
                }

                // The tag is stored and marked as requesting slots before the start message is
                // queued, so `isStartingAds` and `requestAdSlots` see the new break.
                mId3Tag = tag
                mId3Tag?.mState = STATE_AD_REQUEST_SLOTS
                mEventHandler.sendMessageDelayed(
                    mEventHandler.obtainMessage(ID_START_ADS, metadata), delay)

                val playerCurrentPosition: Long = exoPlayer?.currentPosition ?: -1
                val playerBufferedPosition: Long = exoPlayer?.bufferedPosition ?: -1
                val delayComplement: Long = 100 * (delay / 100)
                Logger.info("     ++ [대체광고헬퍼!] 준비중 대체광고시간정보 delay: $delay" +
                        ", (delay / 100) * 100: $delayComplement, totalDuration: $duration" +
                        ", requestDuration: $requestDuration, positionMs: $positionMs" +
                        ", calculatedCurrentPosition: $currentPosition, currentPosition: $currentPosition, bufferTimeMs: $bufferTimeMs" +
                        ", bufferTimePts: $bufferTimePts, readingPosition: $readingPosition" +
                        ", positionInFirstPeriod: $positionInFirstPeriodMs, positionInWindow: $positionInWindowMs" +
                        ", elapsedRealtimeMs: $elapsedRealtimeMs" +
                        ", offset: $offset, mediaTime: $mediaTime" +
                        ", startTime: $startTime, pos: $pos, timeCalculatedGap: $timeCalculatedGap" +
                        ", startOffset: $startOffset, stopOffset: $stopOffset" +
                        ", playerCurrentPosition: $playerCurrentPosition, playerBufferedPosition: $playerBufferedPosition" +
                        ",mDelay: $mDelay")

                // `reset(false)` stops the old timers and clears the old model without removing
                // the `ID_START_ADS` just queued or restoring the host stream. It also sets the
                // state to idle, which is why the next line sets it back.
                reset(false)
                mId3Tag?.mState = STATE_AD_REQUEST_SLOTS
                // This queues the slot request, replacing any pending one, after `mDelay`.
                requestAdSlotsDelayed(requestDuration, mDelay)

                mAdStartDelay = delay
            }
        }
    }

    /**
     * Full teardown: it resets with recovery, releases the offline helper while the host is still
     * set, and releases the ad player with `true`. The service is dropped last, because `getApp`
     * needs it for the offline release.
     */
    fun release() {
        Logger.debug("     >> [대체광고헬퍼!] 릴리즈 <<")
        reset()
        getApp()?.let { app ->
            app.offlineHelper.release()
        }
        if (mId3Tag != null) {
            mId3Tag = null
        }
        if (mAdAudioPlayback != null) {
            mAdAudioPlayback?.release(true)
            mAdAudioPlayback = null
        }

        if (mService != null) {
            mService = null
        }
    }

    /**
     * Sends a tracking call only for a name in ARRAY_TRACKING_EVENTS and an http or https URL. The
     * result is only logged.
     */
    fun requestAdTrackingEvent(event: String?, url: String?) {
        if (event != null && ARRAY_TRACKING_EVENTS.contains(event)) {
            if (URLUtil.isHttpsUrl(url) || URLUtil.isHttpUrl(url)) {
                Logger.debug("     >> [대체광고헬퍼!] requestAdTrackingEvent: $event, url: $url <<")
                getApiHelper().let {
                    getAppContext()?.let { context ->
                        it.requestAdTrackingEvent(context, event, url,
                            { call, _ -> Logger.debug("     >> [대체광고헬퍼!] 성공 event: $event, call: $call") },
                            { call -> Logger.debug("     >> [대체광고헬퍼!] 실패 event: $event, call: $call") })
                    }
                }
            } else {
                Logger.info("     -- [대체광고헬퍼!] URL이 유효하지 않음 url: $url")
            }
        } else {
            Logger.info("     -- [대체광고헬퍼!] 이벤트 유효하지 않음 event: $event")
        }
    }

    /**
     * Reset with recovery: all pending ad messages are dropped and the host stream is restored.
     */
    fun reset() {
        reset(true)
    }

    fun setAdState(state: Int) {
        if (mId3Tag != null) {
            mId3Tag?.mState = state
        }
    }

    fun setAdVolume(value: Float?) {
        if (value != null) {
            (mAdAudioPlayback?.player as SimpleExoPlayer).volume = value
        }
    }

    /**
     * Queues the next ad source, replacing any pending one. The handler ignores the metadata
     * object and asks the ad player for its own next source.
     */
    fun setDataSourceDelayed(metadata: MediaMetadataCompat, delay: Long) {
        mEventHandler.removeMessages(ID_SET_DATA_SOURCE_DELAYED)
        mEventHandler.sendMessageDelayed(mEventHandler.obtainMessage(ID_SET_DATA_SOURCE_DELAYED, metadata), delay)
    }

    fun setDurations(durations: ArrayList<Long>) {
        this.durations = durations
    }

    /**
     * Stores a copy of the model, so later changes to the caller's instance do not affect the ad
     * settings.
     */
    fun setIntroModel(introModel: IntroModelV2?) {
        mIntroModel = null
        mIntroModel = introModel?.copy()
    }
    
    /**
     * `shutdownNow` interrupts ticks in progress. The executor is set to null so that
     * `initializeAdTimer` builds a new one.
     */
    fun shutdownTimer() {
        try {
            mTimerExecutor?.shutdownNow()
            mTimerExecutor = null
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * Schedules `AdTrackingTimer` at once and then every second. The shared `mIsStarted` flag is
     * not checked, so callers stop the previous task first, as `onStartAdTrackingTimer` does.
     */
    fun startAdTrackingTimer() {
        Logger.debug("     >> [대체광고헬퍼!] 광고 Tracking event 타이머 시작  <<")
        mAdTrackingTimerTask = mTimerExecutor?.scheduleAtFixedRate(mAdTrackingTimer, 0, 1, TimeUnit.SECONDS)
    }

    /**
     * Runs from `ID_START_ADS` when the tagged start time arrives. It mutes the host first and
     * reads the tag again from the same metadata. If ads are prepared and playback is enabled, it
     * plays ad 0, sends its impressions and starts both timers; otherwise it resets so the host
     * stream comes back.
     */
    fun startAds(metadata: Metadata?) {
        val started: Long = System.currentTimeMillis()
        Logger.debug("     >> [대체광고헬퍼!] startAds 광고소재재생시작. <<")
        mutePlayBack()

        val tag: Id3AdsMetadataModel? = pickId3Tag(metadata)

        Logger.debug("     ++ [대체광고헬퍼!] 광고소재재생 tag: $tag")

        when {
            tag == null -> {
                Logger.info("     -- [대체광고헬퍼!] ERR-TM-001.")
                onSendErrorLog("ERR-TM-001", null, getAllMetadataString(metadata), "")
                reset()
            }

            // A periodic tag returns here after the host was already muted, with no reset.
            tag.isPeriodicTag() -> {
                return
            }

            tag.isCancelTag() -> {
                Logger.debug("[대체광고헬퍼!] tag.isCancelTag!!!")
                reset()
            }

            else -> {
                if (mId3Tag != null) {
                    mId3Tag?.mState = STATE_AD_START
                }

                val adENable = mIntroModel?.alternativeAd?.adPlayEnable?.android
                var isPlayingEnable = false
                if ("Y" == adENable) {
                    isPlayingEnable = true
                }
                
                // The Elvis operator binds tighter than `>`, so a missing player counts as 0 ads.
                if (mAdAudioPlayback?.getAdSize() ?: 0 > 0 && isPlayingEnable) {

                    Logger.info("     -- [대체광고헬퍼!] 대체광고소스재생.")
                    Logger.info("     ++ [대체광고헬퍼!] 시작시 대체광고시간정보 operation gap: ${System.currentTimeMillis() - started}")

                    mAdAudioPlayback?.onPlay()
                    var duration: Long? = 0L
                    Logger.info("     ++ [대체광고헬퍼!] 광고시작 duration: $mAdAudioPlayback?.getDuration()")
                    // The player's duration is passed on as it is; a negative value makes
                    // `onStartAdTrackingTimer` use the stored creative length.
                    mAdAudioPlayback?.duration?.let { elm ->
                        duration = elm
                    }
                    // Ad 0 is started here. Later ads are expected to call `onSendImpression` and
                    // `onStartAdTrackingTimer` with their own index.
                    onSendImpression(0)
                    onStartAdTrackingTimer(0, duration ?: 0L)
                    onStartAdTimer()

                } else {
                    Logger.info("     -- [대체광고헬퍼!] 원래소스재생 adSize:${mAdAudioPlayback?.getAdSize()}, isPlayingEnable: $isPlayingEnable")

                    reset()
                }
            }
        }
    }

    /**
     * `setStop` comes before `cancel`, so a tick already running sees the flag and calls `reset`.
     */
    fun stopAdTimer() {
        Logger.debug("     >> [대체광고헬퍼!] 광고 타이머 중지 <<")
        try {
            mAdTimer.setStop(true)
            mAdTimerTask?.cancel(true)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    fun stopAdTrackingTimer() {
        Logger.debug("     >> [대체광고헬퍼!] 광고 Tracking event 타이머 중지 <<")
        try {
            mAdTrackingTimer.setStop(true)
            mAdTrackingTimerTask?.cancel(true)
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * This also shuts the executor down, so `initializeAdTimer` must run again before any timer
     * can be scheduled.
     */
    fun stopTimers() {
        Logger.debug("     >> [대체광고헬퍼!] 타이머 모두 중지 <<")
        stopAdTimer()
        stopAdTrackingTimer()
        shutdownTimer()
    }

    /**
     * Only extends the break: a limit at or below the current one is ignored.
     */
    fun updateAdTimerLimit(limit: Long) {
        if (limit <= mAdTimer.limit) {
            return
        }
        mAdTimer.limit = limit
    }

    /**
     * Clears the break: timers and executor, the start delay, the VAST model and the tag state.
     * With `recoverOnAir` true it also drops every pending slot, start, source and tracking
     * message. In both cases it posts a message so the ad player is released on the main thread,
     * even when the caller is a timer thread.
     */
    fun reset(recoverOnAir: Boolean) {
        Logger.debug("     >> [대체광고헬퍼!] 리셋 recoverOnAir: $recoverOnAir <<")
        // Stopping the timers here cancels the calling task's own future when a timer tick reached
        // this method, so no further ticks follow.
        stopTimers()

        if (mAdStartDelay != 0L) {
            mAdStartDelay = 0
        }

        if (mAdAudioPlayer != null) {
            mAdAudioPlayer = null
        }
        
        if (mVastModel != null) {
            mVastModel = null
        }

        if (mId3Tag != null) {
            mId3Tag?.mState = STATE_AD_IDLE
        }

        if (recoverOnAir) {
            mEventHandler.removeMessages(ID_REQUEST_AD_SLOTS)
            mEventHandler.removeMessages(ID_GET_PLAYER_STATE)
            mEventHandler.removeMessages(ID_START_ADS)
            mEventHandler.removeMessages(ID_SET_DATA_SOURCE_DELAYED)
            mEventHandler.removeMessages(ID_REQUEST_AD_TRACKING_EVENT)
        }

        // Only the newest reset message is kept, so the flag of the last `reset` call decides
        // whether the host stream is restored.
        mEventHandler.removeMessages(ID_RESET_ALTERNATIVE_AD_PLAYBACK)
        val msg: Message = mEventHandler.obtainMessage(ID_RESET_ALTERNATIVE_AD_PLAYBACK, recoverOnAir)
        mEventHandler.sendMessage(msg)
    }

    /**
     * Handles every queued ad step on the main looper. Message `obj` carries the payload: a
     * Boolean for reset, a Long duration for slot requests, Metadata for the start of ads and a
     * String for tracking.
     */
    inner class EventHandler(looper: Looper) : Handler(looper) {

        override fun handleMessage(msg: Message) {
            Logger.debug("     >> [대체광고헬퍼!] handleMessage what: ${msg.what}, arg1: ${msg.arg1}, arg2: ${msg.arg2}, obj: ${msg.obj}<<")

            when (msg.what) {
                ID_RESET_ALTERNATIVE_AD_PLAYBACK -> {
                    mAdAudioPlayback?.release()

                    // `recoverOnAir` travels in `obj`, so only `reset(true)` brings back the host
                    // playback.
                    if (msg.obj as Boolean) {
                        recoverPlayBack()
                    }
                }

                ID_GET_PLAYER_STATE -> {
                    val adExoPlayer: Player? = mAdAudioPlayback?.player
                    Logger.debug("     ++ [대체광고헬퍼!] playWhenReady: ${adExoPlayer?.playWhenReady ?: false}, isLoading: ${adExoPlayer?.isLoading ?: false}, isPlaying: ${adExoPlayer?.isPlaying ?: false}, currentWindowIndex: ${adExoPlayer?.currentWindowIndex ?: -1}, currentPeriodIndex: ${adExoPlayer?.currentPeriodIndex ?: -1}, state: ${adExoPlayer?.playbackState ?: Player.STATE_IDLE}, ")
                }

                ID_REQUEST_AD_SLOTS -> {
                    // obj is the request duration in ms.
                    val duration = msg.obj as Long? ?: 0L
                    requestAdSlots(duration)
                }

                ID_REQUEST_AD_TRACKING_EVENT -> {
                    val event: String  = msg.obj as String? ?: ""
                    if (msg.arg1 > -1) {
                        requestAdTrackingEvent(event, getTrackingEventUrl(msg.arg1, event))
                    }
                }

                ID_START_ADS -> {
                    val metadata = msg.obj as Metadata?
                    startAds(metadata)
                }

                // The queued metadata is not read; the ad player picks its next source and then
                // updates the next-ad info.
                ID_SET_DATA_SOURCE_DELAYED -> {
                    mAdAudioPlayback?.playSource(null)
                    mAdAudioPlayback?.onStartNextAdInfo()
                }

                // Debug-only session events that clear the ad info and hide the ad cancel button;
                // they go only to the service host.
                ID_RELEASE_AD_DEBUG -> {
                    mService?.sendSessionEvent("SESSION_EVENT_UPDATE_AD_INFO", null)

                    mService?.let {
                        val bundle = Bundle()
                        bundle.putBoolean("EXTRA_SESSION_AD_BUTTON_VISIBILITY", false)
                        it.sendSessionEvent("SESSION_EVENT_UPDATE_AD_CANCEL_BUTTON_VISIBILITY", bundle)
                    }
                }

                ID_RELEASE_AD_DEBUG_ERROR -> {
                    mService?.sendSessionEvent("SESSION_EVENT_UPDATE_AD_ERROR", null)
                }
            }
        }
    }

    /**
     * Break-length timer that runs on the executor once a second. `mCount` grows by 1000 per tick
     * until it reaches `limit`. When it gets there, or when less than a second remains, the timer
     * resets the whole helper. Each tick also asks the handler to log the ad player state.
     */
    inner class AdTimer : Runnable {
        private var mCount: Long = 0
        var limit: Long = 0

        private var mStop = false
        private var mAdCurrentIndex: Int = 0
        private var mAdCurrentDuration: Long = 0
        private var mAdTotalDuration: Long = 0

        /**
         * Reads the outer `mIsStarted` flag that is shared with the tracking timer.
         */
        fun isStarted(): Boolean {
            return mIsStarted
        }

        fun isStop(): Boolean {
            return mStop
        }

        fun reset() {
            if (mStop) {
                mStop = false
            }
            if (mCount != 0L) {
                mCount = 0
            }
            if (limit != 0L) {
                limit = 0
            }
            if (mIsStarted) {
                mIsStarted = false
            }

            if (mAdCurrentIndex != 0) {
                mAdCurrentIndex = 0
            }
            if (mAdCurrentDuration != 0L) {
                mAdCurrentDuration = 0
            }
            if (mAdTotalDuration != 0L) {
                mAdTotalDuration = 0
            }
        }

        /**
         * With limit 30500, ticks count 0, 1000 and on to 30000. Then 500 ms remain, so the thread
         * sleeps 500 ms and calls `reset` at about 30.5 s. With limit 30000, the tick that finds
         * `mCount` equal to 30000 resets at once.
         */
        override fun run() {
            try {
                if (mStop) {
                    this@AdHelper.reset()
                    return
                }
                Logger.debug("     >> [대체광고헬퍼!] 광고 타이머 current count/limit: $mCount/$limit <<")

                mEventHandler.sendEmptyMessage(ID_GET_PLAYER_STATE)

                // A limit of 0, left there by `reset`, equals the starting count, so the first
                // tick ends the break at once.
                if (mCount == limit) {
                    if (!isStop()) {
                        setStop(true)
                    }
                    this@AdHelper.reset()
                } else if ((limit - mCount) < 1000) {
                    if (!isStop()) {
                        setStop(true)
                    }
                    val waiting: Long = limit - mCount
                    Logger.info("     -- [대체광고헬퍼!] 타이머 $waiting(ms) 기다림")
                    try {
                        Thread.sleep(waiting)
                    } catch (e: InterruptedException) {
                        Logger.error(e)
                    }
                    this@AdHelper.reset()
                } else {
                    // `setAdState` moves the tag to PLAYING on every tick after the first, so
                    // `isStartingAds` rejects new ad tags for the rest of the break.
                    mCount += 1000
                    setAdState(STATE_AD_PLAYING)
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        fun setAdDuration(duration: Long) {
            mAdCurrentDuration = duration
            mAdTotalDuration += duration
        }

        fun setAdIndex(index: Int) {
            mAdCurrentIndex = index
        }

        fun setStart(start: Boolean) {
            mIsStarted = start
        }

        fun setStop(stop: Boolean) {
            mStop = stop
        }
    }

    /**
     * Per-ad tracking timer. Each second it passes the elapsed ms of the current ad to
     * `onSendTrackingEvent` and `onSendProgressTrackingEvent`, and it stops itself once the count
     * reaches the ad duration. `mAdSize` survives `reset`, so the bound set by `initializeAdTimer`
     * carries over between ads.
     */
    inner class AdTrackingTimer : Runnable {
        private var mCount: Long = 0
        private var mLimit: Long = 0
        private var mStop = false
        private var mAdCurrentIndex: Int = 0
        private var mAdCurrentDuration: Long = 0
        private var mAdTotalDuration: Long = 0

        private var mAdSize: Int = 0

        fun getAdIndex(): Int {
            return mAdCurrentIndex
        }

        fun getAdSize(): Int {
            return mAdSize
        }

        /**
         * Shares the outer `mIsStarted` with `AdTimer`, so calling `reset` here also clears the
         * break timer's started flag.
         */
        fun isStarted(): Boolean {
            return mIsStarted
        }

        fun isStop(): Boolean {
            return mStop
        }

        fun reset() {
            if (mStop) {
                mStop = false
            }
            if (mCount != 0L) {
                mCount = 0
            }
            if (mLimit != 0L) {
                mLimit = 0
            }
            if (mIsStarted) {
                mIsStarted = false
            }

            if (mAdCurrentIndex != 0) {
                mAdCurrentIndex = 0
            }
            if (mAdCurrentDuration != 0L) {
                mAdCurrentDuration = 0
            }
            if (mAdTotalDuration != 0L) {
                mAdTotalDuration = 0
            }
        }

        /**
         * For a 14750 ms ad, events go out at 0, 1000 and on to 15000. The tick at 15000 is at or
         * past the duration, so after sending it stops. Complete lands on second 14, or 13 for the
         * last ad.
         */
        override fun run() {
            try {
                if (mStop) { //광고가 stop이 된 시점
                    stopAdTrackingTimer()
                    // A stop set from outside cancels the task and then sends one last round of
                    // events at the count reached, unless nothing has been counted yet.
                    if (mCount > 0 && mAdCurrentDuration > 0) {
                        onSendTrackingEvent(
                            mAdCurrentIndex, mCount, mAdCurrentDuration)
                        onSendProgressTrackingEvent(mAdCurrentIndex, mCount, mAdCurrentDuration)
                    }
                } else { //광고가 진행중인 시점
                    Logger.debug("     >> [대체광고헬퍼!] 광고 Tracking event 타이머 <<")
                    Logger.info("     ++ [대체광고헬퍼!] 광고 Tracking event mAdCurrentIndex: $mAdCurrentIndex, mAdCurrentDuration: $mAdCurrentDuration" + ", mCount: $mCount, currentDuration: $mAdCurrentDuration")
                    onSendTrackingEvent(mAdCurrentIndex, mCount, mAdCurrentDuration)
                    onSendProgressTrackingEvent(mAdCurrentIndex, mCount, mAdCurrentDuration)

                    // Events for this count are sent before the check, so the tick that reaches
                    // the duration still reports.
                    if (mCount >= mAdCurrentDuration) {
                        Logger.info("     -- [대체광고헬퍼] 광고 Tracking event 시간초과 종료.")

                        if (!isStop()) {
                            setStop(true)
                        }
                        stopAdTrackingTimer()
                        return
                    }
                    // The count advances only after the events, so the first tick reports 0 ms and
                    // fires "start".
                    mCount += 1000
                    Logger.info("     ++ [대체광고헬퍼!] 광고 Tracking event 타이머 current mCount/mAdCurrentDuration: $mCount/$mAdCurrentDuration")
                }
            } catch (e: Exception) {
                Logger.error(e)
            }
        }

        fun setAdDuration(duration: Long) {
            mAdCurrentDuration = duration
            mAdTotalDuration += duration
        }

        fun setAdIndex(index: Int) {
            mAdCurrentIndex = index
        }

        fun setAdSize(size: Int) {
            mAdSize = size
        }

        fun setLimit(limit: Long) {
            mLimit = limit
        }

        fun setStart(start: Boolean) {
            mIsStarted = start
        }

        fun setStop(stop: Boolean) {
            mStop = stop
        }
    }
}
