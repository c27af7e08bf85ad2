/*
 * Builds the POST request that the SDK sends to the GFP server path is/v2 at initialization. Its
 * JSON body has three parts: the render-type codes of registered providers, the per-format ad
 * request timeouts, and a context object describing the publisher, app, SDK and device. The
 * request properties, body included, are built once when the object is constructed, so the values
 * read from the SDK, preferences and device at that moment are the ones sent. Factory creates a
 * fresh instance from the SDK's current properties on each call, and every scalar value except
 * serviceCd goes through putJsonValue, which writes values as strings.
 */
package com.naver.gfpsdk.internal

import ads.sdk.AnalyticsLogger
import android.content.SharedPreferences
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpRequestProperties
import ad.core.GfpConfig
import app.deferred.CancellationToken
import app.deferred.DeferredTasks
import app.deferred.Deferred
import app.device.DeviceDiagnostics
import http.AdRequestBase
import http.Request
import http.RequestFactory
import app.http.HttpMethod
import app.http.HttpUrlBuilder
import org.json.JSONArray
import org.json.JSONObject
import app.adrequest.SdkProperties
import app.concurrent.checkNotNull

internal data class InitializationRequest(
    val sdkProperties: SdkProperties,
    override val cancellationToken: CancellationToken?
) : AdRequestBase(
    cancellationToken = cancellationToken
) {
    /**
     * This is built eagerly during construction and wrapped in an already-completed deferred.
     * sdkProperties is assigned before this initializer runs, so createRequestBody can safely read
     * it here.
     */
    override val rawRequestProperties: Deferred<HttpRequestProperties> = DeferredTasks.forResult(
        HttpRequestProperties.Builder()
            .uri(HttpUrlBuilder.from(ServerConfig.getGfpServerUrl()).addPathSegments(ENDPOINT_PATH).toUri().checkNotNull())
            .method(HttpMethod.POST)
            .headers(HttpHeaders().put("Content-Type", "application/json;charset=UTF-8"))
            .body(createRequestBody())
            .build()
    )

    fun createRequestBody(): JSONObject {
        val applicationProperties = AnalyticsLogger.applicationProperties
        val deviceProperties = AnalyticsLogger.deviceProperties
        val preferences: SharedPreferences = InternalGfpSdk.nacPreferences
        val jsonObject = JSONObject()

        val providers = JSONArray()
        // There is one entry per configuration whose provider type has a c2s render type, in
        // registry order. Configurations without one are skipped, and equal codes are not merged,
        // so two providers sharing a code give two entries.
        ProviderRegistry.configurations.map { it.providerType.c2sRenderType?.code }.forEach {
            if (it != null) {
                providers.put(JSONObject().apply { putJsonValue(TYPE_KEY, it) })
            }
        }
        jsonObject.put(PROVIDERS_KEY, providers)

        jsonObject.put(
            CONFIGS_KEY, JSONObject().apply {
                // Timeouts are written as strings, so a value of 3000 becomes "3000", and a null
                // value becomes UNKNOWN.
                putJsonValue(BANNER_AD_REQUEST_TIMEOUT_KEY, sdkProperties.bannerAdRequestTimeout)
                putJsonValue(VIDEO_AD_REQUEST_TIMEOUT_KEY, sdkProperties.videoAdRequestTimeout)
                putJsonValue(UNIFIED_AD_REQUEST_TIMEOUT_KEY, sdkProperties.unifiedAdRequestTimeout)
                putJsonValue(REWARDED_AD_REQUEST_TIMEOUT_KEY, sdkProperties.rewardedAdRequestTimeout)
                putJsonValue(INTERSTITIAL_AD_REQUEST_TIMEOUT_KEY, sdkProperties.interstitialAdRequestTimeout)
            }
        )

        jsonObject.put(
            CONTEXT_KEY, JSONObject().apply {
                putJsonValue(PUBLISHER_CD_KEY, GfpConfig.publisherCd.getValue())

                // Unlike the other context fields, serviceCd bypasses putJsonValue, so an empty
                // value leaves the key out entirely instead of writing UNKNOWN.
                val serviceCd = GfpConfig.serviceCd.getValue()
                if (serviceCd.isNotEmpty()) {
                    putOpt(SERVICE_CD_KEY, serviceCd)
                }

                // A missing nac preference yields the empty default, which is sent as an empty
                // string rather than UNKNOWN.
                putJsonValue(NAC_KEY, preferences.getString(NAC_KEY, ""))
                putJsonValue(OS_KEY, OS_ANDROID)
                putJsonValue(OS_VERSION_KEY, deviceProperties.osVersion)
                putJsonValue(APP_NAME_KEY, applicationProperties.name)
                putJsonValue(APP_VERSION_KEY, applicationProperties.version)
                putJsonValue(SDK_VERSION_KEY, sdkProperties.sdkVersion)
                putJsonValue(BUNDLE_KEY, applicationProperties.packageName)
                putJsonValue(MANUFACTURER_KEY, deviceProperties.manufacturer)
                putJsonValue(DEVICE_MODEL_KEY, deviceProperties.deviceModel)
                putJsonValue(NETWORK_TYPE_KEY, DeviceDiagnostics.networkTypeName())
                putJsonValue(CARRIER_KEY, deviceProperties.networkCarrierName)
                putJsonValue(LOCALE_KEY, deviceProperties.locale)
                putJsonValue(COUNTRY_KEY, deviceProperties.country)
                putJsonValue(SCREEN_WIDTH_KEY, deviceProperties.screenWidth)
                putJsonValue(SCREEN_HEIGHT_KEY, deviceProperties.screenHeight)
                putJsonValue(DENSITY_KEY, deviceProperties.displayMetricsDensity)
            }
        )

        return jsonObject
    }

    /**
     * Writes a String as is and any other non-null value as its toString(), so numbers arrive as
     * JSON strings, and null gives UNKNOWN_VALUE. Because put returns its receiver, jsonObject is
     * null only when value was null.
     */
    fun JSONObject.putJsonValue(key: String, value: Any?) {
        val jsonObject = value?.let {
            when (value) {
                is String -> put(key, value)
                else -> put(key, value.toString())
            }
        }

        if (jsonObject == null) {
            // a null value is written as UNKNOWN_VALUE
            put(key, UNKNOWN_VALUE)
        }
    }

    internal class Factory : RequestFactory {

        /**
         * Reads InternalGfpSdk.sdkProperties on every call, so each request body reflects the
         * properties current at the moment it is created.
         */
        override fun create(cancellationToken: CancellationToken?): Request {
            return InitializationRequest(
                InternalGfpSdk.sdkProperties,
                cancellationToken
            )
        }
    }

    companion object {

        /**
         * Appended as path segments to the GFP server URL taken from ServerConfig.
         */
        const val ENDPOINT_PATH = "is/v2"

        /**
         * Unknown value
         */
        const val UNKNOWN_VALUE = "UNKNOWN"

        /**
         * Android platform
         */
        const val OS_ANDROID = "Android"

        const val PROVIDERS_KEY = "providers"
        const val TYPE_KEY = "type"

        const val CONFIGS_KEY = "configs"
        const val BANNER_AD_REQUEST_TIMEOUT_KEY = "bannerAdRequestTimeout"
        const val VIDEO_AD_REQUEST_TIMEOUT_KEY = "videoAdRequestTimeout"
        const val UNIFIED_AD_REQUEST_TIMEOUT_KEY = "unifiedAdRequestTimeout"
        const val REWARDED_AD_REQUEST_TIMEOUT_KEY = "rewardedAdRequestTimeout"
        const val INTERSTITIAL_AD_REQUEST_TIMEOUT_KEY = "interstitialAdRequestTimeout"

        const val CONTEXT_KEY = "context"
        const val PUBLISHER_CD_KEY = "publisherCd"
        const val SERVICE_CD_KEY = "serviceCd"
        const val NAC_KEY = "nac"
        const val OS_KEY = "os"
        const val OS_VERSION_KEY = "osVersion"
        const val APP_NAME_KEY = "appName"
        const val APP_VERSION_KEY = "appVersion"
        const val SDK_VERSION_KEY = "sdkVersion"
        const val BUNDLE_KEY = "bundle"
        const val MANUFACTURER_KEY = "manufacturer"
        const val DEVICE_MODEL_KEY = "deviceModel"
        const val NETWORK_TYPE_KEY = "networkType"
        const val CARRIER_KEY = "carrier"
        const val LOCALE_KEY = "locale"
        const val COUNTRY_KEY = "country"
        const val SCREEN_WIDTH_KEY = "screenWidth"
        const val SCREEN_HEIGHT_KEY = "screenHeight"
        const val DENSITY_KEY = "density"
    }
}
