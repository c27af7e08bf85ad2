/*
 * Tracking events are collected as wrappers are merged, and the resolved item is built in one
 * step. The NonLinear's id and apiFramework win over the creative handler's values, and click URLs
 * come only from the NonLinear.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.raw.Creative
import com.naver.ads.video.vast.raw.NonLinear
import com.naver.ads.video.vast.raw.Tracking

/**
 * One NonLinear of a creative on its way to a ResolvedNonLinear: the NonLinearAds' tracking
 * events, then those of the enclosing wrappers; the wrappers' linear clicks do not apply to it.
 */
internal class NonLinearAdBuilder(
    private val creative: Creative,
    private val nonLinear: NonLinear
) : CreativeHandler<ResolvedNonLinear>(creative) {

    /**
     * Starts from a copy of the NonLinearAds' events, or an empty list, so merging never alters
     * the creative.
     */
    private val trackingEvents: MutableList<Tracking> =
        creative.nonLinearAds?.trackingEvents.orEmpty().toMutableList()

    /**
     * Each wrapper's events go after those already held, in the order merge is called.
     */
    override fun merge(resolvedWrapper: WrapperData) {
        trackingEvents.addAll(resolvedWrapper.nonLinearTrackingEvents)
    }

    /**
     * For example, a NonLinear without an id takes the creative's id, and custom click URLs are
     * always empty.
     */
    override fun build(): ResolvedNonLinear = ResolvedNonLinearImpl(
        id = nonLinear.id ?: id,
        adId = adId,
        sequence = sequence,
        apiFramework = nonLinear.apiFramework ?: apiFramework,
        universalAdIds = universalAdIds,
        creativeExtensions = creativeExtensions,
        trackingEvents = trackingEvents,
        clickThroughUrlTemplate = nonLinear.nonLinearClickThrough,
        clickTrackingUrlTemplates = nonLinear.nonLinearClickTrackings,
        customClickUrlTemplates = emptyList(),
        width = nonLinear.width,
        height = nonLinear.height,
        expandedWidth = nonLinear.expandedWidth,
        expandedHeight = nonLinear.expandedHeight,
        scalable = nonLinear.scalable,
        maintainAspectRatio = nonLinear.maintainAspectRatio,
        minSuggestedDuration = nonLinear.minSuggestedDuration,
        staticResources = nonLinear.staticResources,
        iFrameResources = nonLinear.iFrameResources,
        htmlResources = nonLinear.htmlResources
    )
}
