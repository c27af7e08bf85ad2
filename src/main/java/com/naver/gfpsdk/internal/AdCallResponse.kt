/*
 * Turns the ad call's JSON reply into an immutable, Parcelable snapshot. The companion's
 * createFromJSONObject reads each top-level key with org.json's opt getters. It hands nested
 * objects and arrays to the converters of Head, EventTracking, Ad and SdkConfig and to the toList
 * and toStringList helpers, then builds the data class in one step. Absent keys take the opt
 * defaults instead of failing.
 */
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
        override fun createFromJSONObject(json: JSONObject?): AdCallResponse? {
            if (json == null) return null
            // Any exception thrown while building, including one from a nested converter or list
            // helper, makes the whole result null rather than a partly filled response.
            return runCatching {
                // Example: a reply carrying only requestId yields that id, an empty adUnit and 0
                // for randomNumber, videoSkipMin and videoSkipAfter.
                AdCallResponse(
                    requestId = json.optString(KEY_REQUEST_ID),
                    head = Head.createFromJSONObject(json.optJSONObject(HEAD_KEY)),
                    eventTracking = EventTracking.createFromJSONObject(json.optJSONObject(EVENT_TRACKING_KEY)),
                    adUnit = json.optString(KEY_AD_UNIT),
                    ads = toList(json.optJSONArray(ADS_KEY)) { Ad.createFromJSONObject(it) },
                    randomNumber = json.optInt(RANDOM_NUMBER_KEY),
                    adDuplicationKeys = toStringList(json.optJSONArray(AD_DUPLICATION_KEYS_KEY)),
                    advertiserDomains = toStringList(json.optJSONArray(ADVERTISER_DOMAINS_KEY)),
                    videoSkipMin = json.optInt(VIDEO_SKIP_MIN_KEY),
                    videoSkipAfter = json.optInt(VIDEO_SKIP_AFTER_KEY),
                    config = SdkConfig.createFromJSONObject(json.optJSONObject(CONFIG_KEY))
                )
            }.getOrNull()
        }
    }
}
