/*
 * Gives static-style access to runtime settings, device and advertising properties, the current
 * activity and log reporting, all delegated to SdkRuntime or NeloReporter. Each property is a
 * getter, so every read calls SdkRuntime again and nothing is stored here. The vararg overloads
 * turn their pairs into a map and pass it to the map-based overloads.
 */
package ads.sdk

import android.app.Activity
import app.deferred.Deferred
import app.device.NeloReporter
import app.device.SdkRuntime
import app.errors.ErrorCategory
import properties.AdvertisingProperties
import properties.ApplicationProperties
import properties.DeviceProperties

object AnalyticsLogger {

    val applicationProperties: ApplicationProperties
        get() = SdkRuntime.getSettings()

    val currentActivity: Activity?
        @JvmStatic get() = SdkRuntime.getCurrentActivity()

    val userAgent: String
        @JvmStatic get() = SdkRuntime.getDeviceToken()

    /**
     * Returns a Deferred from SdkRuntime.loadConfigAsync, while cachedAdvertisingProperties below
     * reads SdkRuntime.getConfig synchronously.
     */
    @JvmStatic
    val advertisingProperties: Deferred<AdvertisingProperties>
        get() = SdkRuntime.loadConfigAsync()

    @JvmStatic
    val cachedAdvertisingProperties: AdvertisingProperties
        get() = SdkRuntime.getConfig()

    val cachedDeviceProperties: DeviceProperties
        get() = SdkRuntime.getOptions()

    val deviceProperties: DeviceProperties
        get() = SdkRuntime.resolveOptions()

    @JvmStatic
    fun reportErrorLog(
        errorCategory: ErrorCategory,
        throwable: Throwable,
        data: Map<String, String>
    ) {
        NeloReporter.sendErrorLog(errorCategory, throwable, data)
    }

    @JvmStatic
    fun reportErrorLog(errorCategory: ErrorCategory, throwable: Throwable, vararg data: Pair<String, String>) {
        // toMap keeps the last value for a repeated key, so pairs ("a","1") and ("a","2") send
        // only a=2.
        return reportErrorLog(errorCategory, throwable, data.toMap())

    }

    @JvmStatic
    fun reportNormalLog(message: String, vararg data: Pair<String, String>) {
        return reportNormalLog(message, data.toMap())
    }

    @JvmStatic
    fun reportNormalLog(
        message: String,
        data: Map<String, String>
    ) {
        NeloReporter.sendLogMessage(message, data)
    }
}
