/*
 * Holds the options for one video ad request and lets them be changed through a Builder. The
 * request is an immutable parcelable data class. buildUpon seeds a Builder from its values,
 * setters replace the pending values, and build creates a new request. adChoiceNeeded and
 * alteredPrivacyUrl are left out of the parcel and computed from extra in the initializer, so they
 * are derived again whenever a request is constructed, including on unparcelling.
 */
package com.naver.ads.video

import android.os.Bundle
import android.os.Parcelable
import ad.media.VastCallback
import com.naver.gfpsdk.internal.AdChoice
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoAdsRequest(
    val source: VideoAdsRequestSource,
    val adWillAutoPlay: Boolean = true,
    val adWillPlayMuted: Boolean = false,
    override val allowMultipleAds: Boolean = DEFAULT_ALLOW_MULTIPLE_ADS,
    override val maxRedirects: Int = DEFAULT_MAX_REDIRECTS,
    override val vastLoadTimeout: Long = DEFAULT_VAST_LOAD_TIMEOUT,
    val inStreamAd: Boolean = true,
    val contentProgressProvider: AdChoice? = null,
    val contentDuration: Float? = -1f,
    val contentUrl: String? = null,
    val useVideoClicksTag: Boolean = true,
    val extra: Bundle? = null,
) : VastCallback, Parcelable {
    /**
     * Yields 0 when extra is null, through the elvis, or when the key is absent, because getInt
     * returns 0 for a missing key.
     */
    @IgnoredOnParcel
    override val adChoiceNeeded: Int = extra?.getInt(KEY_AD_CHOICE_NEEDED) ?: 0
    /**
     * Null when extra is null or holds no string under this key.
     */
    @IgnoredOnParcel
    override val alteredPrivacyUrl: String? = extra?.getString(KEY_ALTERNATIVE_PRIVACY_URL)

    /**
     * Returns a Builder with this request's values, so a modified copy can be built while this
     * request stays unchanged.
     */
    fun buildUpon(): Builder = Builder(this)

    companion object {
        const val DEFAULT_ALLOW_MULTIPLE_ADS: Boolean = false
        const val DEFAULT_MAX_REDIRECTS: Int = 5
        const val DEFAULT_VAST_LOAD_TIMEOUT: Long = 5_000L

        // Keys looked up in extra to derive adChoiceNeeded and alteredPrivacyUrl.
        internal const val KEY_AD_CHOICE_NEEDED = "is_ad_choice_needed"
        internal const val KEY_ALTERNATIVE_PRIVACY_URL = "alternative_privacy_url"
    }

    /**
     * The private primary constructor lets a Builder be made only from a source or from an
     * existing request. Each var holds a pending value until build.
     */
    class Builder private constructor(
        val source: VideoAdsRequestSource,
        private var adWillAutoPlay: Boolean,
        private var adWillPlayMuted: Boolean,
        private var allowMultipleAds: Boolean,
        private var maxRedirects: Int,
        private var vastLoadTimeout: Long,
        private var inStreamAd: Boolean,
        private var contentDuration: Float?,
        private var contentUrl: String?,
        private var useVideoClicksTag: Boolean,
        private var extra: Bundle?,
    ) {
        /**
         * Copies the pending values from an existing request. It serves both buildUpon and the
         * source-only constructor.
         */
        internal constructor(adsRequest: VideoAdsRequest) : this(
            source = adsRequest.source,
            adWillAutoPlay = adsRequest.adWillAutoPlay,
            adWillPlayMuted = adsRequest.adWillPlayMuted,
            allowMultipleAds = adsRequest.allowMultipleAds,
            maxRedirects = adsRequest.maxRedirects,
            vastLoadTimeout = adsRequest.vastLoadTimeout,
            inStreamAd = adsRequest.inStreamAd,
            extra = adsRequest.extra,
            contentUrl = adsRequest.contentUrl,
            contentDuration = adsRequest.contentDuration,
            useVideoClicksTag = adsRequest.useVideoClicksTag,
        )

        // Starts from a request holding the defaults for every option.
        constructor(source: VideoAdsRequestSource) : this(VideoAdsRequest(source))

        /**
         * Each setter returns this Builder through apply, so calls chain, e.g.
         * Builder(src).adWillAutoPlay(false).maxRedirects(3).build().
         */
        fun adWillAutoPlay(adWillAutoPlay: Boolean) = apply {
            this.adWillAutoPlay = adWillAutoPlay
        }

        fun adWillPlayMuted(adWillPlayMuted: Boolean) = apply {
            this.adWillPlayMuted = adWillPlayMuted
        }

        fun allowMultipleAds(allowMultipleAds: Boolean) = apply {
            this.allowMultipleAds = allowMultipleAds
        }

        fun maxRedirects(maxRedirects: Int) = apply {
            this.maxRedirects = maxRedirects
        }

        fun vastLoadTimeout(vastLoadTimeout: Long) = apply {
            this.vastLoadTimeout = vastLoadTimeout
        }

        fun inStreamAd(inStreamAd: Boolean) = apply {
            this.inStreamAd = inStreamAd
        }

        fun contentProgressProvider(contentProgressProvider: AdChoice) = apply {
            // The provider is not retained by the builder.
        }

        /**
         * Replaces the default of -1f. The parameter is non-null, so a null duration can only come
         * from the request the builder was seeded with.
         */
        fun contentDuration(contentDuration: Float) = apply {
            this.contentDuration = contentDuration
        }

        fun contentUrl(contentUrl: String) = apply {
            this.contentUrl = contentUrl
        }

        fun useVideoClicksTag(useVideoClicksTag: Boolean) = apply {
            this.useVideoClicksTag = useVideoClicksTag
        }

        /**
         * The Bundle is kept by reference. The derived properties are read from it when build
         * constructs the request.
         */
        fun extra(extra: Bundle) = apply {
            this.extra = extra
        }

        /**
         * Creates a fresh request from the pending values. The builder stays usable, so further
         * setter calls followed by another build give another request.
         */
        fun build(): VideoAdsRequest {
            return VideoAdsRequest(
                source = source,
                adWillAutoPlay = adWillAutoPlay,
                adWillPlayMuted = adWillPlayMuted,
                allowMultipleAds = allowMultipleAds,
                maxRedirects = maxRedirects,
                vastLoadTimeout = vastLoadTimeout,
                inStreamAd = inStreamAd,
                extra = extra,
                contentUrl = contentUrl,
                contentDuration = contentDuration,
                useVideoClicksTag = useVideoClicksTag,
            )
        }
    }
}
