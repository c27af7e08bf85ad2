/*
 * Builds diagnostic report events (crash, error or plain log), saves each one as a JSON file in
 * the SDK cache, and later reads those files back grouped by destination URL. A report call goes
 * through submitEvent, which waits for the advertising properties to load and then runs
 * buildAndWriteEvent on a background thread. buildAndWriteEvent merges device, app, advertising
 * and network data with the report-specific fields, claims a unique file name, and writes the
 * event's toString form. groupByNeloUrl reads such files through CacheFileStore.readJson and
 * fromJson, so the three keys used by toJson and fromJson must stay in step.
 */
package com.naver.ads.internal

import android.content.Context
import android.os.Parcelable
import ads.sdk.AnalyticsLogger
import logging.Logger
import ads.sdk.NeloReportOptions
import kotlinx.parcelize.Parcelize
import org.json.JSONException
import org.json.JSONObject
import properties.AdvertisingProperties
import app.errors.ErrorCategory
import app.device.CacheFileStore
import app.device.DeviceDiagnostics
import app.device.FlagStore
import app.device.NeloReporter
import app.device.SdkRuntime
import app.device.ThrowableUtils
import app.device.VpnMonitor
import app.deferred.DeferredTasks
import app.deferred.Deferred
import app.concurrent.Preconditions
import java.io.File
import java.util.UUID
import kotlin.jvm.JvmStatic

/**
 * Holds one stored event: the cache file name, the URL it is meant for, and the pretty-printed
 * JSON body. Being Parcelable, it can be passed in a Bundle or an Intent.
 */
@Parcelize
internal data class NeloEvent(
    val fileName: String,
    val neloUrl: String,
    val requestBody: String
) : Parcelable {

    /**
     * Writes exactly the three keys that fromJson reads back, so a toJson then fromJson round trip
     * gives an equal event.
     */
    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put(FILE_NAME_KEY, fileName)
        jsonObject.put(NELO_URL_KEY, neloUrl)
        jsonObject.put(REQUEST_BODY_KEY, requestBody)
        return jsonObject
    }

    /**
     * The indented output is what buildAndWriteEvent writes to disk, so the stored file is this
     * event's JSON form and not the data class's default text.
     */
    override fun toString(): String = runCatching {
        toJson().toString(2)
    }.getOrDefault("Error forming toString output.")

    companion object {
        private val LOG_TAG = NeloEvent::class.java.simpleName

        internal const val FILE_NAME_KEY = "FILE_NAME"
        internal const val NELO_URL_KEY = "NELO_URL"
        internal const val REQUEST_BODY_KEY = "REQUEST_BODY"

        internal const val TXT_TOKEN_KEY = "txtToken"
        internal const val PROJECT_VERSION_KEY = "projectVersion"
        internal const val PLATFORM_KEY = "platform"
        internal const val LOG_LEVEL_KEY = "logLevel"
        internal const val LOG_SOURCE_KEY = "logSource"
        internal const val LOG_TIME_KEY = "logTime"
        internal const val DMP_DATA_KEY = "DmpData"
        internal const val NELO_SDK_KEY = "NeloSDK"
        internal const val LOG_TYPE_KEY = "logType"
        internal const val ULOG_ID_KEY = "@ulogId"
        internal const val BODY_KEY = "body"

        internal const val DEVICE_ID_KEY = "DeviceId"
        internal const val USER_ID_KEY = "UserId"
        internal const val NETWORK_TYPE_KEY = "NetworkType"
        internal const val LOCALE_KEY = "Locale"
        internal const val CARRIER_KEY = "Carrier"

        internal const val ROOTED = "Rooted"
        internal const val COUNTRY_CODE = "CountryCode"
        internal const val DEVICE_MODEL = "DeviceModel"
        internal const val MANUFACTURER = "manufacturer"
        internal const val EXCEPTION = "Exception"
        internal const val CAUSE = "Cause"

        internal const val ERROR_CATEGORY = "errorCategory"
        internal const val PRIVATE_DNS_ACTIVE = "privateDnsActive"
        internal const val PRIVATE_DNS_SERVER_NAME = "privateDnsServerName"
        internal const val VPN_IN_USE = "vpnInUse"
        internal const val SCREEN_WIDTH = "screenWidth"
        internal const val SCREEN_HEIGHT = "screenHeight"
        internal const val NAS_VERSION = "nasVersion"
        internal const val APP_NAME = "appName"
        internal const val APP_VERSION = "appVersion"
        internal const val APP_PACKAGE_NAME = "appPackageName"
        internal const val APP_INSTALLER_PACKAGE_NAME = "appInstallerPackageName"
        internal const val IS_EMULATOR = "isEmulator"
        internal const val BREADCRUMBS = "breadcrumbs"
        internal const val AD_ID = "adId"
        internal const val IS_LIMIT_AD_TRACKING_ENABLED = "isLimitAdTrackingEnabled"
        internal const val APP_SET_ID = "appSetId"

        internal const val UNKNOWN = "Unknown"

        /**
         * Loads the advertising properties in the background, then builds and writes a new
         * Nelo event file.
         *
         * @param neloReportOptions The [NeloReportOptions] containing the endpoint and configuration.
         * @param fileNamePrefix File name prefix for the event.
         * @param block A function that receives a [JSONObject] to add the specific fields.
         *
         * @return a deferred result that resolves to the written [NeloEvent].
         */
        private fun submitEvent(
            neloReportOptions: NeloReportOptions,
            fileNamePrefix: String,
            block: ((JSONObject) -> Unit),
        ): Deferred<NeloEvent> {
            // The continuation also gets the deferred when loading failed, so buildAndWriteEvent
            // checks isSuccessful itself instead of assuming a result.
            return SdkRuntime.loadConfigAsync().continueWithInBackground { deferred ->
                buildAndWriteEvent(fileNamePrefix, neloReportOptions, block, deferred)
            }
        }

        @Throws(JSONException::class)
        private fun buildAndWriteEvent(
            fileNamePrefix: String,
            neloReportOptions: NeloReportOptions,
            block: ((JSONObject) -> Unit),
            deferred: Deferred<AdvertisingProperties>
        ): NeloEvent {

            // A failed load or a null result both fall back to the empty properties, so the event
            // is still built, with "Unknown" where advertising values are missing.
            val advertisingProperties = if (deferred.isSuccessful) {
                deferred.result ?: AdvertisingProperties.EMPTY_ADVERTISING_PROPERTIES
            } else {
                AdvertisingProperties.EMPTY_ADVERTISING_PROPERTIES
            }

            val applicationProperties = AnalyticsLogger.applicationProperties
            val deviceProperties = AnalyticsLogger.deviceProperties
            val userId =  FlagStore.userIdFlag.getValue()
            // If the advertiser id is null or equals the literal compared here, the device id
            // falls back to the stored user id.
            val deviceId = (advertisingProperties.advertiserId?.takeIf {
                it != "00000000-0000-0000-0000-000000000000"
            } ?: userId)

            // If there is no activity module, private DNS is reported as inactive and the server
            // name as "Unknown".
            val privateDnsSnapshot = NeloReporter.getActivityModule()?.snapshot()
            val isPrivateDnsActive = privateDnsSnapshot?.privateDnsActive ?: false
            val privateDnsServerName = privateDnsSnapshot?.privateDnsServerName
            // A width of 1080 gives "1080". A null width gives "Unknown", so the field is always
            // present.
            val screenWidth = when (val width = deviceProperties.screenWidthInPixels) {
                null -> {
                    UNKNOWN
                }
                else -> {
                    width.toString()
                }
            }
            val screenHeight = when (val height = deviceProperties.screenHeightInPixels) {
                null -> {
                    UNKNOWN
                }
                else -> {
                    height.toString()
                }
            }
            val timeStamp = System.currentTimeMillis()

            // Keys are written in a fixed order, and JSONObject.put replaces an existing key. This
            // means entries in extras can override standard fields, and block, which runs after
            // extras, can override both.
            val jsonObject = JSONObject().apply {
                put(TXT_TOKEN_KEY, neloReportOptions.neloTextToken)
                put(PROJECT_VERSION_KEY, neloReportOptions.projectVersion)
                put(PLATFORM_KEY, DeviceDiagnostics.androidVersion())
                put(LOG_TIME_KEY, timeStamp)
                put(NELO_SDK_KEY, "http-sdk_0.0.1")
                put(LOG_TYPE_KEY, "nelo2-log")
                // A fresh random UUID makes each event's id unique even when several events share
                // one device id.
                put(ULOG_ID_KEY, deviceId + "-" + UUID.randomUUID())

                put(DEVICE_ID_KEY, deviceId)
                put(USER_ID_KEY, userId)
                put(NETWORK_TYPE_KEY, DeviceDiagnostics.networkTypeName())
                put(LOCALE_KEY, deviceProperties.locale?.language ?: UNKNOWN)
                put(
                    CARRIER_KEY,
                    deviceProperties.networkCarrierName?.takeIf { it.isNotBlank() } ?: UNKNOWN)
                // ROOTED serves as both the key and the value here, so a rooted device gives
                // "Rooted": "Rooted".
                put(ROOTED, if (deviceProperties.isDeviceRooted) ROOTED else "Not Rooted")
                put(COUNTRY_CODE, deviceProperties.country ?: UNKNOWN)
                put(DEVICE_MODEL, deviceProperties.deviceModel)
                put(MANUFACTURER, deviceProperties.manufacturer)

                put(NAS_VERSION, "1.13.9")

                put(APP_NAME, applicationProperties.name)
                put(APP_VERSION, applicationProperties.version)
                put(APP_PACKAGE_NAME, applicationProperties.packageName)
                put(APP_INSTALLER_PACKAGE_NAME, applicationProperties.installerPackageName)
                put(IS_EMULATOR, deviceProperties.isEmulator)

                put(AD_ID, advertisingProperties.advertiserId ?: UNKNOWN)
                put(IS_LIMIT_AD_TRACKING_ENABLED, advertisingProperties.isLimitAdTracking)
                put(APP_SET_ID, advertisingProperties.appSetId ?: UNKNOWN)

                put(PRIVATE_DNS_ACTIVE, isPrivateDnsActive)
                put(PRIVATE_DNS_SERVER_NAME, privateDnsServerName ?: UNKNOWN)
                put(VPN_IN_USE, VpnMonitor.isVpnInUse)
                put(SCREEN_WIDTH, screenWidth)
                put(SCREEN_HEIGHT, screenHeight)

                // custom extra parameter
                neloReportOptions.extras.forEach { (key, value) ->
                    put(key, value)
                }
            }

            // Runs last on purpose, so the report-specific fields win over any standard or extra
            // field that uses the same key.
            block(jsonObject)
            // Serializes the body parameters
            val requestBody = jsonObject.toString(2)

            // Build the file name. createNewFile claims it at once; a name already taken moves on
            // to the next second, so an event of the same second does not overwrite another and
            // the name keeps the prefix, seconds and ".json" form that the cache's readers match.
            val dir = CacheFileStore.cacheDirectory
            // A timestamp of 5999 ms gives 5. If the prefix-plus-5 name already exists, the loop
            // tries 6, and so on. When there is no cache directory, no name is claimed and the
            // first candidate is used as it is.
            var seconds = timeStamp / 1000L
            while (dir != null && !File(dir, fileNamePrefix + seconds + ".json").createNewFile()) seconds++
            val fileName = fileNamePrefix + seconds + ".json"

            // Creates a new Nelo event from the collected data.
            val neloEvent = NeloEvent(
                fileName = fileName,
                neloUrl = neloReportOptions.neloUrl,
                requestBody = requestBody
            )

            // Blocks this background thread until the write result is available. The result is
            // compared with true, so a null result counts as a failure in the same way as false.
            val wasFileWritten = DeferredTasks.await(
                DeferredTasks.forResult(
                    CacheFileStore.writeFileContent(
                        fileName,
                        neloEvent.toString()
                    )
                )
            )

             // error throws IllegalStateException, so on a failed write the caller's deferred does
             // not get an event.
             if (wasFileWritten != true) {
                 error("Failed to write the crash event file. fileName: $fileName")
             } else {
                return neloEvent
            }
        }

        @JvmStatic
        fun reportCrash(
            context: Context,
            neloReportOptions: NeloReportOptions,
            throwable: Throwable,
        ): Deferred<NeloEvent> = submitEvent(
            neloReportOptions = neloReportOptions,
            fileNamePrefix = "nelo_crash_log_"
        ) {
            // A crash is marked FATAL and includes the diagnostic dump built from the context. The
            // breadcrumbs are captured as a string when the event is built, not when the crash
            // happened.
            it.put(LOG_LEVEL_KEY, "FATAL")
            it.put(LOG_SOURCE_KEY, "CrashDump")
            it.put(DMP_DATA_KEY, DeviceDiagnostics.buildReport(context, throwable))
            // Android's JSONObject.put removes the key for a null value, so an exception without a
            // message produces no body field.
            it.put(BODY_KEY, throwable.message)
            it.put(CAUSE, ThrowableUtils.getCauseString(throwable))
            it.put(BREADCRUMBS, NeloReporter.listener.breadcrumbs.toString())
        }

        @JvmStatic
        fun reportError(
            neloReportOptions: NeloReportOptions,
            errorCategory: ErrorCategory,
            throwable: Throwable,
            data: Map<String, String>,
        ): Deferred<NeloEvent> = submitEvent(
            neloReportOptions = neloReportOptions,
            fileNamePrefix = "nelo_error_log_",
        ) {
            // The data entries are added last, so a caller key such as "logLevel" or "body"
            // replaces the value set above.
            it.put(LOG_LEVEL_KEY, "ERROR")
            it.put(ERROR_CATEGORY, errorCategory.name)
            it.put(EXCEPTION, ThrowableUtils.getStackTraceString(throwable))
            it.put(BODY_KEY, throwable.message)
            it.put(CAUSE, ThrowableUtils.getCauseString(throwable))
            it.put(BREADCRUMBS, NeloReporter.listener.breadcrumbs.toString())
            data.forEach { (key, value) -> it.put(key, value) }
        }

        @JvmStatic
        fun reportLog(
            neloReportOptions: NeloReportOptions,
            message: String,
            data: Map<String, String>,
        ): Deferred<NeloEvent> = submitEvent(
            neloReportOptions = neloReportOptions,
            fileNamePrefix = "nelo_normal_log_",
        ) {
            // A plain log uses the DEBUG level and adds no exception fields. Caller data is
            // applied last and can override any earlier key.
            it.put(LOG_LEVEL_KEY, "DEBUG")
            it.put(BODY_KEY, message)
            data.forEach { (key, value) -> it.put(key, value) }
        }

        /**
         * Group the Nelo events stored in the given files by their Nelo URL.
         *
         * @param files The files of the events.
         *
         * @return A map of the Nelo events using the Nelo URL as the key. The value is the
         * list of events that have that Nelo URL.
         */
        @JvmStatic
        internal fun groupByNeloUrl(files: List<File>): Map<String, List<NeloEvent>> {
            // Checks for the main thread before any file is read, because every file is read from
            // disk one by one.
            Preconditions.checkNotMainThread()
            val events = ArrayList<NeloEvent>()
            for (file in files)
            {
                // Only the file name is passed, so the content is looked up through
                // CacheFileStore, not through the File's own path. Files that cannot be read or
                // parsed are skipped.
                val fileContents = CacheFileStore.readJson(file.name)
                val neloEvent = if (fileContents != null) fromJson(fileContents) else null
                if (neloEvent != null) {
                    events.add(neloEvent)
                }
            }
            // LinkedHashMap keeps URLs in the order they first appear. For example, files a(X),
            // b(Y), c(X) give X: [a, c] and Y: [b].
            val neloEvents: MutableMap<String, MutableList<NeloEvent>> =
                LinkedHashMap<String, MutableList<NeloEvent>>()
            for (neloEvent in events) {
                neloEvents.getOrPut(neloEvent.neloUrl) { ArrayList() }.add(neloEvent)
            }
            return neloEvents
        }

        /**
         * Creates a new [NeloEvent] from the [JSONObject].
         *
         * @param jsonObject The serialized event data to convert into [NeloEvent]
         * object.
         *
         * @return a new Nelo event; otherwise `null` if parsing failed.
         */
        @JvmStatic
        fun fromJson(jsonObject: JSONObject): NeloEvent? {
            // getString throws when a key is missing. runCatching turns that into a logged warning
            // and a null result instead of an exception.
            return runCatching {
                NeloEvent(
                    fileName = jsonObject.getString(FILE_NAME_KEY),
                    neloUrl = jsonObject.getString(NELO_URL_KEY),
                    requestBody = jsonObject.getString(REQUEST_BODY_KEY)
                )
            }.onFailure {
                // Only the exception message is logged, not the JSON content.
                Logger.w(LOG_TAG, "Failed to unmarshall NeloEvent. ${it.message}")
            }.getOrNull()
        }
    }
}
