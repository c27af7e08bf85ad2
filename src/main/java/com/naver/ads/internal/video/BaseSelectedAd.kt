/*
 * Turns a ResolvedAd into a SelectedAd in one of two ways. createSuggestedAd picks the first
 * linear creative, or else the first non-linear one, and leaves media files untouched.
 * createOptimizedAd selects whichever linear or non-linear creative comes first and runs linear
 * ones through filterAndSortMediaFiles. It returns a linear or non-linear TypedSelectedAd, and
 * throws when neither kind exists. Every result copies the ad's fields through BaseSelectedAd and
 * tracks events through AdEventTracker.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedAd
import com.naver.ads.video.vast.ResolvedAdChoices
import com.naver.ads.video.vast.ResolvedAdPodInfo
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.SelectedAd
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression
import java.util.Collections
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import app.concurrent.Preconditions
import ads.ContentType
import ads.DeliveryMode
import app.video.ads.MediaFileComparators
import app.video.ads.VideoAdsOptimizationOptions

abstract class BaseSelectedAd(ad: ResolvedAd) : AdEventTracker(ad), SelectedAd {
    override val id = ad.id
    override val impressionUrlTemplates: List<String> = ad.impressionUrlTemplates
    override val sequence: Int? = ad.sequence
    override val adPodInfo: ResolvedAdPodInfo = ad.adPodInfo
    override val adType: ContentType? = ad.adType
    override val adServingId: String? = ad.adServingId
    override val categories: List<Category> = ad.categories
    override val expires: Int? = ad.expires
    override val viewableImpression: ViewableImpression? = ad.viewableImpression
    override val adSystem: AdSystem? = ad.adSystem
    override val adTitle: String? = ad.adTitle
    override val description: String? = ad.description
    override val advertiser: Advertiser? = ad.advertiser
    override val pricing: Pricing? = ad.pricing
    override val survey: String? = ad.survey
    override val errorUrlTemplates: List<String> = ad.errorUrlTemplates
    /**
     * Only creatives is copied into a new list, so later changes to the ad's own list are not seen
     * here; the other lists keep the ad's references.
     */
    override val creatives: List<ResolvedCreative> = ad.creatives.toMutableList()
    override val extensions: List<Extension> = ad.extensions
    override val adVerifications: List<Verification> = ad.adVerifications
    override val blockedAdCategories: List<String> = ad.blockedAdCategories
    override val followAdditionalWrappers: Boolean = ad.followAdditionalWrappers
    override val allowMultipleAds: Boolean = ad.allowMultipleAds
    override val fallbackOnNoAd: Boolean? = ad.fallbackOnNoAd
    override val adChoices: ResolvedAdChoices? = ad.adChoices

    /**
     * Recomputed from creatives on every read, and empty when the ad has no companion creative.
     */
    val companions: List<ResolvedCompanion>
        get() = creatives.filterIsInstance<ResolvedCompanion>()

    /**
     * A selected ad bound to one creative of type T and the tracker that reports that creative's
     * events.
     */
    abstract class TypedSelectedAd<T : ResolvedCreative>(ad: ResolvedAd) : BaseSelectedAd(ad) {
        abstract val creative: T
        abstract val tracker: CreativeTracker
    }

    /**
     * Either suggested value may be null when the ad has no linear or non-linear creative.
     * Parcelize writes only the three constructor values, and the ignored properties below come
     * back from their initializers.
     */
    @Parcelize
    class SuggestedCreativeAd(
        val ad: ResolvedAd,
        val suggestedCreative: ResolvedCreative?,
        val suggestedCreativeTracker: CreativeTracker?
    ) : BaseSelectedAd(ad) {
        /**
         * Dimensions and bitrate stay zero and isLinear stays false, whatever kind the suggested
         * creative is.
         */
        @IgnoredOnParcel
        override val linearBitrate: Int = 0

        @IgnoredOnParcel
        override val linearWidth: Int = 0

        @IgnoredOnParcel
        override val linearHeight: Int = 0

        @IgnoredOnParcel
        override val nonLinearWidth: Int = 0

        @IgnoredOnParcel
        override val nonLinearHeight: Int = 0

        @IgnoredOnParcel
        override val isLinear: Boolean = false
    }

    companion object {
        @JvmStatic
        fun createSuggestedAd(ad: ResolvedAd): SuggestedCreativeAd {
            // A linear creative wins regardless of list order. For creatives [NonLinear A, Linear
            // B] the suggestion is B.
            val suggestedLinear = ad.creatives.filterIsInstance<ResolvedLinear>().getOrNull(0)
            val suggestedNonLinear = ad.creatives.filterIsInstance<ResolvedNonLinear>().getOrNull(0)
            val suggestedCreative: ResolvedCreative? = suggestedLinear ?: suggestedNonLinear
            val eventTracker = AdEventTracker(ad)
            // The tracker comes from a separate AdEventTracker built on the same ad, and it is
            // null when there is no creative.
            val tracker = if (suggestedCreative != null) eventTracker.getCreativeTracker(suggestedCreative) else null
            return SuggestedCreativeAd(ad, suggestedCreative, tracker)
        }

        @JvmStatic
        fun createOptimizedAd(ad: ResolvedAd, optimizationOptions: VideoAdsOptimizationOptions): TypedSelectedAd<*> {
            // The list starts with the companions. The loop then appends each linear creative, as
            // its filtered copy, and each non-linear creative in order, dropping any other type.
            // For example, [Linear L, Companion C, NonLinear N] becomes [C, L', N].
            val companions = ArrayList<ResolvedCreative>(ad.creatives.filterIsInstance<ResolvedCompanion>())
            var selectedLinear: ResolvedLinear? = null
            var hasLinear = false
            var selectedNonLinear: ResolvedNonLinear? = null
            var hasNonLinear = false

            // The first linear or non-linear creative becomes the selected one.
            ad.creatives.forEach { creative ->
                when (creative) {
                    is ResolvedLinear -> {
                        val linear = filterAndSortMediaFiles(creative, optimizationOptions)
                        companions.add(linear)
                        // The guard reads both flags. For [NonLinear A, Linear B], A is selected
                        // and B is only appended to the list, which gives a non-linear ad.
                        if (!hasLinear && !hasNonLinear) {
                            selectedLinear = linear
                            hasLinear = true
                        }
                    }
                    is ResolvedNonLinear -> {
                        companions.add(creative)
                        if (!hasNonLinear && !hasLinear) {
                            selectedNonLinear = creative
                            hasNonLinear = true
                        }
                    }
                }
            }

            val resolvedAd = AdBuildResult.ResolvedAdImpl(ad, companions)
            return when {
                // The first surviving media file must exist, and it is a streaming one if any
                // survived. When filtering removed every file it is null, and checkNotNull is
                // given 'MediaFile is required.'.
                selectedLinear != null -> LinearCreative(resolvedAd, selectedLinear!!, Preconditions.checkNotNull(selectedLinear!!.mediaFiles.getOrNull(0), "MediaFile is required."), optimizationOptions.maxBitrateKbps)
                selectedNonLinear != null -> ParcelableNonLinearAd(resolvedAd, selectedNonLinear!!)
                else -> throw IllegalStateException("Required at least on of the following creatives: Linear, NonLinear.")
            }
        }

        // Keeps media files with a supported mime type and a uri; streaming files come first,
        // followed by progressive files ordered by bitrate.
        fun filterAndSortMediaFiles(linear: ResolvedLinear, optimizationOptions: VideoAdsOptimizationOptions): ResolvedLinear {
            val mediaFiles = linear.mediaFiles.toMutableList()
            val mimeTypes = optimizationOptions.mimeTypes
            val progressive = mutableListOf<MediaFile>()
            val streaming = mutableListOf<MediaFile>()
            // A file survives only if its type equals one of the configured mime type strings and
            // its uri is not blank. Delivery modes other than the two below are dropped as well.
            val filteredFiles = mediaFiles
                .filter { it.type in mimeTypes.map { mimeType -> mimeType.mimeType } && it.uri.isNotBlank() }
            filteredFiles.forEach { mediaFile ->
                when (mediaFile.delivery) {
                    DeliveryMode.PROGRESSIVE -> progressive.add(mediaFile)
                    DeliveryMode.STREAMING -> streaming.add(mediaFile)
                    else -> Unit
                }
            }
            // Only progressive files are sorted, and streaming files keep their order. For
            // example, filtered [P1, S1, P2, S2] gives S1 and S2, then P1 and P2 in comparator
            // order.
            Collections.sort(progressive, MediaFileComparators.bestBelowMaxBitrateFirst(optimizationOptions))
            // The input linear's own list is left unchanged. The result wraps the original linear
            // with this rebuilt copy.
            mediaFiles.clear()
            mediaFiles.addAll(streaming + progressive)
            return ResolvedLinearImpl(linear, mediaFiles)
        }
    }
}
