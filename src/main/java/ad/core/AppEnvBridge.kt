/*
 * Exposes a WebView JavaScript bridge that reports SDK, advertising and device properties as
 * compact JSON and lets page script store a "nac" value. getAppEnvironment reads current values
 * from AdSdk, AnalyticsLogger and InternalGfpSdk's nac preferences into an AppEnvParam with a
 * nested DeviceEnvParam. It passes that object to the optional listener, then renders it through
 * string templates and compactJson. updateNAC writes to the same preference key that
 * getAppEnvironment reads, so later environment reports carry the stored value.
 */
package ad.core

import android.webkit.JavascriptInterface
import com.naver.gfpsdk.internal.InternalGfpSdk
import ad.config.AdSdk
import org.json.JSONObject
import ads.sdk.AnalyticsLogger

/**
 * JS Interface
 *
 * @description
 *  For use in WebView
 */
class AppEnvBridge(private val listener: AppEnvBridgeListener? = null) {

    /**
     * Builds a new snapshot on each call, so values changed since the last call, including a
     * stored nac, show up immediately.
     */
    @JavascriptInterface
    fun getAppEnvironment(): String {
        val sdkProperties = AdSdk.sdkProperties
        val advertisingProperties = AnalyticsLogger.cachedAdvertisingProperties
        val deviceProperties = AnalyticsLogger.deviceProperties
        // A missing key and a null result both become an empty string, which keeps AppEnvParam's
        // non-null nac satisfied.
        val nac = InternalGfpSdk.nacPreferences.getString(KEY_NAC, "") ?: ""

        val appEnv = AppEnvParam(
            sdkName = "ANDROID",
            sdkVersion = sdkProperties.sdkVersion,
            adid = advertisingProperties.advertiserId,
            limitAdTracking = advertisingProperties.isLimitAdTracking,
            nac = nac,
            device = DeviceEnvParam(
                make = deviceProperties.manufacturer,
                carrier = deviceProperties.networkCarrierName,
                model = deviceProperties.deviceModel,
                os = "ANDROID",
                osVersion = deviceProperties.osVersion,
                height = deviceProperties.realScreenHeightInPixels,
                width = deviceProperties.realScreenWidthInPixels
            )
        )

        // The listener gets the object before serialization. WebView calls @JavascriptInterface
        // methods off the main thread, so this callback also runs there.
        listener?.load(appEnv)

        // The templates produce indented, multi-line text. For example, a line like `    "os":
        // "ANDROID",` becomes `"os":"ANDROID",` in the single-line result.
        return compactJson(appEnv.toJsonString())
    }

    /**
     * Scans character by character and tracks whether it is inside a double-quoted literal.
     * Outside a literal, whitespace is dropped and a quote opens a literal. Inside one, every
     * character is kept.
     */
    private fun compactJson(json: String): String {
        val sb = StringBuilder()
        var inString = false
        var escaped = false
        for (c in json) {
            if (inString) {
                // A backslash marks the next character as escaped, so in `"a\"b c"` the escaped
                // quote does not close the literal and the inner space is kept.
                if (escaped) escaped = false
                else if (c == '\\') escaped = true
                else if (c == '"') inString = false
                sb.append(c)
            } else {
                if (c == '"') inString = true
                if (!c.isWhitespace()) sb.append(c)
            }
        }
        return sb.toString()
    }

    @JavascriptInterface
    fun updateNAC(json: String) {
        // JSONObject throws JSONException on malformed input, and it reaches the JavaScript caller
        // uncaught. optString returns an empty string when the key is absent.
        val nacUrl: String? = JSONObject(json).optString(KEY_NAC)

        // A blank value leaves the earlier stored nac in place, but the listener below still
        // receives it.
        if (!nacUrl.isNullOrBlank())
            InternalGfpSdk.nacPreferences.edit().putString(KEY_NAC, nacUrl).apply()

        listener?.loadUrl(nacUrl)
    }

    data class AppEnvParam(
        private val sdkName: String,
        private val sdkVersion: String,
        private val adid: String?,
        private val limitAdTracking: Boolean?,
        private val nac: String,
        private val device: DeviceEnvParam
    ) {
        fun getSdkNameValue(): String {
            return sdkName
        }

        fun getSdkVersionValue(): String {
            return sdkVersion
        }

        fun getAdvertiserId(): String? {
            return adid
        }

        fun getLimitAdTrackingValue(): Boolean? {
            return limitAdTracking
        }

        fun getNacValue(): String {
            return nac
        }

        fun getDeviceParam(): DeviceEnvParam {
            return device
        }

        /**
         * Fields are placed into the JSON text as they stand, and device contributes its own
         * toJsonString output as a nested object.
         */
        fun toJsonString(): String {
            return """
            {
                "sdkName": "$sdkName",
                "sdkVersion": "$sdkVersion",
                "adid": "$adid",
                "limitAdTracking": $limitAdTracking,
                "nac": "$nac",
                "device": ${device.toJsonString()}
            }
        """.trimIndent()
        }
    }

    data class DeviceEnvParam(
        private val make: String?,
        private val carrier: String?,
        private val model: String?,
        private val os: String?,
        private val osVersion: String?,
        private val height: Int?,
        private val width: Int?
    ) {
        fun getMakeAlias(): String? {
            return make
        }

        fun getCarrierAlias(): String? {
            return carrier
        }

        fun getModelAlias(): String? {
            return model
        }

        fun getOsAlias(): String? {
            return os
        }

        fun getOsVersionAlias(): String? {
            return osVersion
        }

        fun getHeightAlias(): Int? {
            return height
        }

        fun getWidthAlias(): Int? {
            return width
        }

        fun toJsonString(): String {
            return """
            {
                "make": "$make",
                "carrier": "$carrier",
                "model": "$model",
                "os": "$os",
                "osVersion": "$osVersion",
                "height": $height,
                "width": $width
            }
        """.trimIndent()
        }
    }

    companion object {
        const val BRIDGE_NAME = "namAppSDKBridge"
        /**
         * Shared preference key: updateNAC writes it and getAppEnvironment reads it back.
         */
        const val KEY_NAC = "nac"
    }
}
