/*
 * Turns one ad-response JSON object into an immutable, parcelable AdInfo. Both companion factories
 * read the same keys. The plain factory parses nativeData first and hands that object's link to
 * every slot. The WithLink variant instead gives a caller-supplied link to both nativeData and the
 * slots. Any exception thrown while parsing makes the factory return null instead of propagating.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
data class AdInfo(
    val adm: String,
    val responseSize: AdSize?,
    val requestSizes: List<AdSize>,
    val sdkRequestInfo: Map<String, String>,
    val timeout: Long,
    val template: String,
    val bidPrice: String,
    val nativeData: NativeData?,
    val adStyle: AdStyle?,
    val adChoice: AdChoice?,
    val expireTime: Long,
    val baseUrl: String?,
    val videoLoadTimeout: Long,
    val rewardedInfo: RewardedInfo?,
    val creativeId: String,
    val slots: List<Ad>,
) : Parcelable {

    /**
     * Not written to the parcel, so it is recomputed from expireTime each time an AdInfo is
     * constructed, including after unparceling. For example, exp 30 becomes 30000.
     */
    @IgnoredOnParcel
    val expireTimeMillis = expireTime * 1000

    /**
     * optString stores "" for an absent baseUrl key, so the blank check is what makes the
     * server-config fallback apply. A value of "" or "  " both resolve to
     * ServerConfig.getGfpServerUrl().
     */
    fun resolveBaseUrl(): String {
        return baseUrl?.takeIf { it.isNotBlank() } ?: ServerConfig.getGfpServerUrl()
    }

    /**
     * The companion object is the JsonConverter for AdInfo, so code holding a JsonConverter can
     * build AdInfo through createFromJSONObject.
     */
    companion object : JsonConverter<AdInfo> {

        const val NATIVE_DATA = "nativeData"
        const val AD_STYLE = "adStyle"
        const val AD_CHOICE = "adchoice"
        const val EXP = "exp"
        const val BASE_URL = "baseUrl"
        const val VIDEO_LOAD_TIMEOUT = "videoLoadTimeout"
        const val REWARDED_INFO = "rewardedInfo"
        const val KEY_CREATIVE_ID = "crid"
        const val SLOTS = "slots"
        const val KEY_ADM = "adm"
        const val RESPONSE_SIZE = "responseSize"
        const val REQUEST_SIZES = "requestSizes"
        const val SDK_REQUEST_INFO = "sdkRequestInfo"
        const val TIMEOUT = "timeout"
        const val KEY_TEMPLATE = "template"
        const val KEY_BID_PRICE = "bidPrice"

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): AdInfo? {
            if (json == null) return null
            // runCatching wraps every nested factory and the toList/toMap helpers. A throw from
            // any of them discards the whole AdInfo rather than yielding a partial one.
            return runCatching {
                // nativeData is parsed before the constructor call so that its link can be passed
                // to each slot below.
                val nativeData = NativeData.createFromJSONObject(json.optJSONObject(NATIVE_DATA))
                // The org.json opt accessors return defaults for absent keys: "" for strings and 0
                // for longs. As a result, only the nested objects built by other factories can end
                // up null.
                AdInfo(
                    adm = json.optString(KEY_ADM),
                    responseSize = AdSize.createFromJSONObject(json.optJSONObject(RESPONSE_SIZE)),
                    requestSizes = toList(json.optJSONArray(REQUEST_SIZES)) { AdSize.createFromJSONObject(it) },
                    sdkRequestInfo = toMap(json.optJSONObject(SDK_REQUEST_INFO)),
                    timeout = json.optLong(TIMEOUT),
                    template = json.optString(KEY_TEMPLATE),
                    bidPrice = json.optString(KEY_BID_PRICE),
                    nativeData = nativeData,
                    adStyle = AdStyle.createFromJSONObject(json.optJSONObject(AD_STYLE)),
                    adChoice = AdChoice.createFromJSONObject(json.optJSONObject(AD_CHOICE)),
                    expireTime = json.optLong(EXP),
                    baseUrl = json.optString(BASE_URL),
                    videoLoadTimeout = json.optLong(VIDEO_LOAD_TIMEOUT),
                    rewardedInfo = RewardedInfo.createFromJSONObject(json.optJSONObject(REWARDED_INFO)),
                    creativeId = json.optString(KEY_CREATIVE_ID),
                    slots = toList(json.optJSONArray(SLOTS)) {
                        // Each slot receives the link of this object's own nativeData. If
                        // nativeData is absent, the slot receives null.
                        Ad.createFromJSONObjectWithLink(it, nativeData?.link)
                    },
                )
            }.getOrNull()
        }

        /**
         * Same mapping as createFromJSONObject, except that the supplied link, which may be null,
         * overrides any link from this JSON. Both nativeData and every slot receive it.
         */
        @JvmStatic
        fun createFromJSONObjectWithLink(json: JSONObject?, link: NativeData.Link?): AdInfo? {
            if (json == null) return null
            return runCatching {
                val nativeData = NativeData.createFromJSONObjectWithLink(json.optJSONObject(NATIVE_DATA), link)
                // Slots do not depend on nativeData here, because both use the passed link. They
                // are still built inside runCatching, so a failing slot also produces null.
                val slots = toList(json.optJSONArray(SLOTS)) { Ad.createFromJSONObjectWithLink(it, link) }
                AdInfo(
                    adm = json.optString(KEY_ADM),
                    responseSize = AdSize.createFromJSONObject(json.optJSONObject(RESPONSE_SIZE)),
                    requestSizes = toList(json.optJSONArray(REQUEST_SIZES)) { AdSize.createFromJSONObject(it) },
                    sdkRequestInfo = toMap(json.optJSONObject(SDK_REQUEST_INFO)),
                    timeout = json.optLong(TIMEOUT),
                    template = json.optString(KEY_TEMPLATE),
                    bidPrice = json.optString(KEY_BID_PRICE),
                    nativeData = nativeData,
                    adStyle = AdStyle.createFromJSONObject(json.optJSONObject(AD_STYLE)),
                    adChoice = AdChoice.createFromJSONObject(json.optJSONObject(AD_CHOICE)),
                    expireTime = json.optLong(EXP),
                    baseUrl = json.optString(BASE_URL),
                    videoLoadTimeout = json.optLong(VIDEO_LOAD_TIMEOUT),
                    rewardedInfo = RewardedInfo.createFromJSONObject(json.optJSONObject(REWARDED_INFO)),
                    creativeId = json.optString(KEY_CREATIVE_ID),
                    slots = slots,
                )
            }.getOrNull()
        }
    }

}
