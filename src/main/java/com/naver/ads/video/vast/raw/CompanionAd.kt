/*
 * Exposes a parsed companion ad: its slot size, optional asset and expanded sizes, the resources
 * it can render, click URLs and tracking events.
 */
package com.naver.ads.video.vast.raw

import com.naver.ads.video.vast.ResolvedCompanion

/** Class representation of the VAST `Companion` element. */
interface CompanionAd {
    /**
     * Width and height are non-null, unlike the asset and expanded sizes.
     */
    val width: Int
    val height: Int
    val id: String?
    val assetWidth: Int?
    val assetHeight: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val adSlotId: String?
    val renderingMode: ResolvedCompanion.RenderingMode
    val staticResources: List<StaticResource>
    val iFrameResources: List<String>
    val htmlResources: List<String>
    val adParameters: AdParameters?
    val altText: String?
    val companionClickTrackings: List<String>
    val companionClickThrough: String?
    val trackingEvents: List<Tracking>
}
