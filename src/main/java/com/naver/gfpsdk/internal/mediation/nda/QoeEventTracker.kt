/*
 * Sends periodic playback-progress reports for an outstream ad as JSON POST requests. A queue of
 * intervals from the tracking info's time table paces the reports. startTracking creates a
 * background HandlerThread whose handler repeatedly runs updateTask. Each run compares the current
 * interval, the last reported position and the latest media position from onVideoProgressUpdate to
 * decide whether to send. Pause and complete events are sent directly, and foreground changes stop
 * or resume the scheduled runs. Counters are atomics because the handler thread reads what callers
 * write, and destroy must be called to quit the thread and drop the foreground listener.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.util.Base64
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.gfpsdk.internal.InternalGfpSdk
import com.naver.gfpsdk.internal.createRequest
import com.naver.gfpsdk.mediation.QoeTrackingInfo
import properties.ConfigValue
import ads.sdk.AnalyticsLogger
import logging.Logger
import app.http.HttpMethod
import app.http.HttpUrlBuilder
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import policy.UpdatePolicy
import app.concurrent.Preconditions
import app.video.ads.VideoProgressUpdate
import app.device.ForegroundTracker
import visibility.VisibilityCallback
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * trackingInfo supplies the endpoint, cookie, ids and interval time table. durationMillis is
 * reported as the media length in every event.
 */
internal class QoeEventTracker(
    val trackingInfo: QoeTrackingInfo,
    private val durationMillis: Long,
) {

    companion object {
        private const val KEY_LOG_TRANSMIT_TIME = "ltt"
        private const val KEY_LOG_VERSION = "lv"
        private const val LOG_VERSION = 1
        private const val KEY_LOG_SDK_VERSION = "lsv"

        private const val KEY_LOG_DATA = "ld"

        private const val KEY_LOG_INFO = "li"
        private const val KEY_LOG_ORDER = "lo"
        private const val KEY_LOG_START_TIME = "lst"
        private const val KEY_LOG_END_TIME = "let"

        private const val KEY_MEDIA_LOG_ORDER = "mlo"
        private const val KEY_MEDIA_START_TIME = "mst"
        private const val KEY_MEDIA_END_TIME = "met"

        private const val KEY_TIME_INFO = "ti"
        private const val KEY_TIMER_ID = "tid"
        private const val KEY_SERVICE_ID = "sid"
        private const val KEY_OWNER_SERVICE_ID = "osid"
        private const val KEY_TIMER_START_TIME = "tidgt"

        private const val KEY_MEDIA_INFO = "mi"
        private const val KEY_MEDIA_TYPE = "mt"
        private const val MEDIA_TYPE_AD = "AD"
        private const val KEY_AD_TYPE = "adt"
        private const val AD_TYPE_OUTSTREAM = "OUTSTREAM"
        private const val KEY_MEDIA_LENGTH = "ml"
        private const val KEY_MEDIA_ID = "mid"
        private const val KEY_IS_LOOPED = "l"

        private const val KEY_PLATFORM_INFO = "pi"
        private const val KEY_PLATFORM_TYPE = "pt"
        private const val PLATFORM_TYPE_ANDROID = "glad_and"
        private const val KEY_PLATFORM_VERSION = "pv"
        private const val KEY_PLATFORM_ID = "pid"

        private const val KEY_CLIENT_INFO = "cli"
        private const val KEY_CLIENT_ID = "cid"
        private const val KEY_USER_AGENT = "ua"
        private const val KEY_APP_ID = "ai"
        private const val KEY_APP_VERSION = "av"
        private const val KEY_VIEWER_INFO = "vi"

        private const val COOKIE_NNB = "NNB"

        private const val LOG_TAG = "z1"
        private const val CONTENT_TYPE_JSON = "application/json; charset=UTF-8"

        private const val MILLIS_PER_SECOND = 1000L
        private const val POSITION_THRESHOLD_MILLIS = 50L

        /**
         * Created once when the companion is initialized, so every tracker in the process shares
         * it. It is also the fallback platform id when the config value cannot be read.
         */
        private val SESSION_UUID = UUID.randomUUID().toString()
        private val QOE_UUID_PROPERTY = ConfigValue.of("com.naver.gfpsdk.INTERNAL_UUID_QOE", SESSION_UUID, 2, 1)
    }

    /**
     * Fixed at construction and sent as both log start time and timer start time of every event,
     * even after resetAtPosition.
     */
    private val startTimeMillis: Long = System.currentTimeMillis()

    // QoE Event Logging State
    val updatePolicy: UpdatePolicy? = if (trackingInfo.timeTable.isNotEmpty()) {
        UpdatePolicy(trackingInfo.timeTable)
    } else {
        null
    }

    /**
     * Shared by periodic, pause and complete events; getAndIncrement gives each event a distinct
     * order number starting at 0.
     */
    private val logSeq = AtomicInteger(0)
    /**
     * Media position of the last sent event; runUpdate uses it as the base of the next send
     * threshold.
     */
    var lastEventTimeMillis = AtomicLong(0L)
    /**
     * Starts at 0, so the first run is posted without delay and reads the first interval from the
     * policy.
     */
    var updateIntervalSeconds = AtomicInteger(0)
    var mediaPositionMillis = AtomicLong(0L)

    var paused = AtomicBoolean(false)
    private var inBackground = AtomicBoolean(!ForegroundTracker.isForeground())
    /**
     * Timer id sent with every event; resetAtPosition replaces it.
     */
    private var sessionId = generateSessionId()

    // Handler for QoE
    var handler: Handler? = null

    private val backgroundCallback = VisibilityCallback { background -> onBackgroundChanged(background) }
    val updateTask = Runnable { runUpdate() }

    init {
        Logger.i(LOG_TAG, "created")
    }

    /**
     * 16 random bytes in URL-safe Base64 without padding or line wrapping give a 22-character id.
     */
    private fun generateSessionId(): String {
        val bytes = ByteArray(16)
        SecureRandom().nextBytes(bytes)
        return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
    }

    private fun scheduleNextUpdate() {
        // An interval of 5 seconds posts the next run 5000 ms later; an interval of 0 posts it
        // immediately.
        handler?.postDelayed(updateTask, updateIntervalSeconds.get() * MILLIS_PER_SECOND)
    }

    private fun onBackgroundChanged(background: Boolean) {
        // getAndSet returns the previous state, so only real transitions act and repeated calls
        // with the same value are ignored.
        if (inBackground.getAndSet(background) != background) {
            if (background) {
                stopUpdates()
            } else {
                scheduleNextUpdate()
            }
        }
    }

    private fun runUpdate() {
        // Uses the interval from before polling. With an interval of 10 s and the last event at
        // 20000 ms the threshold is 30000, and a position of 29960 passes because 29960 + 50 >
        // 30000.
        val currentTimeThresholdMillis = (updateIntervalSeconds.get() * MILLIS_PER_SECOND) + lastEventTimeMillis.get()

        // Each run takes the next interval from the policy; once the policy is empty, the last
        // interval keeps being reused.
        updatePolicy?.takeIf { it.isNotEmpty() }?.poll()?.let { updateIntervalSeconds.set(it) }

        // On the first run both interval and last event are 0, so any unpaused position sends an
        // event right away.
        if (!paused.get() && mediaPositionMillis.get() + POSITION_THRESHOLD_MILLIS > currentTimeThresholdMillis) {
            sendQoeEvent(
                currentTimeMillis = mediaPositionMillis.get(),
                logSeq = logSeq.getAndIncrement(),
                lastLogStartMediaTimeMillis = lastEventTimeMillis.get(),
                durationMillis = durationMillis,
            )
        }
        // Rescheduled whether or not an event was sent, so runs continue until stopUpdates or
        // destroy removes updateTask.
        scheduleNextUpdate()
    }

    fun startTracking() {
        Logger.i(LOG_TAG, "startTracking")

        inBackground.set(false)
        paused.set(false)

        // Removing before adding keeps the listener registered only once across repeated starts.
        ForegroundTracker.removeListener(backgroundCallback)
        ForegroundTracker.addListener(backgroundCallback)

        if (updatePolicy == null) {
            Logger.w(LOG_TAG, "Empty QoE policy, will not start tracking")
            destroy()
        } else if (handler == null) {
            val handlerThread = HandlerThread("QoeEventTracker", Process.THREAD_PRIORITY_BACKGROUND)
            handlerThread.start()
            handler = Handler(handlerThread.looper)
            scheduleNextUpdate()
        }
    }

    private fun stopUpdates() {
        Logger.i(LOG_TAG, "stopUpdatePolicyAndSendEvent")
        handler?.removeCallbacks(updateTask)
    }

    fun sendTrackingCompleteEvent() {
        Logger.i(LOG_TAG, "trackingCompleteEvent")
        sendQoeEvent(mediaPositionMillis.get(), logSeq.getAndIncrement(), lastEventTimeMillis.get(), durationMillis)
    }

    fun sendTrackingPauseEvent() {
        Logger.i(LOG_TAG, "trackingPauseEvent")
        sendQoeEvent(mediaPositionMillis.get(), logSeq.getAndIncrement(), lastEventTimeMillis.get(), durationMillis)
        // Set after sending so the pause event itself goes out; runUpdate then sends nothing until
        // startTracking clears the flag.
        paused.set(true)
    }

    private fun sendQoeEvent(
        currentTimeMillis: Long,
        logSeq: Int,
        lastLogStartMediaTimeMillis: Long,
        durationMillis: Long,
    ) {
        // Set synchronously, before the request runs on the handler thread, so the next threshold
        // in runUpdate already counts from this position.
        lastEventTimeMillis.set(currentTimeMillis)
        handler?.post {
            sendQoeEventRequest(currentTimeMillis, logSeq, lastLogStartMediaTimeMillis, durationMillis)
        }
    }

    private fun sendQoeEventRequest(
        currentTimeMillis: Long,
        logSeq: Int,
        lastLogStartMediaTimeMillis: Long,
        durationMillis: Long,
    ) {
        // Any failure while building the URL, headers or JSON body yields null, and the event is
        // dropped silently.
        val requestProperties = runCatching {
            HttpRequestProperties.Builder()
                .method(HttpMethod.POST)
                .uri(Preconditions.checkNotNull(HttpUrlBuilder.from(trackingInfo.hostString).addPathSegments(trackingInfo.path).toUri()))
                .headers(
                    HttpHeaders().apply {
                        put("Content-Type", CONTENT_TYPE_JSON)
                        resolveCookieString()?.let {
                            put("Cookie", it)
                        }
                    },
                )
                .body(buildRequestBody(currentTimeMillis, logSeq, lastLogStartMediaTimeMillis, durationMillis))
                .build()
        }.getOrNull()

        if (requestProperties != null) {
            // Network failures are swallowed; the debug line is logged only if execute returned
            // without throwing.
            runCatching {
                createRequest(requestProperties).execute()
                Logger.d(
                    LOG_TAG,
                    "Tried to send a QoE Event (current: $currentTimeMillis, log seq: $logSeq, last log send time: $lastLogStartMediaTimeMillis, duration: $durationMillis)",
                )
            }
        }
    }

    /**
     * Resolve Cookie string
     *
     * @return cookie string
     */
    private fun resolveCookieString(): String? {
        // A null or blank cookie in the tracking info falls back to the SDK user cookie.
        return if (trackingInfo.cookieString.isNullOrBlank()) {
            InternalGfpSdk.userProperties.cookieString
        } else {
            trackingInfo.cookieString
        }
    }

    @Throws(JSONException::class)
    private fun buildRequestBody(
        currentTimeMillis: Long,
        logSeq: Int,
        lastLogStartMediaTimeMillis: Long,
        durationMillis: Long,
    ): String {
        val requestBody = JSONObject()

        requestBody.put(KEY_LOG_TRANSMIT_TIME, System.currentTimeMillis())
        requestBody.put(KEY_LOG_VERSION, LOG_VERSION)
        requestBody.put(KEY_LOG_SDK_VERSION, InternalGfpSdk.sdkProperties.sdkVersion)
        // The data key holds a one-element array with log, timer, media, platform and client
        // sections.
        requestBody.put(
            KEY_LOG_DATA,
            JSONArray().apply {
                put(
                    JSONObject().apply {
                        put(
                            KEY_LOG_INFO,
                            JSONObject().apply {
                                // One sequence number fills both order fields. The media window
                                // runs from the previous event's position to the current one, for
                                // example 10000 to 20000.
                                put(KEY_LOG_ORDER, logSeq)
                                put(KEY_LOG_START_TIME, startTimeMillis)
                                put(KEY_LOG_END_TIME, System.currentTimeMillis())
                                put(KEY_MEDIA_LOG_ORDER, logSeq)
                                put(KEY_MEDIA_START_TIME, lastLogStartMediaTimeMillis)
                                put(KEY_MEDIA_END_TIME, currentTimeMillis)
                            },
                        )

                        put(
                            KEY_TIME_INFO,
                            JSONObject().apply {
                                put(KEY_TIMER_ID, sessionId)
                                put(KEY_SERVICE_ID, trackingInfo.serviceId)
                                put(KEY_OWNER_SERVICE_ID, trackingInfo.ownerServiceId)
                                put(KEY_TIMER_START_TIME, startTimeMillis)
                            },
                        )

                        put(
                            KEY_MEDIA_INFO,
                            JSONObject().apply {
                                put(KEY_MEDIA_TYPE, MEDIA_TYPE_AD)
                                put(KEY_AD_TYPE, AD_TYPE_OUTSTREAM)
                                put(KEY_MEDIA_LENGTH, durationMillis)
                                put(KEY_MEDIA_ID, trackingInfo.creativeId)
                                put(KEY_IS_LOOPED, false)
                            },
                        )

                        put(
                            KEY_PLATFORM_INFO,
                            JSONObject().apply {
                                put(KEY_PLATFORM_TYPE, PLATFORM_TYPE_ANDROID)
                                put(KEY_PLATFORM_VERSION, InternalGfpSdk.sdkProperties.sdkVersion)
                                // If reading the config value throws, the process-wide session
                                // UUID is sent instead.
                                put(KEY_PLATFORM_ID, runCatching { QOE_UUID_PROPERTY.getValue() }.getOrDefault(SESSION_UUID))
                            },
                        )

                        put(
                            KEY_CLIENT_INFO,
                            JSONObject().apply {
                                put(KEY_CLIENT_ID, trackingInfo.clientId)
                                put(KEY_USER_AGENT, AnalyticsLogger.userAgent)
                                put(KEY_APP_ID, trackingInfo.appId)
                                put(KEY_APP_VERSION, AnalyticsLogger.applicationProperties.version)
                                put(KEY_VIEWER_INFO, trackingInfo.viewerInfo)
                            },
                        )
                    },
                )
            },
        )

        return requestBody.toString()
    }

    fun destroy() {
        Logger.i(LOG_TAG, "destroy")
        handler?.removeCallbacks(updateTask)
        // quitSafely lets messages already due finish, so a request posted just before destroy may
        // still go out before the thread ends.
        handler?.looper?.quitSafely()

        ForegroundTracker.removeListener(backgroundCallback)
        // Clearing the handler lets a later startTracking build a new thread.
        handler = null
    }

    fun onVideoProgressUpdate(videoProgressUpdate: VideoProgressUpdate) {
        // Negative positions are ignored, so the last valid position is kept.
        if (videoProgressUpdate.currentTimeMillis >= 0) {
            mediaPositionMillis.set(videoProgressUpdate.currentTimeMillis)
        }
    }

    fun resetAtPosition(positionMillis: Long) {
        // Only a position under 50 ms counts as a restart. At 30 the sequence, session id, last
        // event and interval are reset and the policy is refilled from the time table; at 500
        // nothing changes.
        if (positionMillis < POSITION_THRESHOLD_MILLIS) {
            logSeq.set(0)
            mediaPositionMillis.set(positionMillis)
            sessionId = generateSessionId()
            lastEventTimeMillis.set(0)
            updateIntervalSeconds.set(0)
            if (trackingInfo.timeTable.isNotEmpty()) {
                updatePolicy?.clear()
                updatePolicy?.addAll(trackingInfo.timeTable)
            }
        }
    }
}
