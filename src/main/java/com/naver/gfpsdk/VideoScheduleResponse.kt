/*
 * Models a video ad schedule response as parcelable data classes and reads it from org.json
 * objects. The response holds an optional head and error, two ids, and a list of ad breaks, and
 * each ad break holds ad sources. Parsing runs top down, with each nested companion converter
 * building its own part. Every converter returns null for null input or for any exception. A
 * synthetic pre-roll schedule can also be built locally without JSON, and AdBreak turns its
 * second-based values into milliseconds and roll types.
 */
package com.naver.gfpsdk

import ad.config.RollType
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.gfpsdk.internal.JsonConverter
import kotlinx.parcelize.Parcelize
import org.json.JSONObject

@Parcelize
public data class VideoScheduleResponse(
    val head: Head?,
    val requestId: String,
    val videoAdScheduleId: String,
    val adBreaks: List<AdBreak>,
    val error: Error?,
    val startOffsetUse: Int
) : Parcelable {

    companion object : JsonConverter<VideoScheduleResponse> {

        private const val KEY_HEAD = "head"
        private const val KEY_REQUEST_ID = "requestId"
        private const val KEY_VIDEO_AD_SCHEDULE_ID = "videoAdScheduleId"
        private const val KEY_AD_BREAKS = "adBreaks"
        private const val KEY_ERROR = "error"
        private const val KEY_START_OFFSET_USE = "startOffsetUse"

        @JvmStatic
        override fun createFromJSONObject(json: JSONObject?): VideoScheduleResponse? {
            // Any exception thrown while building the object becomes null instead of reaching the
            // caller. A null json also gives null. Keys that are absent fall back to the opt*
            // defaults: an empty string, 0, or a null nested object.
            return json?.runCatching {
                // Head and Error catch their own failures and give null, so a bad nested object
                // leaves that field null rather than dropping the whole response.
                VideoScheduleResponse(
                    Head.createFromJSONObject(optJSONObject(KEY_HEAD)),
                    optString(KEY_REQUEST_ID),
                    optString(KEY_VIDEO_AD_SCHEDULE_ID),
                    toList(optJSONArray(KEY_AD_BREAKS)) { adBreakJson -> AdBreak.createFromJSONObject(adBreakJson) },
                    Error.createFromJSONObject(optJSONObject(KEY_ERROR)),
                    optInt(KEY_START_OFFSET_USE)
                )
            }?.getOrNull()
        }

        /**
         * Builds a schedule without a server response. It holds a single ad break with one ad
         * source per requested ad.
         */
        @JvmStatic
        fun generatePreRollVideoSchedule(
            adUnitId: String,
            numberOfAds: Int,
            isLiveContent: Boolean
        ): VideoScheduleResponse {
            // A blank id, including one made only of whitespace, or a count of zero or less stops
            // generation before any list is built.
            if (adUnitId.isBlank() || numberOfAds < 1) {
                throw IllegalArgumentException("'Ad Unit ID' and 'Number of ADs' are mandatory")
            }

            val adSources = mutableListOf<AdSource>()
            // Source ids run "1" to numberOfAds and withRemindAd is 0. Each delay falls between 0
            // and 4999 ms; for example, a random value of 0.4321 gives floor(2160.5) = 2160.
            for (i in 1..numberOfAds) {
                adSources.add(
                    AdSource(
                        i.toString(), 0, Math.floor(Math.random() * 5 * 1000).toLong(),
                        isLiveContent = isLiveContent
                    )
                )
            }

            // A startDelay of 0 makes this break report PRE_ROLL. A preFetch of 0 makes
            // preFetchMillis 0.
            val adBreaks = listOf(AdBreak("generatedAdBreak", 0, 0, adUnitId, adSources))
            // Head and error are null, both ids are empty strings, and startOffsetUse is 0.
            return VideoScheduleResponse(null, "", "", adBreaks, null, 0)
        }

    }

    @Keep
    @Parcelize
    data class AdBreak(
        val id: String,
        val startDelay: Long,
        val preFetch: Long,
        val adUnitId: String,
        val adSources: List<AdSource>
    ) : Parcelable {

        companion object : JsonConverter<AdBreak> {

            private const val KEY_ID = "id"
            private const val KEY_START_DELAY = "startDelay"
            private const val KEY_PRE_FETCH = "preFetch"
            private const val KEY_AD_UNIT_ID = "adUnitId"
            private const val KEY_AD_SOURCES = "adSources"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): AdBreak? {
                // Absent keys give empty strings and 0 delays. A break missing startDelay
                // therefore counts as a pre-roll.
                return json?.runCatching {
                    AdBreak(
                        optString(KEY_ID),
                        optLong(KEY_START_DELAY),
                        optLong(KEY_PRE_FETCH),
                        optString(KEY_AD_UNIT_ID),
                        toList(optJSONArray(KEY_AD_SOURCES)) { adSourceJson -> AdSource.createFromJSONObject(adSourceJson) }
                    )
                }?.getOrNull()
            }
        }

        // A start delay of 0 marks a pre-roll, -2 a post-roll, anything else a mid-roll.
        val linearAdType: RollType
            get() = when (startDelay) {
                0L -> RollType.PRE_ROLL
                -2L -> RollType.POST_ROLL
                else -> RollType.MID_ROLL
            }

        /**
         * Converts seconds to milliseconds, so 3 becomes 3000. Zero and negative values both give
         * 0.
         */
        val preFetchMillis: Long
            get() = if (preFetch > 0) 1000 * preFetch else 0

        /**
         * Pre-rolls and mid-rolls use startDelay, so 30 gives 30000 ms and a pre-roll always gives
         * 0. A post-roll uses the video length instead, so 120 seconds gives 120000 ms.
         */
        fun getTimeOffsetMillis(videoDurationSec: Long): Long {
            return 1000 * when (linearAdType) {
                RollType.PRE_ROLL, RollType.MID_ROLL -> startDelay
                else -> videoDurationSec
            }
        }
    }

    @Keep
    @Parcelize
    data class AdSource(
        val id: String, val withRemindAd: Int, val delayMills: Long = 0,
        val isLiveContent: Boolean = false
    ) : Parcelable {

        /**
         * Only id and withRemindAd come from JSON. Parsed sources always get delayMills 0 and
         * isLiveContent false; only generatePreRollVideoSchedule sets those two fields.
         */
        companion object : JsonConverter<AdSource> {

            private const val KEY_ID = "id"
            private const val KEY_WITH_REMIND_AD = "withRemindAd"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): AdSource? {
                return json?.runCatching {
                    AdSource(
                        optString(KEY_ID),
                        optInt(KEY_WITH_REMIND_AD)
                    )
                }?.getOrNull()
            }

        }
    }

    @Keep
    @Parcelize
    data class Head(
        val version: String, val description: String
    ) : Parcelable {

        companion object : JsonConverter<Head> {

            private const val KEY_VERSION = "version"
            private const val KEY_DESCRIPTION = "description"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Head? {
                return json?.runCatching {
                    Head(
                        optString(KEY_VERSION),
                        optString(KEY_DESCRIPTION)
                    )
                }?.getOrNull()
            }
        }
    }

    @Keep
    @Parcelize
    data class Error(
        val code: Int, val message: String
    ) : Parcelable {

        companion object : JsonConverter<Error> {
            private const val KEY_CODE = "code"
            private const val KEY_MESSAGE = "message"

            @JvmStatic
            override fun createFromJSONObject(json: JSONObject?): Error? {
                return json?.runCatching {
                    Error(
                        optInt(KEY_CODE),
                        optString(KEY_MESSAGE)
                    )
                }?.getOrNull()
            }
        }
    }

}
