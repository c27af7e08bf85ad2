/*
 * Turns one raw companion of a creative into a resolved companion. The constructor copies the
 * companion's fields once, merge adds click trackings from enclosing wrappers, and build snapshots
 * the current state into a ResolvedCompanionImpl, so every merge has to happen before build.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.ResolvedCompanion
import app.concurrent.Preconditions
import com.naver.ads.video.vast.raw.CompanionAd
import com.naver.ads.video.vast.raw.Creative

internal class CompanionResolver(
    creative: Creative,
    companion: CompanionAd
) : CreativeHandler<ResolvedCompanion>(creative) {

    /**
     * Click trackings are copied to a list at this point, so merges after build do not reach the
     * built object; custom click URLs are always empty.
     */
    override fun build(): ResolvedCompanion {
        return ResolvedCompanionImpl(
            id = id,
            adId = adId,
            sequence = sequence,
            apiFramework = apiFramework,
            universalAdIds = universalAdIds,
            creativeExtensions = creativeExtensions,
            trackingEvents = trackingEvents,
            clickThroughUrlTemplate = clickThrough,
            clickTrackingUrlTemplates = clickTrackings.toList(),
            customClickUrlTemplates = emptyList(),
            required = required,
            width = width,
            height = height,
            assetWidth = assetWidth,
            assetHeight = assetHeight,
            expandedWidth = expandedWidth,
            expandedHeight = expandedHeight,
            adSlotId = adSlotId,
            renderingMode = renderingMode,
            staticResources = staticResources,
            iFrameResources = iFrameResources,
            htmlResources = htmlResources,
            xmlEncoded = xmlEncoded,
            altText = altText
        )
    }

    /**
     * Taken from the creative's companion-ads group rather than from this companion, and a null
     * group is passed to checkNotNull with this message.
     */
    val required = Preconditions.checkNotNull(creative.companionAds, "CompanionAds is required.").required
    val width = companion.width
    val height = companion.height
    val assetWidth = companion.assetWidth
    val assetHeight = companion.assetHeight
    val expandedWidth = companion.expandedWidth
    val expandedHeight = companion.expandedHeight
    val adSlotId = companion.adSlotId
    val renderingMode = companion.renderingMode
    val staticResources = companion.staticResources
    val iFrameResources = companion.iFrameResources
    val htmlResources = companion.htmlResources
    /**
     * Null when the companion has no ad parameters.
     */
    val xmlEncoded = companion.adParameters?.xmlEncoded
    val altText = companion.altText
    val clickThrough = companion.companionClickThrough
    /**
     * A set keeps each click-tracking template once; for example, a wrapper URL equal to one of
     * the companion's own adds nothing.
     */
    val clickTrackings = companion.companionClickTrackings.toMutableSet()
    val trackingEvents = companion.trackingEvents

    // Click trackings of enclosing wrappers are added to the companion's own.
    override fun merge(resolvedWrapper: WrapperData) {
        // addAll skips templates already present, so a URL repeated across several wrappers is
        // tracked only once.
        clickTrackings.addAll(resolvedWrapper.companionClickTrackings)
    }
}
