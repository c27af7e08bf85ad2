/*
 * Declares the read-only view of a parsed VAST InLine ad: its source and descriptive data,
 * tracking URL lists, verifications, creatives, extensions and viewability URLs.
 */
package com.naver.ads.internal.video.ads

import com.naver.ads.video.vast.raw.AdSystem
import com.naver.ads.video.vast.raw.Advertiser
import com.naver.ads.video.vast.raw.Category
import com.naver.ads.video.vast.raw.Creative
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Pricing
import com.naver.ads.video.vast.raw.Verification
import com.naver.ads.video.vast.raw.ViewableImpression

/** Class representation of the VAST `InLine` element. */
interface InLine {
    val adSystem: AdSystem?
    val adTitle: String?
    val impressions: List<String>
    val adServingId: String?
    val categories: List<Category>
    val description: String?
    val advertiser: Advertiser?
    val pricing: Pricing?
    val survey: String?
    val errors: List<String>
    val adVerifications: List<Verification>
    val creatives: List<Creative>
    /**
     * Entries may be XmlElement trees, which keep extension markup exactly as it appears in the
     * document.
     */
    val extensions: List<Extension>
    val viewableImpression: ViewableImpression?
    val expires: Int?
}
