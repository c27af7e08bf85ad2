/*
 * Turns a raw linear creative into a `ResolvedLinear`. Identity fields such as `id` and `sequence`
 * come from the `CreativeHandler` base, and `init` copies media files, video clicks and icons into
 * builder state. `merge` then adds wrapper data and may replace `clickThrough`. `build` reads
 * whatever state has accumulated, so calling it after all merges gives the complete result.
 */
package com.naver.ads.internal.video

import com.naver.ads.video.vast.raw.Creative
import com.naver.ads.video.vast.raw.LinearAdData
import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.ClosedCaptionFile
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine
import com.naver.ads.video.vast.raw.Tracking

internal class LinearAdBuilder(creative: Creative, linear: LinearAdData) :
    CreativeHandler<ResolvedLinear>(creative) {
    private val duration: Long = linear.duration
    private val skipOffset: Long = linear.skipOffset
    /**
     * Copied into a mutable list so wrapper tracking events can be appended later by merge.
     */
    private val trackingEvents: MutableList<Tracking> = linear.trackingEvents.toMutableList()
    private val mediaFiles: MutableList<MediaFile> = mutableListOf()
    private val closedCaptionFiles: MutableList<ClosedCaptionFile> = mutableListOf()
    private val clickTrackings: MutableList<String> = mutableListOf()
    private val customClicks: MutableList<String> = mutableListOf()
    private var clickThrough: String? = null
    private var mezzanine: Mezzanine? = null
    private var interactiveCreativeFile: InteractiveCreativeFile? = null
    private val icons: List<ResolvedIcon>

    init {
        // If the raw data has no media files, these lists stay empty and `mezzanine` and
        // `interactiveCreativeFile` stay null.
        linear.mediaFiles?.let {
            mediaFiles.addAll(it.mediaFile)
            mezzanine = it.mezzanine
            interactiveCreativeFile = it.interactiveCreativeFile
            closedCaptionFiles.addAll(it.closedCaptionFiles)
        }
        // Without video clicks, `clickThrough` stays null and both click lists start empty.
        linear.videoClicks?.let {
            clickThrough = it.clickThrough
            clickTrackings.addAll(it.clickTrackings)
            customClicks.addAll(it.customClicks)
        }
        // Every raw icon becomes a `ResolvedIconImpl` with no custom clicks; a single
        // view-tracking URL becomes a one-element impression list, and a missing one becomes an
        // empty list. Icons are fixed here, and `merge` never adds to them.
        icons = linear.icons.map {
            ResolvedIconImpl(
                clickThroughUrlTemplate = it.iconClicks?.iconClickThrough,
                clickTrackingUrlTemplates = it.iconClicks?.iconClickTrackings ?: emptyList(),
                customClickUrlTemplates = emptyList(),
                impressionUrlTemplates = it.iconViewTracking?.let { listOf(it) } ?: emptyList(),
                program = it.program,
                width = it.width,
                height = it.height,
                xPosition = it.xPosition,
                yPosition = it.yPosition,
                duration = it.duration,
                offset = it.offset,
                apiFramework = it.apiFramework,
                staticResources = it.staticResources,
                iFrameResources = it.iFrameResources,
                htmlResources = it.htmlResources
            )
        }.toList()
    }

    /**
     * Passes the builder's own mutable lists, so calls to merge after build can still
     * change the returned object's contents.
     */
    override fun build(): ResolvedLinear {
        return ResolvedLinearImpl(
            id = id,
            adId = adId,
            sequence = sequence,
            apiFramework = apiFramework,
            universalAdIds = universalAdIds,
            creativeExtensions = creativeExtensions,
            trackingEvents = trackingEvents,
            clickThroughUrlTemplate = clickThrough,
            clickTrackingUrlTemplates = clickTrackings,
            customClickUrlTemplates = customClicks,
            duration = duration,
            skipOffset = skipOffset,
            mediaFiles = mediaFiles,
            mezzanine = mezzanine,
            interactiveCreativeFile = interactiveCreativeFile,
            closedCaptionFiles = closedCaptionFiles,
            icons = icons
        )
    }

    override fun merge(resolvedWrapper: WrapperData) {
        // Wrapper events go after the inline ones, in the order `merge` is called; for example, 2
        // inline events plus 3 from one wrapper give 5.
        trackingEvents.addAll(resolvedWrapper.linearTrackingEvents)
        // Only a non-blank wrapper value replaces the current one; null, "" or "  " keep the
        // existing `clickThrough`.
        resolvedWrapper.clickThrough?.let { clickThrough = it.takeIf { it.isNotBlank() } ?: clickThrough }
        clickTrackings.addAll(resolvedWrapper.clickTrackings)
        customClicks.addAll(resolvedWrapper.customClicks)
    }
}
