/*
 * Runs one ad mediation cycle. It validates the adapter classes, starts a timeout, gets an ad call
 * response either over HTTP or as given by the caller, and queues that response's ads.
 * handleAdCallResponse fills the shared extras Bundle and calls pickAdapter. pickAdapter polls the
 * next ad, builds an EventReporter for it, checks its properties and creates the matching
 * GfpAdAdapter by reflection. Each outcome goes to the AdMediatorCallback, and each state change
 * is recorded as a breadcrumb and a StateLogs entry for the optional EventLogListener. cancel
 * stops the in-flight call through a shared cancellation token, clears the queue, timer and
 * extras, and drops the listeners.
 */
package com.naver.gfpsdk.internal

import ad.config.AdErrorCode
import ad.config.AdParam
import ad.config.ErrorLevel
import ad.core.AdAdapterException
import ad.core.AdNotFoundException
import ad.core.AdType
import ad.core.BlacklistedAdProviderException
import ad.core.EventLogCallback
import ad.core.EventReporter
import ad.core.EventTrackerMap
import ad.core.GfpAdException
import ad.core.AdFormat
import ad.core.AdNetwork
import ad.core.AdMediatorCallback
import logging.Logger
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import app.concurrent.DelayedCallbackScheduler
import app.concurrent.Preconditions
import app.deferred.CancellationSource
import app.deferred.DeferredCompleter
import app.deferred.DeferredTasks
import app.http.RawRequest
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.mediation.GfpAdAdapter
import com.naver.gfpsdk.mediation.Provider
import http.HttpCall
import http.HttpCallback
import http.NetworkException
import http.NetworkResponse
import http.RequestState
import http.ServerException
import java.util.LinkedList
import java.util.Queue
import java.util.concurrent.CancellationException

/**
 * Manages the mediation cycle by sending request for ad call.\
 * also selects [GfpAdAdapter] matche with [Ad] response and sends request to the network.\
 * Specify an [AdMediatorCallback] to update state.
 */
class MediationProcessor internal constructor(
    private val context: Context,
    private val adParam: AdParam
) {
    /**
     * Set by both request methods. pickAdapter turns a null value into an invalid-property error,
     * and breadcrumbs read its code.
     */
    @VisibleForTesting
    internal var productType: AdType? = null

    /**
     * Receives every outcome of the cycle. cancel sets it to null, so callbacks that arrive later
     * reach no listener.
     */
    @VisibleForTesting
    internal var mediationListener: AdMediatorCallback? = null
    /**
     * Set when a request begins. It is the basis for adCallResTime and for the timeout's response
     * time; a null start yields 0 there.
     */
    private var adCallStartTime: Long? = null

    /**
     * Response-level event tracking from the latest ad call response. createEventReporter adds
     * each ad's encrypted postfix to it.
     */
    @VisibleForTesting
    internal var responseEventTracking: EventTracking? = null

    /**
     * Reporter of the ad picked last. The empty-render, timeout and pick-error paths skip
     * reporting while it is null.
     */
    @VisibleForTesting
    internal var eventReporter: EventReporter? = null

    /**
     * Stays 0 until a response has been handled with a recorded start time.
     */
    private var adCallResTime: Long = 0L

    /**
     * Optional target for state log entries and event logging results; cancel clears it.
     */
    private var mediationLogListener: EventLogListener? = null

    /**
     * Ads of the current response in server order. Each pickAdapter call takes one from the head.
     */
    @VisibleForTesting
    internal val adQueue: Queue<Ad> = LinkedList<Ad>()

    /**
     * Scheduled through a Handler bound to the main looper.
     */
    @VisibleForTesting
    internal val timer = DelayedCallbackScheduler(Handler(Looper.getMainLooper()))

    /**
     * The same Bundle is handed to every created adapter. handleAdCallResponse fills it and cancel
     * empties it.
     */
    @VisibleForTesting
    internal val extras = Bundle()

    /**
     * Candidates for createAdapter. The field is assigned only after validateAdapterClasses
     * accepts a non-empty set.
     */
    @VisibleForTesting
    internal var adapterClasses: Set<Class<GfpAdAdapter>> = emptySet()

    /**
     * Render types that createAdapter rejects with BlacklistedAdProviderException before any class
     * lookup.
     */
    @VisibleForTesting
    internal var unsupportedRenderTypes: Set<AdNetwork> = emptySet()

    /**
     * Collects each StateLogs entry in the order it is produced; cancel leaves it untouched.
     */
    private val stateLogs: MutableList<StateLogs.StateLogEntry> = ArrayList()

    // Cancellation source for stopping the in-flight ad call.
    private val tokenSource = CancellationSource()
    /**
     * adapterSignals and adCallRequest both receive this one token, so tokenSource.cancel() in
     * cancel is seen by both.
     */
    private val cancelToken = tokenSource.getToken()
    private val adapterSignals = DeferredCompleter<Bundle>(cancelToken)

    /**
     * Built once per processor with the deferred signals and the token. requestAds enqueues it,
     * while requestAdsWithResponse does not use it.
     */
    @VisibleForTesting
    internal val adCallRequest =
        createAdRequest(
            adParam,
            adapterSignals.deferred,
            cancelToken
        )

    // Reports a no-fill when the picked ad has the EMPTY render type.
    private fun failWithEmptyRenderType() {
        val error = GfpError(
            AdErrorCode.LOAD_NO_FILL_ERROR,
            "GFP_NO_FILL",
            "Empty render type."
        )
        // Goes to onFailedToMediate directly rather than through notifyMediationError, so the
        // state logged is REACHED_TO_EMPTY_RENDER_TYPE and not OCCURRED_MEDIATION_ERROR.
        logMediationState("REACHED_TO_EMPTY_RENDER_TYPE", error)
        eventReporter?.let {
            // The first three events are built before any setter runs. The ack impression then
            // reuses the same builder with response time 0, the measured adCallResTime and a
            // NORMAL stat type.
            val builder = EventReporterQueries.Builder()
            it.sendAttached(builder.build())
            it.sendRenderedImpression(builder.build())
            it.sendViewableImpression(builder.build())

            val queries = builder
                .setResponseTimeMillis(0L)
                .setAdCallResTimeMillis(adCallResTime)
                .setEventTrackingStatType(ErrorLevel.NORMAL)
                .build()
            it.sendAckImpression(queries)
        }
        mediationListener?.onFailedToMediate(error)
    }

    // reach to a 'request timeout' at mediation step.
    internal fun reachedToRequestTimeout() {
        val error = GfpError(
            AdErrorCode.LOAD_REQUEST_TIMEOUT_ERROR,
            "GFP_REQUEST_TIMEOUT",
            stat = ErrorLevel.TIMEOUT
        )
        eventReporter?.let {
            // Time elapsed since the ad call started: a start of 1000 and a current time of 1500
            // give 500.
            val responseTime =
                adCallStartTime?.let { startTime -> System.currentTimeMillis() - startTime }
                    ?: 0L
            val queries = EventReporterQueries(
                error = error,
                responseTimeMillis = responseTime,
                adCallResTimeMillis = adCallResTime
            )
            it.sendLoadError(queries)
        }

        // Delegates the responsibility to the callback for handling the timeout.
        notifyMediationError(error)
    }

    /**
     * Retrieves an [Ad] from the queue to create a [GfpAdAdapter].\
     * Invalid ad properties and adapter creation failures are reported
     * through [notifyErrorDuringAdapterPick].
     *
     * @see [notifyErrorDuringAdapterPick]
     */
    private fun pickAdapter() {
        // These are declared outside the try so the checked values stay usable after it. Any
        // failed check returns early, so each is assigned before it is read.
        lateinit var currAd: Ad
        lateinit var finalRenderType: AdNetwork
        lateinit var finalCreativeType: AdFormat
        lateinit var finalProductType: AdType
        lateinit var finalSubRenderType: NativeStyle
        try {
            // poll returns null on an empty queue, and checkNotNull turns that into an exception
            // handled by the catch below.
            currAd = Preconditions.checkNotNull(adQueue.poll(), "Ad is null.")
            logPickAdapterState(currAd)

            // The reporter is replaced before the ad is validated, so property errors below are
            // sent through this ad's reporter. Only a null poll leaves the earlier reporter in
            // place.
            eventReporter = createEventReporter(currAd)

            Preconditions.checkNotNull(currAd.adInfo, "AdInfo is null.")
            finalRenderType =
                Preconditions.checkNotNull(AdNetwork.findByCode(currAd.renderType), "Invalid render type.")
            finalCreativeType =
                Preconditions.checkNotNull(AdFormat.findByCode(currAd.creativeType), "Invalid creative type.")
            finalProductType = Preconditions.checkNotNull(this.productType, "Invalid product type.")
            // Fails the same way when sdkRequestInfo is missing, when it has no c2sSubRenderType
            // key, or when NativeStyle.fromCode returns null.
            finalSubRenderType = Preconditions.checkNotNull(
                currAd.adInfo?.sdkRequestInfo?.get("c2sSubRenderType")?.let(NativeStyle::fromCode),
                "Invalid sub render type."
            )
        } catch (e: Exception) {
            // Every failed check becomes an INTERNAL_ERROR that carries the exception's message.
            notifyErrorDuringAdapterPick(
                GfpError(
                    AdErrorCode.INTERNAL_ERROR,
                    "GFP_RECEIVED_INVALID_PROPERTY",
                    e.message
                )
            )
            return
        }
        // EMPTY is tested only after all properties pass. An EMPTY ad with an invalid creative
        // type is therefore reported as an invalid property, not as no fill.
        if (finalRenderType === AdNetwork.EMPTY) {
            failWithEmptyRenderType()
            return
        }

        try {
            // eventReporter was assigned in the try above, so the non-null assertion holds.
            // createAdapter already converts other throwables into AdNotFoundException, so
            // catching AdAdapterException here is enough.
            mediationListener?.onPickedAdapter(
                createAdapter(
                    context, adParam, currAd, finalRenderType, finalCreativeType, finalProductType,
                    finalSubRenderType, eventReporter!!
                )
            )
        } catch (e: AdAdapterException) {
            Logger.w(LOG_TAG, e.message ?: "Not found adapter.")
            notifyErrorDuringAdapterPick(e.toGfpError())
        }
    }

    // validate adQueue is empty during pickAdapter
    private fun pickAdOrFail() {
        // An empty queue is reported as no fill; otherwise exactly one ad is picked per call.
        if (adQueue.isEmpty()) {
            notifyMediationError(
                GfpError(
                    AdErrorCode.LOAD_NO_FILL_ERROR,
                    "GFP_NO_FILL",
                    ERROR_ADS_EMPTY_MSG
                )
            )
            return
        }
        pickAdapter()
    }

    /**
     * Recomputed on every read: the union of the registered and active provider configurations,
     * keeping each non-null c2sRenderType.
     */
    private val c2sRenderTypes: Set<AdNetwork>
        get() = ProviderRegistry.configurations.plus(ProviderRegistry.getActiveConfigurations())
            .mapNotNull { it.providerType.c2sRenderType }.toSet()

    // Stops the timeout callback using [DelayedCallbackScheduler].
    @VisibleForTesting
    fun stopTimer() {
        timer.stop()
    }

    // Removes the adQueue manually.
    @VisibleForTesting
    fun clearAdQueue() {
        adQueue.clear()
    }

    // Reset current states after mediation execution.
    fun cancel() {
        // Added before anything is reset, so the breadcrumb still carries the current productType
        // and adCallResTime.
        InternalGfpSdk.addBreadcrumb(
            "mediationProcessor.cancel",
            mapOf(
                "productType" to productType?.code,
                "adUnitId" to adParam.adUnitId,
                "adCallResTime" to adCallResTime,
            )
        )

        // Only an unfinished request is cancelled and reported. The listener is still set at this
        // point because it is cleared further below.
        if (RequestState.FINISHED != adCallRequest.state) {
            tokenSource.cancel()
            mediationListener?.onCancelledAdCall()
        }

        adQueue.clear()
        timer.stop()
        extras.clear()

        mediationLogListener = null
        mediationListener = null
        responseEventTracking = null
        eventReporter = null
    }

    // Requests an ad call and starts mediation with its response.
    fun requestAds(
        productType: AdType,
        adapterClasses: Set<Class<GfpAdAdapter>>,
        requestTimeoutMillis: Long,
        mediationListener: AdMediatorCallback
    ) {
        // The listener is stored first so that a validation failure in this block can still be
        // reported.
        try {
            this.mediationListener = mediationListener
            this.productType = productType
            this.adapterClasses = validateAdapterClasses(adapterClasses)
            this.unsupportedRenderTypes = c2sRenderTypes
            this.adCallStartTime = System.currentTimeMillis()
        } catch (e: GfpAdException) {
            Logger.w(LOG_TAG, e.message)
            notifyMediationError(e.gfpError)
            return
        }

        // Started only after validation succeeds. When it expires, reachedToRequestTimeout reports
        // the timeout; cancel and stopTimer stop it.
        timer.start(requestTimeoutMillis, ::reachedToRequestTimeout)

        // Resolves the adapter signals on a background thread.
        DeferredTasks.callInBackground {
            // adCallRequest was created with adapterSignals.deferred, so the request presumably waits
            // for these signals before it is sent.
            adapterSignals.trySetResult(
                ProviderRegistry.collectSignals(context, adapterClasses)
            )
        }

        val adapterClassNames = adapterClasses
            .joinToString(separator = ",") { it.name }

        InternalGfpSdk.addBreadcrumb(
            "mediationProcessor.request",
            mapOf(
                "productType" to productType.code,
                "adapterClasses" to adapterClassNames,
                "adUnitId" to adParam.adUnitId,
                "requestTimeoutMillis" to requestTimeoutMillis
            )
        )

        adCallRequest.enqueue(object : HttpCallback<AdCallResponse> {
            override fun onPreRequest(rawRequest: RawRequest) {
                // Parses the raw query into a map for the state log. "a=1&b" gives a→"1" and b→"".
                // For "a=1=2" only "1" is kept, a repeated key keeps its last value, and a parsing
                // failure yields an empty map.
                val queryParams = rawRequest.properties.uri.query?.let { query ->
                    runCatching<Map<String, String>> {
                        query.split("&").associate {
                            val pair = it.split("=")
                            when {
                                pair.size == 1 -> pair[0] to ""
                                pair.size >= 2 -> pair[0] to pair[1]
                                else -> "" to ""
                            }
                        }
                    }.getOrDefault(mapOf())
                } ?: mapOf()

                logRequestedAdCall(queryParams, adapterClasses)
            }

            override fun onResponse(caller: HttpCall, response: NetworkResponse<AdCallResponse>) {
                // A response without a body becomes a NetworkException instead of reaching
                // handleAdCallResponse.
                handleAdCallResponse(response.body ?: throw NetworkException(NullPointerException("No ad call response.")))
            }

            override fun onFailure(caller: HttpCall, exception: Exception) {
                // The first matching branch decides, so ServerException is tested before
                // NetworkException. A cancellation maps to the internal error sub code.
                val (code, subCode) = when (exception) {
                    is ServerException -> AdErrorCode.LOAD_REQUEST_WF_ERROR to "GFP_SERVER_ERROR"
                    is NetworkException -> AdErrorCode.LOAD_PARSE_WF_ERROR to "GFP_INTERNAL_ERROR"
                    is CancellationException -> AdErrorCode.LOAD_REQUEST_WF_ERROR to "GFP_INTERNAL_ERROR"
                    else -> AdErrorCode.LOAD_REQUEST_WF_ERROR to "GFP_NETWORK_ERROR"
                }

                Logger.w(LOG_TAG, exception.message)
                notifyMediationError(GfpError(code, subCode, exception.message))
            }
        })
    }

    // sends error event and execute fail callback.
    internal fun notifyMediationError(error: GfpError) {
        logMediationState("OCCURRED_MEDIATION_ERROR", error)
        mediationListener?.onFailedToMediate(error)
    }

    /**
     * Records the state three ways: a breadcrumb, an entry appended to stateLogs, and a
     * notification to the log listener if one is set.
     */
    private fun logMediationState(state: String, error: GfpError?) {
        logState(state, error)
        StateLogs.mediationError(state, error).also {
            stateLogs += it
            mediationLogListener?.onChangedMediationState(it)
        }
    }

    // log4j의 MDC(Mapped Diagnostic Context) 같은 역할을 하는 'State' 모니터링 용입니다.
    internal fun logState(state: String, error: GfpError? = null) {
        val params = mutableMapOf<String, Any?>(
            "productType" to productType?.code,
            "adUnitId" to adParam.adUnitId,
        )
        // Before a response is handled this value is 0, so it is left out of the breadcrumb.
        if (adCallResTime != 0L) {
            params += "adCallResTime" to adCallResTime
        }
        error?.let {
            params += "errorCode" to it.errorCode
            params += "errorSubCode" to it.errorSubCode
            params += "errorMessage" to it.errorMessage
        }
        // The state becomes part of the breadcrumb name: "OCCURRED_MEDIATION_ERROR" gives
        // "mediationProcessor.occurred_mediation_error".
        InternalGfpSdk.addBreadcrumb("mediationProcessor.${state.lowercase()}", params)
    }

    /**
     * Creates the [GfpAdAdapter] that matches the given render, creative, product and sub render types.
     *
     * @return [GfpAdAdapter]
     * @throws [BlacklistedAdProviderException] if the render type is not supported by this processor
     * @throws [AdNotFoundException] if no adapter matches or the adapter could not be created
     */
    internal fun createAdapter(
        context: Context,
        adParam: AdParam,
        ad: Ad,
        renderType: AdNetwork,
        creativeType: AdFormat,
        productType: AdType,
        subRenderType: NativeStyle,
        eventReporter: EventReporter,
    ): GfpAdAdapter {
        try {
            // Render types listed in unsupportedRenderTypes are rejected before any adapter class
            // is considered.
            if (unsupportedRenderTypes.contains(renderType)) {
                throw BlacklistedAdProviderException(renderType, creativeType, productType)
            }
            // The first class, in the set's iteration order, whose registered Provider matches all
            // four types is used.
            val clazz = adapterClasses.firstOrNull {
                matchesAdapterClass(it, renderType, creativeType, productType, subRenderType)
            } ?: throw AdNotFoundException(renderType, creativeType, productType, subRenderType)

            // Adapters must declare a constructor taking exactly (Context, AdParam, Ad,
            // EventReporter, Bundle); any reflection failure becomes AdNotFoundException.
            return clazz
                .getDeclaredConstructor(
                    Context::class.java,
                    AdParam::class.java,
                    Ad::class.java,
                    EventReporter::class.java,
                    Bundle::class.java
                )
                .newInstance(
                    context,
                    adParam,
                    ad,
                    eventReporter,
                    extras
                )
        } catch (e: AdAdapterException) {
            // AdAdapterException instances pass through unchanged, so the two exceptions thrown
            // above keep their own types.
            throw e
        } catch (t: Throwable) {
            Logger.d(LOG_TAG, "failed to create adapter. cause: %s", t)
            // This replacement exception is built without the sub render type.
            throw AdNotFoundException(renderType, creativeType, productType)
        }
    }

    // Creates an EventReporter used for logging throughout the mediation process.
    internal fun createEventReporter(ad: Ad): EventReporter {
        // Config trackers come from the response-level eventTracking kept in responseEventTracking; before a
        // response arrives both maps fall back to being empty.
        val trackers = responseEventTracking?.eventMap?.withPostfix(ad.encrypted) ?: EventTrackerMap()
        // When the ad carries no eventTracking, the ad-level trackers fall back to an empty map
        // and a debug log is written.
        val adTrackers = ad.eventTracking?.eventMap ?: run {
            Logger.d(LOG_TAG, "ad.eventTracking is null");
            EventTrackerMap()
        }

        // The forwarder captures the log listener as it is now. A listener set later does not
        // reach this reporter.
        return EventReporter(trackers, adTrackers, EventLogForwarder(mediationLogListener))
    }

    /**
     * Called from onPreRequest for HTTP requests, and with an empty map from
     * requestAdsWithResponse.
     */
    private fun logRequestedAdCall(queryParams: Map<String, String>, adapterClasses: Set<Class<GfpAdAdapter>>) {
        logState("REQUESTED_AD_CALL")
        StateLogs.requestedAdCall(queryParams, adapterClasses).also {
            stateLogs += it
            mediationLogListener?.onChangedMediationState(it)
        }
    }

    private fun logPickAdapterState(ad: Ad) {
        logState("TRIED_TO_PICK_ADAPTER")
        StateLogs.triedToPickAdapter(ad).also {
            stateLogs += it
            mediationLogListener?.onChangedMediationState(it)
        }
    }

    private fun logAdCallResponseState(adCallResponse: AdCallResponse) {
        logState("RECEIVED_AD_CALL_RESPONSE")
        StateLogs.receivedAdCallResponse(adCallResponse).also {
            stateLogs += it
            mediationLogListener?.onChangedMediationState(it)
        }
    }

    /**
     * Starts mediation with an already received ad call response.
     * @param productType AdType
     * @param adCallResponse AdCallResponse
     * @param adapterClasses Set of [GfpAdAdapter] class, must not be empty.
     * @param requestTimeoutMillis Set Timeout for ad call.
     * @param mediationListener The callback that will be called when mediation state.
     */
    fun requestAdsWithResponse(
        productType: AdType,
        adCallResponse: AdCallResponse,
        adapterClasses: Set<Class<GfpAdAdapter>>,
        requestTimeoutMillis: Long,
        mediationListener: AdMediatorCallback
    ) {
        // Same setup as requestAds. The adCallResTime measured later only covers the time spent
        // inside this method.
        try {
            this.mediationListener = mediationListener
            this.productType = productType
            this.adapterClasses = validateAdapterClasses(adapterClasses)
            this.unsupportedRenderTypes = c2sRenderTypes
            this.adCallStartTime = System.currentTimeMillis()
        } catch (e: GfpAdException) {
            Logger.w(LOG_TAG, e.message)
            notifyMediationError(e.gfpError)
            return
        }

        logRequestedAdCall(mapOf(), adapterClasses)
        timer.start(requestTimeoutMillis, ::reachedToRequestTimeout)
        // Runs synchronously on the caller's thread, so onPickedAdapter may be called before this
        // method returns.
        handleAdCallResponse(adCallResponse)
    }


    /**
     * Validates user-specified adapter classes.
     *
     * @param adapterClasses Set of [Class<GfpAdAdapter>] which user wants to use.
     *
     * @throws [GfpAdException] if [adapterClasses] is empty
     * @return The given set of [Class<GfpAdAdapter>], unmodified.
     */
    internal fun validateAdapterClasses(adapterClasses: Set<Class<GfpAdAdapter>>): Set<Class<GfpAdAdapter>> {
        // Both request methods catch this GfpAdException and report it through
        // notifyMediationError.
        if (adapterClasses.isEmpty()) {
            throw GfpAdException(
                "There is no adapter available.",
                AdErrorCode.INTERNAL_ERROR,
                "GFP_NOT_REGISTERED_PROVIDER"
            )
        }
        return adapterClasses
    }

    /**
     * State changes made before this call are not forwarded. Reporters created earlier keep the
     * previous listener.
     */
    fun setMediationLogListener(mediationLogListener: EventLogListener) {
        this.mediationLogListener = mediationLogListener
    }

    // Handles the ad call response and starts picking an adapter.
    internal fun handleAdCallResponse(adCallResponse: AdCallResponse) {
        // The config is passed on first, even when the response holds no ads.
        InternalGfpSdk.checkInitResponseCache(adCallResponse.config)
        // An empty ads list fails here with no fill, before the response is logged or its event
        // tracking is stored.
        if (adCallResponse.ads.isEmpty()) {
            Logger.w(LOG_TAG, "Ads is empty.")
            val error = GfpError(
                AdErrorCode.LOAD_NO_FILL_ERROR,
                "GFP_NO_FILL",
                ERROR_ADS_EMPTY_MSG
            )
            notifyMediationError(error)
            return
        }

        logAdCallResponseState(adCallResponse)
        // Stored before any ad is picked, because createEventReporter reads it for the config
        // trackers.
        responseEventTracking = adCallResponse.eventTracking
        // Clearing first means a second response replaces the queued ads instead of adding to
        // them.
        adQueue.clear()
        adQueue.addAll(adCallResponse.ads)
        // A start at 1000 and a response at 1240 give adCallResTime 240. Without a recorded start
        // the previous value stays.
        adCallStartTime?.let {
            adCallResTime = System.currentTimeMillis() - it
        }

        // Every adapter created afterwards receives this same Bundle, so these keys are set before
        // pickAdOrFail runs.
        extras.putLong("adcall_response_time", adCallResTime)
        extras.putInt("gfp_no", adCallResponse.randomNumber)
        extras.putInt("video_skip_min", adCallResponse.videoSkipMin)
        extras.putInt("video_skip_after", adCallResponse.videoSkipAfter)
        // Keys that depend on the config are written only when the response has a config; the
        // auto-play config is written only when it is present.
        adCallResponse.config?.let {
            extras.putParcelable(
                "active_vew_impression_type",
                ActiveViewImpressionType.fromWaterfall(it.viewableImpConfig)
            )
            it.autoPlayConfig?.let { autoPlay ->
                extras.putParcelable("video_auto_play_config", autoPlay)
            }
            extras.putInt("video_adchoice", it.adChoice)
        }

        // The listener learns of the response before the first adapter pick is tried.
        mediationListener?.onReceivedAdCallResponse(adCallResponse)
        pickAdOrFail()
    }

    // Reports an error that occurred while picking an adapter.
    internal fun notifyErrorDuringAdapterPick(error: GfpError) {
        // Unlike notifyMediationError, this also sends a load error through the current ad's
        // reporter and calls onErrorDuringAdapterPick instead of onFailedToMediate.
        logMediationState("OCCURRED_MEDIATION_ERROR", error)
        eventReporter?.sendLoadError(
            EventReporterQueries.Builder()
                .setError(error)
                .setResponseTimeMillis(0L)
                .setAdCallResTimeMillis(adCallResTime)
                .build()
        )
        mediationListener?.onErrorDuringAdapterPick(error)
    }

    // Forwards event logging results to the mediation log listener given at creation.
    class EventLogForwarder(private val mediationLogListener: EventLogListener?) : EventLogCallback {
        /**
         * The listener takes the message first and the uri second, the reverse order of this
         * callback.
         */
        override fun onFailure(uri: String?, errorMessage: String) {
            mediationLogListener?.onFailedToLogEvent(errorMessage, uri)
        }

        /**
         * A success with a null uri is dropped, while a failure is forwarded even without a uri.
         */
        override fun onSuccess(uri: String?) {
            uri?.let { mediationLogListener?.onSuccessToLogEvent(it) }
        }
    }

    private companion object {
        const val ERROR_ADS_EMPTY_MSG = "Ads is empty."
        val LOG_TAG: String = MediationProcessor::class.java.simpleName

        /**
         * Looks up the Provider registered for the class; a class without a provider does not
         * match.
         */
        private fun matchesAdapterClass(
            adapterClass: Class<out GfpAdAdapter>,
            renderType: AdNetwork,
            creativeType: AdFormat,
            productType: AdType,
            subRenderType: NativeStyle
        ): Boolean {
            val provider = ProviderRegistry.getProvider(adapterClass)
            return matchesProvider(provider, renderType, creativeType, productType, subRenderType)
        }

        private fun matchesProvider(
            provider: Provider?,
            renderType: AdNetwork,
            creativeType: AdFormat,
            productType: AdType,
            subRenderType: NativeStyle
        ): Boolean {
            if (provider == null) return false
            // Render and creative types only need to be among the provider's supported ones, while
            // product and sub render types must be equal.
            return provider.renderType.contains(renderType) &&
                    provider.creativeType.contains(creativeType) &&
                    provider.productType == productType &&
                    provider.renderSubType == subRenderType
        }
    }
}
