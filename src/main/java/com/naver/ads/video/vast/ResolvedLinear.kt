/*
 * Describes a resolved linear creative: playback duration and skip offset, media and caption
 * files, an optional mezzanine and interactive file, and its icons.
 */
package com.naver.ads.video.vast

import com.naver.ads.video.vast.raw.ClosedCaptionFile
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine

interface ResolvedLinear : ResolvedCreative {
    val duration: Long
    val skipOffset: Long
    override val clickThroughUrlTemplate: String?
    override val clickTrackingUrlTemplates: List<String>
    override val customClickUrlTemplates: List<String>
    val mediaFiles: List<MediaFile>
    val mezzanine: Mezzanine?
    val interactiveCreativeFile: InteractiveCreativeFile?
    val closedCaptionFiles: List<ClosedCaptionFile>
    /**
     * Each icon can be passed to IconDisplayInfo.of to get its notice and its visibility check.
     */
    val icons: List<ResolvedIcon>
}
