/*
 * Describes a resolved non-linear creative: optional sizes and scaling flags, a minimum suggested
 * duration, and static, iframe and HTML resources.
 */
package com.naver.ads.video.vast

import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.CompanionResources
import com.naver.ads.video.vast.Clickable

/**
 * Re-lists Clickable alongside ResolvedCreative, which already extends it.
 */
interface ResolvedNonLinear :
    ResolvedCreative,
    Clickable,
    CompanionResources {

    override val clickThroughUrlTemplate: String?
    override val clickTrackingUrlTemplates: List<String>
    override val customClickUrlTemplates: List<String>
    /**
     * These sizes are nullable here, whereas a companion's width and height are required.
     */
    val width: Int?
    val height: Int?
    val expandedWidth: Int?
    val expandedHeight: Int?
    val scalable: Boolean?
    val maintainAspectRatio: Boolean?
    val minSuggestedDuration: Long
    override val staticResources: List<StaticResource>
    override val iFrameResources: List<String>
    override val htmlResources: List<String>
}
