/*
 * Builds the GET request for an ad call, with its URI and its User-Agent and Cookie headers.
 * AdCallRequest takes the advertising properties deferred and continues it on a background
 * executor into createRequestProperties. That method hands the ad parameters, the properties and
 * the signals bundle deferred to RequestUriBuilder.buildRequestUri. buildRequestUri waits for the
 * bundle and reads user, device, SDK, consent and preference state from shared singletons to fill
 * the query string. buildUriFromContext builds the same URI without a request object by collecting
 * RTB signals itself. RequestFactory creates a fresh request for each cancellation token.
 */
package com.naver.gfpsdk.internal

import ad.config.AdParam
import ads.sdk.AnalyticsLogger
import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import app.concurrent.checkNotNull
import app.concurrent.BooleanConversions.toZeroOrOneInt
import app.deferred.CancellationToken
import app.deferred.DeferredCompleter
import app.deferred.DeferredTasks
import app.deferred.Deferred
import app.deferred.TaskExecutors
import app.http.HttpMethod
import app.http.HttpUrlBuilder
import com.naver.ads.network.raw.HttpHeaders
import com.naver.ads.network.raw.HttpRequestProperties
import com.naver.gfpsdk.mediation.ProviderType
import com.naver.gfpsdk.mediation.RtbProviderConfiguration
import http.AdRequestBase
import http.Request
import consent.NasConsentFlags
import omid.OmidAgent
import properties.AdvertisingProperties

internal data class AdCallRequest(
    val adParam: AdParam,
    val signalsBundleDeferred: Deferred<Bundle>,
    override val cancellationToken: CancellationToken?
) : AdRequestBase(cancellationToken) {

    /**
     * Lazy, so the continuation is attached only on first access and then reused for this
     * instance; createRequestProperties receives the finished deferred on
     * TaskExecutors.BACKGROUND_EXECUTOR rather than on the caller's thread.
     */
    override val rawRequestProperties by lazy {
        val advertisingPropertiesDeferred = AnalyticsLogger.advertisingProperties
        advertisingPropertiesDeferred
            .continueWith(this::createRequestProperties, TaskExecutors.BACKGROUND_EXECUTOR)
    }

    private fun createRequestProperties(
        advertisingPropertiesDeferred: Deferred<AdvertisingProperties>
    ): HttpRequestProperties {
        // An unsuccessful deferred does not stop the request; the empty properties are used
        // instead, so the advertiser id and app set id params carry nothing from it.
        val advertisingProperties = advertisingPropertiesDeferred.takeIf { it.isSuccessful }
            ?.result
            ?: AdvertisingProperties.EMPTY_ADVERTISING_PROPERTIES
        val requestUri = RequestUriBuilder.buildRequestUri(
            adParam,
            advertisingProperties,
            signalsBundleDeferred
        )
        // The Cookie header is added only when the user properties hold a non-null cookie string;
        // User-Agent is always put.
        val headers = HttpHeaders().apply {
            put("User-Agent", AnalyticsLogger.userAgent)
            InternalGfpSdk.userProperties.cookieString?.let {
                put("Cookie", it)
            }
        }
        return HttpRequestProperties.Builder()
            .uri(requestUri)
            .method(HttpMethod.GET)
            .headers(headers)
            .build()
    }

    /**
     * Shared by the instance path and by buildUriFromContext, so both produce the same parameter
     * set for the same inputs.
     */
    internal companion object RequestUriBuilder {
        // prefix of each app signal entry
        private const val APP_SIGNALS_PREFIX = "gfp_ap"
        // ivt: type of the app set id
        private const val APP_SET_ID_TYPE = 2
        private const val SDK_NAME = "Android"
        private const val PATH_SEGMENTS = "gfp/v1"

        // u: ad unit id
        private const val KEY_AD_UNIT_ID = "u"
        // sv: sdk version
        private const val KEY_SDK_VERSION = "sv"
        // sn: sdk name
        private const val KEY_SDK_NAME = "sn"
        // av: application version
        private const val KEY_APP_VERSION = "av"
        // an: application name
        private const val KEY_APP_NAME = "an"
        // yob: year of birth
        private const val KEY_YOB = "yob"
        // g: gender
        private const val KEY_GENDER = "g"
        // ul: user language
        private const val KEY_USER_LANGUAGE = "ul"
        // uct: user country
        private const val KEY_USER_COUNTRY = "uct"
        // dl: device language
        private const val KEY_DEVICE_LANGUAGE = "dl"
        // dlt: device location latitude
        private const val KEY_LATITUDE = "dlt"
        // dln: device location longitude
        private const val KEY_LONGITUDE = "dln"
        // dmk: device manufacturer
        private const val KEY_MANUFACTURER = "dmk"
        // dmd: device model
        private const val KEY_DEVICE_MODEL = "dmd"
        // ba: blocked advertisers
        private const val KEY_BLOCK_ADVERTISER = "ba"
        // bx: blocked extensions
        private const val KEY_BLOCK_EXTENSION = "bx"
        // ai: advertiser id
        private const val KEY_ADVERTISER_ID = "ai"
        // oo: limit ad tracking
        private const val KEY_LIMIT_AD_TRACKING = "oo"
        /**
         * dip: filled from adCallExtraParams.dipParameter().
         */
        private const val KEY_DIP = "dip"
        // omp: OMID partner name
        private const val KEY_OMID_PARTNER_NAME = "omp"
        // omv: OMID sdk version
        private const val KEY_OMID_VERSION = "omv"
        // vsi: VAST Skip Interval
        private const val KEY_VSI = "vsi"
        // vri: VAST Reminder Interval
        private const val KEY_VRI = "vri"
        // vcl: VAST CountDown Length
        private const val KEY_VCL = "vcl"
        // vsd: VAST SurveyDisplayable Item
        private const val KEY_VSD = "vsd"
        // vrr: VAST Reminder behavioR
        private const val KEY_VRR = "vrr"
        // cti: Content info
        private const val KEY_CONTENT_INFO = "cti"
        // nc: NAC
        private const val KEY_NAC = "nc"

        /**
         * The order here fixes the order of entries in the "aap" param, because
         * buildAppSignalsParam walks this list front to back.
         */
        private val PROVIDER_IDS = listOf("amznhb", "prebid", "fb", "vungle", "cb", "bm")
        private val providerIds: List<String>
            get() = PROVIDER_IDS

        /**
         * Reads amznhb and prebid from the ad parameters and the other providers from the bundle,
         * keyed by the ProviderType name, and skips null or blank values. Only the value is
         * Uri-encoded, not the provider id. For example, apsParameter "a b" and a FAN entry "x"
         * give "gfp_ap:amznhb,a%20b;gfp_ap:fb,x". With no usable signals the result is an empty
         * string.
         */
        fun buildAppSignalsParam(signalsBundle: Bundle, adParam: AdParam): String {
            val result = mutableListOf<String>()
            for (providerId in providerIds) {
                val appSignals = when (providerId) {
                    "amznhb" -> adParam.apsParameter
                    "prebid" -> adParam.prebidParameter
                    "fb" -> signalsBundle.getString(ProviderType.FAN.name)
                    "cb" -> signalsBundle.getString(ProviderType.CHARTBOOST.name)
                    "bm" -> signalsBundle.getString(ProviderType.BIDMACHINE.name)
                    "vungle" -> signalsBundle.getString(ProviderType.VUNGLE.name)
                    else -> null
                }?.takeIf { it.isNotBlank() }?.let {
                    "${APP_SIGNALS_PREFIX}:${providerId},${Uri.encode(it)}"
                }
                if (appSignals != null) {
                    result.add(appSignals)
                }
            }
            return result.joinToString(";")
        }

        /**
         * Drops blank keys and null or blank values, keeps the map's iteration order through the
         * LinkedHashMap, and Uri-encodes each key and value into "key:value" joined by commas. For
         * example, {"a":"1", "":"x", "b":null, "c d":"2"} becomes "a:1,c%20d:2". An empty or fully
         * filtered map yields an empty string.
         */
        fun encodeCustomParams(customParam: Map<String, String?>): String {
            return customParam.filterKeys { key -> key.isNotBlank() }
                .mapNotNull { (key, value) -> if (value.isNullOrBlank()) null else Pair(key, value) }
                .let { map ->
                    LinkedHashMap<String, String?>(map.size).apply {
                        map.forEach {
                            this[it.first] = it.second
                        }
                    }
                }.map {
                    "${Uri.encode(it.key)}:${Uri.encode(it.value)}"
                }.let {
                    StringBuffer().apply {
                        it.forEach {
                            append(it)
                            append(",")
                        }
                    }.let {
                        // Removes the trailing comma left by the loop. Any appended entry is at
                        // least "k:v," (four characters), so the check is true exactly when
                        // something was appended.
                        if (it.length > 1) {
                            it.deleteCharAt(it.length - 1).toString()
                        } else {
                            it.toString()
                        }
                    }
                }
        }

        /**
         * Synchronous variant that waits for the advertising properties itself. It falls back to
         * the empty properties both on a null result and on any thrown exception, then collects
         * RTB signals from the active RTB provider configurations.
         */
        fun buildUriFromContext(
            adParam: AdParam,
            context: Context
        ): Uri {
            val advertisingProperties = runCatching {
                val deferred = AnalyticsLogger.advertisingProperties
                DeferredTasks.await(deferred) ?: AdvertisingProperties.EMPTY_ADVERTISING_PROPERTIES
            }.getOrElse { AdvertisingProperties.EMPTY_ADVERTISING_PROPERTIES }

            val signalsBundleDeferred = DeferredCompleter<Bundle>()

            val rtbConfigurations = ProviderRegistry.getActiveConfigurations()
                .mapNotNull { it as? RtbProviderConfiguration }
            val bundle = ProviderRegistry.collectRtbSignals(
                context,
                rtbConfigurations
            )
            // The completer is set before buildRequestUri is called, so its await finds the bundle
            // already present.
            signalsBundleDeferred.trySetResult(bundle)
            return buildRequestUri(adParam, advertisingProperties, signalsBundleDeferred.deferred)
        }

        fun buildRequestUri(
            adParam: AdParam,
            advertisingProperties: AdvertisingProperties,
            signalsBundleDeferred: Deferred<Bundle>
        ): Uri {
            // A failed or null wait yields an empty Bundle, leaving "aap" with only the amznhb and
            // prebid values from the ad parameters.
            val signalsBundle = runCatching {
                DeferredTasks.await(signalsBundleDeferred) ?: Bundle()
            }.getOrNull() ?: Bundle()

            val applicationProperties = AnalyticsLogger.applicationProperties
            val deviceProperties = AnalyticsLogger.deviceProperties
            val sdkProperties = InternalGfpSdk.sdkProperties
            val userProperties = InternalGfpSdk.userProperties
            val adCallExtraParams = InternalGfpSdk.adCallExtraParams
            val nacPreferences: SharedPreferences =
                InternalGfpSdk.nacPreferences

            // Starts from the server URL given by ServerConfig plus the gfp/v1 path. Each value
            // below comes from the snapshots read above, so a later change to those singletons
            // does not affect this URI.
            return HttpUrlBuilder.from(ServerConfig.getGfpServerUrl())
                .addPathSegments(PATH_SEGMENTS)
                .addQueryParam(KEY_AD_UNIT_ID, adParam.adUnitId)
                .addQueryParam(KEY_CONTENT_INFO, adParam.serializedContentInfo)
                .addQueryParam("r", adParam.getRefererPageUrl(false))
                .addQueryParam("c", adParam.getCurrentPageUrl(false))
                .addQueryParam("p", encodeCustomParams(mutableMapOf<String, String?>().apply {
                    // Ad-level custom params are put after the user-level ones, so on a shared key
                    // the ad parameter's value wins before encodeCustomParams filters the merged
                    // map.
                    putAll(userProperties.customParameter)
                    putAll(adParam.customParam)
                }))
                .addQueryParam("aap", buildAppSignalsParam(signalsBundle, adParam))
                .addQueryParam(KEY_VSI, adParam.vsi)
                .addQueryParam(KEY_VRI, adParam.vri)
                .addQueryParam(KEY_VCL, adParam.vcl)
                .addQueryParam(KEY_VSD, adParam.vsd)
                .addQueryParam(KEY_VRR, adParam.vrr)
                .addQueryParam(KEY_BLOCK_ADVERTISER, adParam.blockAdvertiser)
                .addQueryParam(KEY_BLOCK_EXTENSION, adParam.blockExtension)
                .addQueryParam(KEY_ADVERTISER_ID, advertisingProperties.advertiserId)
                .addQueryParam(KEY_LIMIT_AD_TRACKING, toZeroOrOneInt(advertisingProperties.isLimitAdTracking))
                .addQueryParam(KEY_SDK_VERSION, sdkProperties.sdkVersion)
                .addQueryParam(KEY_SDK_NAME, SDK_NAME)
                .addQueryParam(KEY_APP_VERSION, applicationProperties.version)
                .addQueryParam(KEY_APP_NAME, applicationProperties.name)
                .addQueryParam(KEY_DIP, adCallExtraParams.dipParameter())
                .addQueryParam("uid", userProperties.id)
                .addQueryParam(KEY_YOB, userProperties.yob)
                .addQueryParam(KEY_USER_COUNTRY, userProperties.country)
                .addQueryParam(KEY_USER_LANGUAGE, userProperties.language)
                .addQueryParam(KEY_GENDER, userProperties.gender?.code)
                .addQueryParam("abt", userProperties.abt)
                .addQueryParam(KEY_DEVICE_LANGUAGE, deviceProperties.language)
                .addQueryParam(KEY_LATITUDE, deviceProperties.location?.latitude)
                .addQueryParam(KEY_LONGITUDE, deviceProperties.location?.longitude)
                .apply {
                    // iv and ivt are added together or not at all, only for a non-blank app set
                    // id; ivt is the fixed APP_SET_ID_TYPE.
                    advertisingProperties.appSetId?.takeIf { it.isNotBlank() }?.let {
                        addQueryParam("iv", it)
                            .addQueryParam("ivt", APP_SET_ID_TYPE)
                    }
                }
                .addQueryParam("ddt", deviceProperties.displayMetricsDensity)
                .addQueryParam("dh", deviceProperties.realScreenHeightInPixels)
                .addQueryParam("dw", deviceProperties.realScreenWidthInPixels)
                .addQueryParam(KEY_MANUFACTURER, deviceProperties.manufacturer)
                .addQueryParam(KEY_DEVICE_MODEL, deviceProperties.deviceModel)
                .addQueryParam("dcrr", deviceProperties.networkCarrierName)
                .addQueryParam("t", adCallExtraParams.tParameter())
                .addQueryParam(KEY_OMID_PARTNER_NAME, sdkProperties.omidPartnerName)
                .addQueryParam(KEY_OMID_VERSION, OmidAgent.getVersion())
                .addQueryParam("nt", deviceProperties.networkType.ortbTypeNumber)
                .apply {
                    // Each consent string is sent only when the consent flags return a non-blank
                    // value; otherwise the param is left out entirely.
                    NasConsentFlags.getTcfTcString()?.takeIf { it.isNotBlank() }?.let {
                        addQueryParam("iabtcstring", it)
                    }
                    NasConsentFlags.getUsPrivacyString()?.takeIf { it.isNotBlank() }?.let {
                        addQueryParam("iabuspstring", it)
                    }
                }
                .apply {
                    // These flags are three-state: null omits the param, true sends 1 and false
                    // sends 0.
                    userProperties.tagForChildDirectedTreatment?.also {
                        addQueryParam("tfcd", if (it) 1 else 0)
                    }
                    userProperties.tagForUnderAgeOfConsent?.also {
                        addQueryParam("tfua", if (it) 1 else 0)
                    }
                }.addQueryParam("ua", AnalyticsLogger.userAgent)
                .addQueryParam("nid", userProperties.contentId)
                .addQueryParam(KEY_NAC, nacPreferences.getString("nac", ""))
                .toUri()
                .checkNotNull()
        }
    }

    /**
     * Every request created by this factory shares the same ad parameters and the same signals
     * deferred; only the cancellation token differs per create call.
     */
    internal class RequestFactory(
        private val adParam: AdParam,
        private val signalsBundle: Deferred<Bundle>
    ) : http.RequestFactory {

        override fun create(cancellationToken: CancellationToken?): Request {
            return AdCallRequest(adParam, signalsBundle, cancellationToken)
        }
    }
}
