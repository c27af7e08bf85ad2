package com.naver.gfpsdk.internal

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import kotlin.jvm.JvmStatic

@Parcelize
data class AdCallResponse internal constructor(
    val requestId: String,
    val head: Head?,
    val eventTracking: EventTracking?,
    val adUnit: String,
    val ads: List<Ad>,
    val randomNumber: Int,
    val adDuplicationKeys: List<String>,
    val advertiserDomains: List<String>,
    val videoSkipMin: Int,
    val videoSkipAfter: Int,
    val config: SdkConfig?,
) : Parcelable {
    companion object : JsonConverter<AdCallResponse> {
        const val KEY_REQUEST_ID = "requestId"
        const val HEAD_KEY = "head"
        const val EVENT_TRACKING_KEY = "eventTracking"
        const val KEY_AD_UNIT = "adUnit"
        const val ADS_KEY = "ads"
        const val RANDOM_NUMBER_KEY = "randomNumber"
        const val AD_DUPLICATION_KEYS_KEY = "adDuplicationKeys"
        const val ADVERTISER_DOMAINS_KEY = "advertiserDomains"
        const val VIDEO_SKIP_MIN_KEY = "videoSkipMin"
        const val VIDEO_SKIP_AFTER_KEY = "videoSkipAfter"
        const val CONFIG_KEY = "config"

        @JvmStatic
        override fun createFromJSONObject(obj: JSONObject?): AdCallResponse? {
            // No JSON means no response object; callers must handle null.
            if (obj == null) return null
            // Any parse failure in a nested converter or list helper drops the whole response to
            // null.
            return runCatching {
                // Missing strings become empty, missing ints become 0, and missing nested objects
                // give null, so only a thrown exception rejects the response. For example, an
                // object with only "adUnit" set yields empty requestId, 0 for randomNumber and
                // both video skip values, and null head, eventTracking and config.
                AdCallResponse(
                    requestId = obj.optString(KEY_REQUEST_ID),
                    head = Head.createFromJSONObject(obj.optJSONObject(HEAD_KEY)),
                    eventTracking = EventTracking.createFromJSONObject(obj.optJSONObject(EVENT_TRACKING_KEY)),
                    adUnit = obj.optString(KEY_AD_UNIT),
                    ads = toList(obj.optJSONArray(ADS_KEY)) { Ad.createFromJSONObject(it) },
                    randomNumber = obj.optInt(RANDOM_NUMBER_KEY),
                    adDuplicationKeys = toStringList(obj.optJSONArray(AD_DUPLICATION_KEYS_KEY)),
                    advertiserDomains = toStringList(obj.optJSONArray(ADVERTISER_DOMAINS_KEY)),
                    videoSkipMin = obj.optInt(VIDEO_SKIP_MIN_KEY),
                    videoSkipAfter = obj.optInt(VIDEO_SKIP_AFTER_KEY),
                    config = SdkConfig.createFromJSONObject(obj.optJSONObject(CONFIG_KEY))
                )
            }.getOrNull()
        }
    }
}
