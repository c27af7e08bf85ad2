/*
 * Builds and uploads the Nelo crash, error and log events, and registers the lifecycle and system
 * integrations that feed the shared event hub. Each report is built once for every report option
 * from SdkInitializer. On success its JSON is posted in the background, and the cached event file
 * is deleted only after a successful HTTP response. Files that stay in the cache are picked up by
 * sendPendingEventsIfOnline, which runs from initialize and batches them by URL. reportCrash is
 * the only blocking path: it waits a short time for its uploads before returning.
 */
package app.device

import android.app.Application
import android.content.Context
import logging.Logger
import app.concurrent.ClassLoaders
import app.deferred.Deferred
import app.deferred.DeferredTasks
import app.errors.ErrorCategory
import events.EventHub
import events.Integration
import events.DefaultEventHub
import network.NetworkType
import com.naver.ads.internal.NeloEvent
import com.naver.ads.network.DefaultResponse
import http.NetworkManager
import http.NetworkResponse
import java.io.Closeable
import java.io.File
import java.util.concurrent.Callable
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

internal object NeloReporter {

    private val LOG_TAG = NeloReporter::class.java.simpleName
    /**
     * Maximum time reportCrash blocks its caller while waiting for the crash uploads.
     */
    private const val LATCH_TIMEOUT_MS = 500L
    private const val FRAGMENT_CALLBACK_CLASS_NAME = "androidx.fragment.app.FragmentManager\$FragmentLifecycleCallbacks"
    /**
     * Age limit, in seconds (seven days), that is passed to the cache listing of pending event
     * files.
     */
    private const val FILE_RETENTION_SECONDS = 604800

    private val initialized = AtomicBoolean(false)
    /**
     * The one hub that every module registers with. getEventHub and getListenerInstance both
     * return this same instance.
     */
    val listener = DefaultEventHub()
    private val modules = CopyOnWriteArrayList<Integration>()

    @JvmStatic
    fun initialize(context: Context) {
        // The compareAndSet makes repeated or concurrent calls do nothing after the first one, so
        // modules are never added twice.
        if (initialized.compareAndSet(false, true)) {
            sendPendingEventsIfOnline()
            // The application and fragment modules need an Application; with any other Context
            // they are left out and their module getters return null.
            if (context is Application) {
                modules += ApplicationModule(context)
                // Fragment lifecycle tracking only when the fragment library is present
                if (ClassLoaders.isClassAvailable(FRAGMENT_CALLBACK_CLASS_NAME)) {
                    modules += FragmentModule(context)
                }
            }
            modules += UncaughtExceptionIntegration()
            modules += SystemEventsReceiver(context)

            modules += PrivateDnsCrawler(context)

            // Each module is registered in the order it was added, and getModule returns the first
            // match in that same order.
            for (mod in modules) {
                mod.register(listener)
            }
        }
    }

    @JvmStatic
    fun getEventHub(): EventHub = listener

    @JvmStatic
    fun getListenerInstance(): DefaultEventHub = listener

    @JvmStatic
    fun closeModules() {
        // Only modules that implement Closeable are closed. The list is not cleared and
        // initialized stays true, so a later initialize call does not rebuild the modules.
        for (closeable in modules.filterIsInstance<Closeable>()) {
            closeable.close()
        }
    }

    @JvmStatic
    fun reportCrash(crash: Throwable) {
        // Falls back to SdkRuntime's context when no ApplicationModule is registered, for example
        // when initialize got a non-Application context.
        val context = applicationModule?.context ?: SdkRuntime.applicationContext
        if (context == null) {
            Logger.w(LOG_TAG, "Failed to report the crash log. context is null.")
            return
        }
        // Only options whose base packages appear in the crash's stack trace get a report, so a
        // crash in unrelated code can leave this list empty.
        val options = SdkInitializer.collectNeloReportOptions().filter {
            ThrowableUtils.hasStackTraceFrom(crash, it.basePackages)
        }
        // One count per option. Each option counts down exactly once: on a failure, when offline,
        // or in handleUploadResult after its upload. With zero options the await below returns at
        // once.
        val latch = CountDownLatch(options.size)
        for (o in options) {
            NeloEvent.reportCrash(context, o, crash)
                .addSuccessCallbackInBackground { event ->
                    sendNeloEventWithLatch(latch, "Failed to report the crash log.", event)
                }
                .addFailureCallbackInBackground { exception ->
                    logExceptionAndCountDown("Failed to report the crash log.", latch, exception)
                }
        }
        try {
            // This blocks the calling thread for at most 500 ms. An upload that has not finished
            // by then keeps running in the background.
            if (latch.await(LATCH_TIMEOUT_MS, TimeUnit.MILLISECONDS).not()) {
                Logger.e(LOG_TAG, "Failed to report the crash log. timeout.")
            }
        } catch (_: InterruptedException) {
            // Restores the interrupt flag so callers further up can still see the interruption.
            Thread.currentThread().interrupt()
        }
    }

    @JvmStatic
    fun sendErrorLog(errorCategory: ErrorCategory, throwable: Throwable, customParams: Map<String, String?> = emptyMap()) {
        val context = applicationModule?.context ?: SdkRuntime.applicationContext
        if (context == null) {
            Logger.w(LOG_TAG, "Failed to report the error log. context is null.")
            return
        }
        val options = SdkInitializer.collectNeloReportOptions()
        for (o in options) {
            NeloEvent.reportError(o, errorCategory, throwable, withoutNullValues(customParams))
                .addSuccessCallbackInBackground { event ->
                    sendNeloEvent("Failed to report the error log.", event)
                }
                .addFailureCallbackInBackground { exception ->
                    logException("Failed to report the error log.", exception)
                }
        }
    }

    @JvmStatic
    fun sendLogMessage(
        message: String,
        tags: Map<String, String?>,
    ) {
        // Unlike the crash and error paths, this one needs no context and returns without waiting
        // for the uploads.
        val options = SdkInitializer.collectNeloReportOptions()
        for (o in options) {
            NeloEvent.reportLog(o, message, withoutNullValues(tags))
                .addSuccessCallbackInBackground { event ->
                    sendNeloEvent("Failed to report the log.", event)
                }
                .addFailureCallbackInBackground { exception ->
                    logException("Failed to report the log.", exception)
                }
        }
    }

    @JvmStatic
    fun sendPendingEventsIfOnline() {
        val networkType = NetworkManager.getNetworkType()
        if (networkType != NetworkType.NETWORK_TYPE_OFFLINE) {
            // Listing the cache files happens off the calling thread. Nothing is read when the
            // network type is offline.
            DeferredTasks.callInBackground(Callable {
                neloEventFiles
            }).addSuccessCallbackInBackground { files ->
                reportRemainingEvents(files)
            }.addFailureCallbackInBackground { exception ->
                logRemainingEventsError(exception)
            }
        }
    }

    private val neloEventFiles: Array<File>
        get() = CacheFileStore.listRecentLogFiles(FILE_RETENTION_SECONDS)

    /**
     * For example, five files named nelo_error_log_a through nelo_error_log_e keep e, d and c,
     * sorted by name, plus every other file. The error files that are skipped are not deleted
     * here.
     */
    fun reportRemainingEvents(files: Array<File>) {
        val errorFiles = ArrayList<File>()
        val otherFiles = ArrayList<File>()
        for (file in files) {
            if (file.name.startsWith("nelo_error_log_")) {
                errorFiles.add(file)
            } else {
                otherFiles.add(file)
            }
        }

        // nelo_error_log는 3개만 전송
        val trimmedFiles = errorFiles
            .asSequence()
            .sortedByDescending { it.name }
            .take(3)
            .toList() + otherFiles

        // Events are grouped by target URL so that each URL gets one request that carries all of
        // its events.
        val groupedEvents = NeloEvent.groupByNeloUrl(trimmedFiles)

        for ((neloUrl, events) in groupedEvents) {
            // For two events this gives "[{...}, {...}]", because joinToString separates the
            // bodies with ", " by default.
            val jsonArrayData = events.joinToString(
                prefix = "[",
                postfix = "]"
            ) { it.requestBody }
            // All file names in the batch go with the request, so one successful response deletes
            // every file in the group.
            val urlEvents = events.map { it.fileName }
            sendNeloRequest(neloUrl, jsonArrayData, urlEvents)
        }
    }

    fun logRemainingEventsError(exception: Exception) {
        Logger.e(LOG_TAG, "Failed to report the remained nelo events. " + exception.message)
    }

    fun sendNeloEvent(errorMessage: String, event: NeloEvent) {
        val networkType = NetworkManager.getNetworkType()
        // When offline, the event is only logged and no upload is attempted.
        if (networkType != NetworkType.NETWORK_TYPE_OFFLINE) {
            sendEventAsync(event)
        } else {
            Logger.e(LOG_TAG, "$errorMessage network is unreachable.")
        }
    }

    private fun sendNeloEventWithLatch(latch: CountDownLatch, errorMessage: String, event: NeloEvent) {
        val networkType = NetworkManager.getNetworkType()
        if (networkType != NetworkType.NETWORK_TYPE_OFFLINE) {
            sendEventAsync(event, latch)
        } else {
            Logger.e(LOG_TAG, "$errorMessage network is unreachable.")
            // Counts down even without an upload, so reportCrash does not wait out the full
            // timeout when offline.
            latch.countDown()
        }
    }

    fun sendEventAsync(event: NeloEvent, latch: CountDownLatch? = null) {
        val url = event.neloUrl
        val jsonData = event.requestBody
        val eventId = event.fileName
        sendNeloRequest(url, jsonData, listOf(eventId), latch)
    }

    fun sendNeloRequest(
        neloUrl: String,
        jsonData: String,
        eventIds: List<String>,
        latch: CountDownLatch? = null,
    ) {
        // The complete callback runs whether the post succeeded or threw, so handleUploadResult
        // always gets the outcome.
        DeferredTasks.callInBackground(Callable {
            postNeloRequest(neloUrl, jsonData)
        }).addCompleteCallbackInBackground { result ->
            handleUploadResult(eventIds, latch, result)
        }
    }

    private fun postNeloRequest(neloUrl: String, jsonData: String): NetworkResponse<DefaultResponse> {
        return NeloRequest.create(neloUrl, jsonData).execute()
    }

    fun handleUploadResult(eventIds: List<String>, latch: CountDownLatch?, result: Deferred<NetworkResponse<DefaultResponse>>) {
        // A failed task, or one whose HTTP status is not successful, skips deletion, and the files
        // stay cached for a later retry.
        val response = if (result.isSuccessful) result.getResult() else null
        val rawResponse = response?.rawResponse
        if (response != null && rawResponse != null && rawResponse.isSuccessful) {
            for (eventId in eventIds) {
                val deleted = CacheFileStore.deleteFile(eventId)
                if (!deleted) {
                    Logger.w(LOG_TAG, "Failed to delete the nelo event file. fileName: $eventId")
                }
            }
        } else {
            Logger.w(LOG_TAG, "Failed to report the nelo event.")
        }
        // Counted down on every path, successful or not, so the waiter in reportCrash is released
        // once per upload.
        latch?.countDown()
    }

    /** The entries with a value: an event's JSON leaves out a key without one. */
    private fun withoutNullValues(map: Map<String, String?>): Map<String, String> =
        buildMap { map.forEach { (key, value) -> if (value != null) put(key, value) } }

    fun logException(errorMessage: String, exception: Exception) {
        Logger.e(LOG_TAG, "$errorMessage ${exception.message}")
    }

    private fun logExceptionAndCountDown(errorMessage: String, latch: CountDownLatch, exception: Exception) {
        Logger.e(LOG_TAG, "$errorMessage ${exception.message}")
        latch.countDown()
    }

    ///////////////////////////////////////////////////////////////////////////////////
    //                              Modules
    ///////////////////////////////////////////////////////////////////////////////////
    @JvmStatic
    fun getFragmentModule(): FragmentModule? = getModule(FragmentModule::class.java)
    @JvmStatic
    fun getActivityModule(): PrivateDnsCrawler? = getModule(PrivateDnsCrawler::class.java)
    @JvmStatic
    val connectivityModule: SystemEventsReceiver? get() = getModule(SystemEventsReceiver::class.java)
    @JvmStatic
    val applicationModule: ApplicationModule? get() = getModule(ApplicationModule::class.java)

    /**
     * Returns the first registered module of the given type, or null before initialize or when
     * that module was not added.
     */
    fun <T : Integration> getModule(clazz: Class<T>): T? {
        return modules.filter { clazz.isInstance(it) }.map(clazz::cast).elementAtOrNull(0)
    }
}
