/*
 * Declares the resolved form of one ad: identity, descriptive metadata, tracking URL lists,
 * verification and category data, its creatives, pod placement and wrapper flags. It is Parcelable
 * and also acts as a companion source and impression tracker through the interfaces it extends.
 */
package com.naver.ads.video.vast

import ads.outstream.ui.AdCompanionSource
import android.os.Parcelable
import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression
import com.naver.ads.video.vast.ImpressionTrackable
import ads.ContentType

interface ResolvedAd :
    ImpressionTrackable,
    AdCompanionSource,
    Parcelable {

    val id: String?
    val sequence: Int?
    val adType: ContentType?
    override val impressionUrlTemplates: List<String>
    val adSystem: AdSystem?
    val adTitle: String?
    val description: String?
    val advertiser: Advertiser?
    val errorUrlTemplates: List<String>
    val pricing: Pricing?
    val survey: String?
    val viewableImpression: ViewableImpression?
    val adVerifications: List<Verification>
    val categories: List<Category>
    val blockedAdCategories: List<String>
    val creatives: List<ResolvedCreative>
    val extensions: List<Extension>
    /**
     * Non-null, unlike adChoices, so every implementation must supply pod information.
     */
    val adPodInfo: ResolvedAdPodInfo
    val adChoices: ResolvedAdChoices?
    val allowMultipleAds: Boolean
    val followAdditionalWrappers: Boolean
    /**
     * Nullable, unlike the two flags above it, so an unset value stays distinguishable from false.
     */
    val fallbackOnNoAd: Boolean?
    val adServingId: String?
    val expires: Int?
}
