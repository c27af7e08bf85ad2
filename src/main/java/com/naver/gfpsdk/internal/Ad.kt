/*
 * Turns a JSON ad description into an immutable, parcelable Ad value, handing the nested ad info
 * and event tracking objects to their own converters. The companion has two factories that read
 * the same key constants in the same order. They differ only in that the second passes a slot link
 * into the ad info parser. Both return null for a null input and for any exception raised while
 * building the object.
 */
package com.naver.gfpsdk.internal

import android.os.Parcelable
import com.naver.gfpsdk.internal.JsonConverter
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

/**
 * 광고 객체를 나타내는 클래스.
 */
@Parcelize
data class Ad(
    val encrypted: String,
    val connectionType: String,
    val adProviderName: String,
    val adInfo: AdInfo?,
    val eventTracking: EventTracking?,
    val creativeType: String,
    val renderType: String,
    val layoutType: String,
    val videoOutput: String,
    val vastSkippable: Boolean,
    val vastMaxRedirect: Int
) : Parcelable {

    /**
     * The companion is the JsonConverter for Ad, so code that needs a converter can be given Ad
     * itself; the KEY_ constants are the JSON field names both factories read.
     */
    companion object : JsonConverter<Ad> {
        const val KEY_ENCRYPTED = "encrypted"
        const val KEY_CONNECTION_TYPE = "connectionType"
        const val KEY_AD_PROVIDER_NAME = "adProviderName"
        const val KEY_AD_INFO = "adInfo"
        const val KEY_EVENT_TRACKING = "eventTracking"
        const val KEY_CREATIVE_TYPE = "creativeType"
        const val KEY_RENDER_TYPE = "renderType"
        const val KEY_LAYOUT_TYPE = "layoutType"
        const val KEY_VIDEO_OUTPUT = "videoOutput"
        const val KEY_VAST_SKIPPABLE = "vastSkippable"
        const val KEY_VAST_MAX_REDIRECT = "vastMaxRedirect"

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): Ad? {
            // A null json short-circuits to null before any field is read.
            return json?.let {
                // The opt* getters fill in defaults instead of throwing, so a missing
                // vastMaxRedirect becomes 0 and a missing vastSkippable becomes false. runCatching
                // only catches failures from the nested parsers or the constructor, returning
                // null.
                runCatching {
                    // Arguments are positional, so their order must follow the constructor's
                    // parameter list exactly.
                    Ad(
                        json.optString(KEY_ENCRYPTED),
                        json.optString(KEY_CONNECTION_TYPE),
                        json.optString(KEY_AD_PROVIDER_NAME),
                        AdInfo.createFromJSONObject(json.optJSONObject(KEY_AD_INFO)),
                        EventTracking.createFromJSONObject(json.optJSONObject(KEY_EVENT_TRACKING)),
                        json.optString(KEY_CREATIVE_TYPE),
                        json.optString(KEY_RENDER_TYPE),
                        json.optString(KEY_LAYOUT_TYPE),
                        json.optString(KEY_VIDEO_OUTPUT),
                        json.optBoolean(KEY_VAST_SKIPPABLE),
                        json.optInt(KEY_VAST_MAX_REDIRECT)
                    )
                }.getOrNull()
            }
        }

        /**
         * 컨텍스트 인식 파싱
         * @param json JSON 데이터
         * @param link 슬롯이 쓰는 광고 링크
         * @return 파싱된 Ad 객체, 실패 시 null
         */
        @JvmStatic
        fun createFromJSONObjectWithLink(json: JSONObject?, link: NativeData.Link?): Ad? {
            // Same as createFromJSONObject, except adInfo is parsed through
            // createFromJSONObjectWithLink with the given link. Event tracking still goes through the plain parser.
            return json?.let {
                // Failures here are turned into null just as in createFromJSONObject.
                runCatching {
                    Ad(
                        json.optString(KEY_ENCRYPTED),
                        json.optString(KEY_CONNECTION_TYPE),
                        json.optString(KEY_AD_PROVIDER_NAME),
                        AdInfo.createFromJSONObjectWithLink(json.optJSONObject(KEY_AD_INFO), link),
                        EventTracking.createFromJSONObject(json.optJSONObject(KEY_EVENT_TRACKING)),
                        json.optString(KEY_CREATIVE_TYPE),
                        json.optString(KEY_RENDER_TYPE),
                        json.optString(KEY_LAYOUT_TYPE),
                        json.optString(KEY_VIDEO_OUTPUT),
                        json.optBoolean(KEY_VAST_SKIPPABLE),
                        json.optInt(KEY_VAST_MAX_REDIRECT)
                    )
                }.getOrNull()
            }
        }
    }
}
