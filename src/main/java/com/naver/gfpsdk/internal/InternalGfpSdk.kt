/*
 * Holds process-wide ad SDK state and runs its startup and initialization. startSdk records the
 * application context, may build crash-report options from local config, and checks the publisher
 * code. initialize then queues listeners and calls startInitialization, which reads a cached init
 * response in the background, requests a new one when the cache is unusable, and hands the outcome
 * to onInitResponse on the UI thread. The initialized and initializing flags and pendingListeners
 * are changed under the object's lock in initialize and onInitResponse. A successful response
 * updates lastTimestamp, the stored nac value, crash-report options and the provider registry, and
 * a fetched one is written to the cache file that checkInitResponseCache can later delete.
 */
package com.naver.gfpsdk.internal

import app.adrequest.AdOptionsBuilder
import app.adrequest.UserProperties
import app.adrequest.SdkProperties
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import androidx.annotation.MainThread
import androidx.annotation.VisibleForTesting
import ad.config.InitializationListener
import ad.config.InitializationResult
import ad.core.GfpConfig
import app.deferred.DeferredTasks
import app.deferred.Deferred
import app.deferred.TaskExecutors
import events.Breadcrumb
import events.EventHub
import http.HttpStatusException
import java.util.concurrent.CopyOnWriteArrayList
import lifecycle.FragmentLifecycleState
import org.json.JSONObject
import ads.sdk.AnalyticsLogger
import ads.sdk.ExtrasCallback
import logging.Logger
import ads.sdk.NeloReportOptions
import app.device.CacheFileStore

@PublishedApi
internal object InternalGfpSdk {

    private val LOG_TAG = InternalGfpSdk::class.java.simpleName

    /**
     * Keys of the extras map attached to the crash-report options in startSdk.
     */
    private const val PHASE_KEY = "gfpPhase"
    private const val AVAILABLE_PROVIDERS_KEY = "availableProviders"
    private const val AUTO_INIT_KEY = "autoInit"

    private const val NAC_PREFERENCES_NAME = "com.naver.gfpsdk.nac"
    /**
     * One cache file name shared by the read, write and delete helpers below.
     */
    private const val INIT_RESPONSE_FILE = "gfp_init_response"

    /**
     * Zero until an error-free init response, cached or fetched, is handled;
     * checkInitResponseCache compares it with the server's sync time.
     */
    var lastTimestamp: Long = 0L

    /**
     * These three are set only by initializeSdk; while eventHub is null, addBreadcrumb drops every
     * breadcrumb.
     */
    private var userId: String? = null
    private var eventHub: EventHub? = null
    private var initializerListener: ExtrasCallback? = null
    /**
     * handleInitResponse writes to this on success, so initializeSdk must have run before a
     * successful response is handled.
     */
    lateinit var nacPreferences: SharedPreferences

    private val userPropertiesStore = SynchronizedProperty(AdRequestParams.createUserProperties())
    var userProperties: UserProperties by userPropertiesStore

    private val sdkPropertiesStore = SynchronizedProperty(AdOptionsBuilder().build())
    var sdkProperties: SdkProperties by sdkPropertiesStore

    /**
     * Set by startSdk; use getContextIfAvailable where startSdk may not have run.
     */
    lateinit var applicationContext: Context

    /**
     * Becomes true only after the publisher-code check in startSdk passes.
     */
    @JvmStatic
    @get:JvmName("isStarted")
    var started = false

    @VisibleForTesting
    var adCallExtraParams = AdCallExtraParams()
        private set

    /**
     * initialize picks its branch from this flag and initializing; a failed run leaves both false,
     * so the next call retries.
     */
    var initialized = false

    var initializing = false

    /**
     * Built in startSdk when local crash detection is on, and cleared when the init response turns
     * it off.
     */
    var neloReportOptions: NeloReportOptions? = null
        private set

    /**
     * Listeners waiting on the current run; onInitResponse drains them.
     */
    val pendingListeners = CopyOnWriteArrayList<InitializationListener>()

    @JvmStatic
    fun isInitialized(): Boolean {
        // Reads under the same lock that initialize and onInitResponse use.
        synchronized(this) {
            return initialized
        }
    }

    fun getContextIfAvailable(): Context? {
        // Returns null instead of the exception that reading an unset lateinit would throw.
        return if (this::applicationContext.isInitialized) {
            applicationContext
        } else {
            null
        }
    }

    @JvmStatic
    fun startSdk(context: Context) {
        if (started) return
        addBreadcrumb("sdk.startup", mapOf("userId" to userId))
        // Falls back to the given context when it reports no application context.
        applicationContext = context.applicationContext ?: context
        // For example, provider A at version 1.0 and provider B with no version give {"A": "1.0",
        // "B": "-"}.
        val providerSummary = ProviderRegistry.configurations
            .joinToString(separator = ", ", prefix = "{", postfix = "}") { providerConfiguration ->
                val providerName = providerConfiguration.providerType.name
                val sdkVersion = providerConfiguration.sdkVersion ?: "-"
                """"$providerName": "$sdkVersion""""
            }
        if (GfpConfig.crashDetectorEnabled.getValue()) {
            val autoInit = GfpConfig.autoInit.getValue()
            val neloTextToken = GfpConfig.neloTextToken.getValue()
            val sdkVersion = sdkProperties.sdkVersion
            val basicPackage = "com.naver.gfpsdk."
            val omidPackage = "com.iab.omid.library.navercorp."
            val rsBasicPackage = setOf(basicPackage, omidPackage)
            val rsExtras = mapOf(
                PHASE_KEY to sdkProperties.phase,
                AVAILABLE_PROVIDERS_KEY to providerSummary,
                AUTO_INIT_KEY to autoInit.toString()
            )
            neloReportOptions = NeloReportOptions(
                neloTextToken,
                sdkVersion,
                rsBasicPackage,
                rsExtras
            )
        }
        // The check runs after neloReportOptions is set but before started, so a blank publisher code throws
        // and leaves the SDK unstarted, and a later call retries the whole startup.
        check(GfpConfig.publisherCd.getValue().isNotBlank()) { "com.naver.gfpsdk.PUBLISHER_CD metadata must have a string value." }
        started = true
    }

    @JvmStatic
    fun initializeSdk(
        context: Context,
        userId: String,
        eventHub: EventHub,
        initializerListener: ExtrasCallback
    ) {
        this.userId = userId
        this.eventHub = eventHub
        this.initializerListener = initializerListener
        // Hands the nine listed fragment lifecycle states to the callback as states to ignore.
        initializerListener.onReceivedIgnoreFragmentLifecycleStates(
            setOf(
                FragmentLifecycleState.ATTACHED,
                FragmentLifecycleState.SAVE_INSTANCE_STATE,
                FragmentLifecycleState.VIEW_CREATED,
                FragmentLifecycleState.STARTED,
                FragmentLifecycleState.RESUMED,
                FragmentLifecycleState.PAUSED,
                FragmentLifecycleState.STOPPED,
                FragmentLifecycleState.VIEW_DESTROYED,
                FragmentLifecycleState.DETACHED
            )
        )
        // Opened before startSdk so that handleInitResponse can store the nac value.
        nacPreferences = context.getSharedPreferences(NAC_PREFERENCES_NAME, Context.MODE_PRIVATE)
        // The monitor is reentrant, so the nested initialize call can take the same lock again.
        synchronized(InternalGfpSdk@this) {
            startSdk(context)
            if (GfpConfig.autoInit.getValue()) {
                initialize(applicationContext)
            }
        }
    }

    @JvmOverloads
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener? = null) {
        synchronized(InternalGfpSdk@this) {
            // Lets initialize run before initializeSdk; a blank publisher code makes startSdk
            // throw out of this block.
            if (started.not()) {
                Logger.i(LOG_TAG, "InternalGfpSdk is not started.")
                startSdk(context)
            }
            when {
                initializing -> listener?.let { pendingListeners.add(it) }
                initialized -> listener?.onInitializationComplete(
                    InitResult(
                        success = true,
                        message = "GFP SDK is initialized."
                    )
                )
                else -> {
                    // Set before the run starts so that another call made meanwhile queues its
                    // listener instead of starting a second run.
                    initializing = true
                    listener?.let { pendingListeners.add(it) }
                    startInitialization(context)
                }
            }
        }
    }

    @JvmStatic
    fun startInitialization(context: Context) {
        val publisherCdPair = "publisherCd" to GfpConfig.publisherCd.getValue()
        val serviceCd = GfpConfig.serviceCd.getValue()
        // An empty service code is sent to the breadcrumb as null.
        val serviceCdPair = if (serviceCd.isNotEmpty()) {
            "serviceCd" to serviceCd
        } else {
            "serviceCd" to null
        }
        addBreadcrumb("sdk.initialize", mapOf(publisherCdPair, serviceCdPair))
        // Reading the cache and resolving the result, which may hit the network, stay off the UI
        // thread; only the final callback runs on it.
        DeferredTasks.callInBackground { readCachedInitResponse() }
            .continueWithInBackground { deferred -> resolveInitResult(deferred) }
            .addCompleteCallback({ task ->
                onInitResponse(context, task)
            }, TaskExecutors.UI_THREAD_EXECUTOR)
    }

    // Uses the cached response when it was stored by the current app version, otherwise requests a new one.
    private fun resolveInitResult(deferred: Deferred<InitializationResponse?>): InitResult {
        // A failed cache read is handled like a missing cache.
        val cachedInit = if (deferred.isSuccessful) {
            deferred.result
        } else {
            null
        }
        val versionName = AnalyticsLogger.applicationProperties.version
        // A response cached under app version 2.0 is refetched once the app reports 2.1; the
        // cached path passes false so it is not written again.
        return if (cachedInit != null && cachedInit.lastLaunchedAppVersion == versionName) {
            handleInitResponse(cachedInit, false)
        } else {
            fetchInitResult(versionName)
        }
    }

    internal fun onInitResponse(context: Context, task: Deferred<InitResult>) {
        // A task that failed or carries no result becomes a failure result.
        val initResult = runCatching {
            task.result
        }.getOrNull() ?: failResult("Failed to initialization.")
        // These flags are written and the queued listeners taken under the lock that initialize
        // holds, so a racing call either queues its listener before the snapshot or sees the
        // final state.
        val listeners = synchronized(this) {
            // Only a successful result marks the SDK as initialized.
            initialized = initResult.getSuccess()
            initializing = false
            val snapshot = pendingListeners.toList()
            pendingListeners.clear()
            snapshot
        }
        // Listeners are notified outside the lock, after the queue has been cleared.
        for (listener in listeners) {
            listener.onInitializationComplete(initResult)
        }
        // Providers are initialized after the listeners have run, whether or not the run
        // succeeded.
        ProviderRegistry.initializeProviders(context)
    }

    private fun failResult(message: String): InitResult {
        addBreadcrumb("sdk.initialize.failure", mapOf("message" to message))
        return InitResult(false, message)
    }

    private fun fetchInitResult(versionName: String?): InitResult {
        return runCatching {
            // Stamps the response with the current app version so a later resolveInitResult
            // accepts the cached copy.
            handleInitResponse(requestInitResponse().copy(lastLaunchedAppVersion = versionName), true)
        }.fold(
            onSuccess = { it },
            onFailure = { t ->
                val message = (t as? HttpStatusException)?.let {
                    "Server returned an error. [${it.statusCode}]"
                } ?: t.message
                failResult(message ?: "Failed to initialization.")
            }
        )
    }

    private fun handleInitResponse(
        initResponse: InitializationResponse,
        cacheResponse: Boolean
    ): InitResult {
        // A response with error message X and code 7 yields the failure message "X. [7]".
        return when (val errorInfo = initResponse.error) {
            null -> {
                lastTimestamp = initResponse.lastTimestamp
                if (cacheResponse) {
                    cacheInitResponse(initResponse)
                }
                // A missing log config or flag counts as enabled.
                val crashDetectorEnabled = initResponse.logConfig?.crashReportEnable ?: true
                addBreadcrumb(
                    "sdk.initialize.success",
                    mapOf(
                        "isApiResult" to cacheResponse,
                        "providers" to initResponse.providers.fold(JSONObject()) { jsonObject, provider ->
                            jsonObject.put(provider.type, provider.initPlaceId)
                            jsonObject
                        },
                        "crashReportEnable" to crashDetectorEnabled,
                        "lastTimestamp" to initResponse.lastTimestamp,
                        "nac" to initResponse.nac
                    )
                )
                initializerListener?.onReceivedExtras(
                    Bundle().apply {
                        putBoolean("com.naver.gfpsdk.CRASH_DETECTOR_ENABLED", crashDetectorEnabled)
                    }
                )
                // Dropping neloReportOptions after a false flag disables crash reports that startSdk had
                // prepared from the local config.
                if (crashDetectorEnabled.not()) {
                    neloReportOptions = null
                }
                nacPreferences
                    .edit()
                    .putString("nac", initResponse.nac)
                    .apply()
                // Disables the listed provider types before attaching the providers' data.
                val providerTypes = initResponse.providerTypes
                ProviderRegistry.disableProviders(providerTypes)
                ProviderRegistry.attachProviderData(initResponse.providers)
                InitResult(success = true, message = "GFP SDK is initialized.")
            }
            else -> {
                failResult(errorInfo.message + ". [${errorInfo.code}]")
            }
        }
    }

    private fun requestInitResponse(): InitializationResponse {
        // A body of any other type throws here, and fetchInitResult turns that into a failure
        // result.
        return createInitializationRequest().execute().body as InitializationResponse
    }

    internal class InitResult(
        private val success: Boolean,
        private val message: String
    ) : InitializationResult {
        override fun getSuccess(): Boolean = success

        override fun getMessage(): String = message
    }

    // Drops the cached init response unless its timestamp matches the last received one.
    @JvmStatic
    fun checkInitResponseCache(syncInfo: SdkConfig?) {
        // Keeps the cache only when the sync time is positive and equals lastTimestamp; with
        // lastTimestamp 0 and a sync time of 1000 the file is deleted, and a null syncInfo deletes
        // it too.
        syncInfo?.let {
            if (it.sdkInitLastUpdateMillis <= 0L || lastTimestamp != it.sdkInitLastUpdateMillis) {
                removeCachedInitResponse()
            }
        } ?: removeCachedInitResponse()
    }

    @JvmStatic
    fun cacheInitResponse(initResponse: InitializationResponse) {
        Logger.v(LOG_TAG, "Cache init response.")
        // The write runs in the background and is not awaited, so a read that starts soon after
        // may still find the older file.
        DeferredTasks.callInBackground { cacheInitResponseFile(initResponse) }
    }

    private fun readCachedInitResponse(): InitializationResponse? {
        return InitializationResponse.createFromJSONObject(CacheFileStore.readJson(INIT_RESPONSE_FILE))
    }

    @JvmStatic
    fun removeCachedInitResponse() {
        Logger.v(LOG_TAG, "Remove cached init response.")
        DeferredTasks.callInBackground { deleteCachedInitResponse() }
    }

    private fun deleteCachedInitResponse(): Boolean? {
        return CacheFileStore.deleteFile(INIT_RESPONSE_FILE)
    }

    private fun cacheInitResponseFile(initResponse: InitializationResponse) {
        // A failed write is only logged and does not change the init result.
        if (CacheFileStore.writeFileContent(INIT_RESPONSE_FILE, initResponse.toJson()).not()) {
            Logger.w(LOG_TAG, "Error while caching initialization response.")
        }
    }

    /**
     * Attaches the web view bridge to the given web view.
     */
    @VisibleForTesting
    @JvmStatic
    internal fun prepareWebView(webView: View) {
        WebViewBridge.attachBridge(webView)
    }

    @MainThread
    @JvmStatic
    internal fun evaluateWebView(webView: View, resultCallback: (result: Boolean) -> Unit) {
        // The result arrives through resultCallback instead of a return value.
        WebViewBridge.isBridgeInjected(webView, resultCallback)
    }

    @JvmOverloads
    @JvmStatic
    fun addBreadcrumb(
        category: String,
        data: Map<String, Any?>,
        message: String = ""
    ) {
        // Calls made before initializeSdk, such as startSdk run from initialize, record nothing.
        eventHub?.addBreadcrumb(
            Breadcrumb(
                type = "gfp",
                category = category,
                data = data,
                message = message
            )
        )
    }
}
