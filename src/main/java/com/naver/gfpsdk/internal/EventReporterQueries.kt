package com.naver.gfpsdk.internal

import com.naver.gfpsdk.internal.AdSize
import ad.config.ErrorLevel
import ad.core.AdFormat
import android.os.Parcelable
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.mediation.NativeAdResolveResult
import kotlinx.parcelize.Parcelize

/**
 * Holds the query values reported with tracking events.
 *
 * @property creativeType The type of creative to be included in the queries (optional).
 * @property bannerAdSize The banner ad size (optional).
 * @property error The error details associated with the request (optional).
 * @property eventTrackingStatType The event tracking stat type for the request (optional).
 * @property responseTimeMillis The response time in milliseconds (optional).
 * @property adCallResTimeMillis The ad call response time in milliseconds (optional).
 * @property nativeAdResolveResult The result of the native ad resolution (optional).
 * @property elapsedTimeMillis The elapsed time in milliseconds (optional).
 * @property bounceBackTimeMillis The bounce back time in milliseconds (optional).
 */
@Parcelize
data class EventReporterQueries(
    val creativeType: AdFormat? = null,
    val bannerAdSize: AdSize? = null,
    val error: GfpError? = null,
    val eventTrackingStatType: ErrorLevel? = null,
    val responseTimeMillis: Long? = null,
    val adCallResTimeMillis: Long? = null,
    val nativeAdResolveResult: NativeAdResolveResult? = null,
    val elapsedTimeMillis: Long? = null,
    val bounceBackTimeMillis: Long? = null
) : Parcelable {

    /**
     * Returns the tracking query as a map with the keys defined in the companion object.
     *
     * @return A map representation of the tracking query.
     */
    fun toQueryMap(): Map<String, Any?> {
        // Null properties never add a key, so an instance built with all defaults yields an empty
        // map.
        return mutableMapOf<String, Any?>().apply {
            creativeType?.let { put(creativeTypeKey, it) }
            bannerAdSize?.let { put(bannerSizeKey, it) }

            // The error block runs after this line, so when both are set the error's stat
            // overwrites the explicit stat type under the same key.
            eventTrackingStatType?.let { put(eventTrackingStatKey, it) }
            // Code, sub code and message are always written together, even when a value is null,
            // so the error keys appear as a set.
            error?.let {
                put(eventTrackingStatKey, it.stat)
                put(errorCodeKey, it.errorCode)
                put(errorSubCodeKey, it.errorSubCode)
                put(errorMessageKey, it.errorMessage)
            }

            // Negative response times are dropped, not reported; zero is kept. For example, -1
            // leaves the key absent, while 0 is sent as is.
            responseTimeMillis?.takeIf { it >= 0 }?.let { put(responseTimeKey, it) }
            adCallResTimeMillis?.takeIf { it >= 0 }?.let { put(adCallResTimeKey, it) }

            // NOT_PREMIUM is treated like absence, so the premium key is sent only for other
            // results, and it carries the result's value rather than the enum itself.
            nativeAdResolveResult?.takeIf { it != NativeAdResolveResult.NOT_PREMIUM }?.let { put(premiumKey, it.value) }

            // Unlike the response times, elapsed and bounce-back times are passed through without
            // a sign check.
            elapsedTimeMillis?.let { put(elapsedTimeKey, it) }
            bounceBackTimeMillis?.let { put(bounceBackTimeKey, it) }
        }
    }

    companion object {
        /** Key for the creative type in the map. */
        internal const val creativeTypeKey: String = "ct"

        /** Key for the banner size in the map. */
        internal const val bannerSizeKey: String = "sz"

        /** Key for the response time in the map. */
        internal const val responseTimeKey: String = "rt"

        /** Key for the event tracking stat in the map. */
        internal const val eventTrackingStatKey = "st"

        /** Key for the error code in the map. */
        internal const val errorCodeKey = "erc"

        /** Key for the error sub code in the map. */
        internal const val errorSubCodeKey = "ersc"

        /** Key for the error message in the map. */
        internal const val errorMessageKey = "erm"

        /** Key for the ad call response time in the map. */
        internal const val adCallResTimeKey = "t0"

        /** Key for the native ad resolve result in the map. */
        internal const val premiumKey = "prm"

        /** Key for the elapsed time in the map. */
        internal const val elapsedTimeKey = "t2"

        /** Key for the bounce back time in the map. */
        internal const val bounceBackTimeKey = "bbt"
    }

    /**
     * Every field starts null, and a setter not called leaves its key out of the map. Calling a
     * setter twice keeps the last value.
     */
    class Builder() {
        private var creativeType: AdFormat? = null
        private var bannerAdSize: AdSize? = null
        private var error: GfpError? = null
        private var eventTrackingStatType: ErrorLevel? = null
        private var responseTimeMillis: Long? = null
        private var adCallResTimeMillis: Long? = null
        private var nativeAdResolveResult: NativeAdResolveResult? = null
        private var elapsedTimeMillis: Long? = null
        private var bounceBackTimeMillis: Long? = null

        fun setCreativeType(creativeType: AdFormat) = apply {
            this.creativeType = creativeType
        }

        fun setBounceBackTimeMillis(bounceBackTimeMillis: Long) = apply {
            this.bounceBackTimeMillis = bounceBackTimeMillis
        }

        fun setElapsedTimeMillis(elapsedTimeMillis: Long) = apply {
            this.elapsedTimeMillis = elapsedTimeMillis
        }

        fun setResponseTimeMillis(responseTimeMillis: Long) = apply {
            this.responseTimeMillis = responseTimeMillis
        }

        /**
         * This setter and the native result setter accept null, so a caller can clear a value
         * previously set.
         */
        fun setBannerAdSize(bannerAdSize: AdSize?) = apply {
            this.bannerAdSize = bannerAdSize
        }

        fun setError(error: GfpError) = apply {
            this.error = error
        }

        fun setEventTrackingStatType(eventTrackingStatType: ErrorLevel) = apply {
            this.eventTrackingStatType = eventTrackingStatType
        }

        fun setAdCallResTimeMillis(adCallResTimeMillis: Long) = apply {
            this.adCallResTimeMillis = adCallResTimeMillis
        }

        fun setNativeAdResolveResult(nativeAdResolveResult: NativeAdResolveResult?) = apply {
            this.nativeAdResolveResult = nativeAdResolveResult
        }

        /**
         * Each call returns a new instance, so the builder can be reused after building.
         */
        fun build(): EventReporterQueries {
            return EventReporterQueries(
                creativeType = creativeType,
                bannerAdSize = bannerAdSize,
                error = error,
                eventTrackingStatType = eventTrackingStatType,
                responseTimeMillis = responseTimeMillis,
                adCallResTimeMillis = adCallResTimeMillis,
                nativeAdResolveResult = nativeAdResolveResult,
                elapsedTimeMillis = elapsedTimeMillis,
                bounceBackTimeMillis = bounceBackTimeMillis
            )
        }
    }
}
