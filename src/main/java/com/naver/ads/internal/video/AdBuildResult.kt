package com.naver.ads.internal.video

import android.os.Parcelable
import ads.ContentType
import app.video.ads.VideoAdLoadError
import com.naver.ads.internal.video.AdAccumulator.InlineAdState
import com.naver.ads.internal.video.AdAccumulator.WrapperErrorState
import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedAdPodInfo
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression
import kotlinx.parcelize.Parcelize

/**
 * A build result is either a fully resolved inline ad or the error left by a wrapper that failed to
 * resolve. Being sealed, a when over it needs only these two branches.
 */
internal sealed class AdBuildResult {

    /**
     * The ad can be passed through a Parcel. The mutable adChoices and adPodInfo are constructor
     * properties, so their current values are written along with the rest.
     */
    @Parcelize
    internal data class ResolvedAdImpl(
        override val id: String?,
        override val sequence: Int?,
        override val adType: ContentType?,
        override val adServingId: String?,
        override val categories: List<Category>,
        override val expires: Int?,
        override val viewableImpression: ViewableImpression?,
        override val adSystem: AdSystem?,
        override val adTitle: String?,
        override val description: String?,
        override val advertiser: Advertiser?,
        override val pricing: Pricing?,
        override val survey: String?,
        override val errorUrlTemplates: List<String>,
        override val impressionUrlTemplates: List<String>,
        override val creatives: List<ResolvedCreative>,
        override val extensions: List<Extension>,
        override val adVerifications: List<Verification>,
        override val blockedAdCategories: List<String>,
        override val followAdditionalWrappers: Boolean,
        override val allowMultipleAds: Boolean,
        override val fallbackOnNoAd: Boolean?,
        override var adChoices: ResolvedAdChoices? = null,
        override var adPodInfo: ResolvedAdPodInfo = ResolvedAdPodInfoImpl()
    ) : AdBuildResult(), ResolvedAd, Parcelable {

        /**
         * Maps an inline builder state into an immutable ad, each creative entry built into its
         * resolved form. The builder's errors and impressions lists become errorUrlTemplates and
         * impressionUrlTemplates.
         */
        constructor(builder: InlineAdState) : this(
            id = builder.id,
            sequence = builder.sequence,
            adType = builder.adType,
            adServingId = builder.adServingId,
            categories = builder.categories,
            expires = builder.expires,
            viewableImpression = builder.viewableImpression,
            adSystem = builder.adSystem,
            adTitle = builder.adTitle,
            description = builder.description,
            advertiser = builder.advertiser,
            pricing = builder.pricing,
            survey = builder.survey,
            errorUrlTemplates = builder.errors,
            impressionUrlTemplates = builder.impressions,
            creatives = builder.creatives.map { it.build() }.toMutableList(),
            extensions = builder.extensions,
            adVerifications = builder.adVerifications,
            blockedAdCategories = builder.blockedAdCategories.toList(),
            followAdditionalWrappers = builder.followAdditionalWrappers,
            allowMultipleAds = builder.allowMultipleAds,
            fallbackOnNoAd = builder.fallbackOnNoAd,
        )

        /**
         * Copies an existing ad but swaps in a new creative list. adChoices is carried over, while
         * adPodInfo is not passed and resets to a fresh ResolvedAdPodInfoImpl, so any pod
         * position set on the source ad is lost in the copy.
         */
        constructor(ad: ResolvedAd, newCreatives: List<ResolvedCreative>) : this(
            id = ad.id,
            sequence = ad.sequence,
            adType = ad.adType,
            adServingId = ad.adServingId,
            categories = ad.categories,
            expires = ad.expires,
            viewableImpression = ad.viewableImpression,
            adSystem = ad.adSystem,
            adTitle = ad.adTitle,
            description = ad.description,
            advertiser = ad.advertiser,
            pricing = ad.pricing,
            survey = ad.survey,
            errorUrlTemplates = ad.errorUrlTemplates,
            impressionUrlTemplates = ad.impressionUrlTemplates,
            creatives = newCreatives,
            extensions = ad.extensions,
            adVerifications = ad.adVerifications,
            blockedAdCategories = ad.blockedAdCategories,
            followAdditionalWrappers = ad.followAdditionalWrappers,
            allowMultipleAds = ad.allowMultipleAds,
            fallbackOnNoAd = ad.fallbackOnNoAd,
            adChoices = ad.adChoices,
        )

        // Printed under the short name "Resolved" rather than the class name.
        override fun toString(): String {
            // Lists every constructor property in declaration order. A new property must be added
            // here by hand, because this override replaces the generated data class toString.
            return "Resolved(id=" + id + ", sequence=" + sequence + ", adType=" + adType +
                ", adServingId=" + adServingId + ", categories=" + categories + ", expires=" +
                expires + ", viewableImpression=" + viewableImpression + ", adSystem=" + adSystem +
                ", adTitle=" + adTitle + ", description=" + description + ", advertiser=" +
                advertiser + ", pricing=" + pricing + ", survey=" + survey + ", errorUrlTemplates=" +
                errorUrlTemplates + ", impressionUrlTemplates=" + impressionUrlTemplates +
                ", creatives=" + creatives + ", extensions=" + extensions + ", adVerifications=" +
                adVerifications + ", blockedAdCategories=" + blockedAdCategories +
                ", followAdditionalWrappers=" + followAdditionalWrappers + ", allowMultipleAds=" +
                allowMultipleAds + ", fallbackOnNoAd=" + fallbackOnNoAd + ", adChoices=" +
                adChoices + ", adPodInfo=" + adPodInfo + ")"
        }
    }

    /**
     * Holds only the error, error URL templates and extensions of a wrapper that failed. It
     * implements RejectedAd rather than ResolvedAd, so it carries no creatives or other
     * inline fields.
     */
    internal class FailedWrapper(
        builder: WrapperErrorState
    ) : AdBuildResult(), RejectedAd {

        /**
         * Captured once at construction. Later changes to the builder's error field are not seen
         * through error.
         */
        private val loadError: VideoAdLoadError = builder.error
        private val errorUrls: List<String> = builder.errors
        private val extensionList: List<Extension> = builder.extensions

        /**
         * Exposes the wrapper's AdError under the rejected ad's error name.
         */
        override val error: VideoAdLoadError
            get() = loadError

        override val errorUrlTemplates: List<String>
            get() = errorUrls

        override val extensions: List<Extension>
            get() = extensionList
    }
}
