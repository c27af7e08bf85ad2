/*
 * Groups a linear creative's media files with its mezzanine, interactive and caption files.
 */
package com.naver.ads.video.vast.raw

interface MediaFiles {
    val mediaFile: List<MediaFile>
    val mezzanine: Mezzanine?
    val interactiveCreativeFile: InteractiveCreativeFile?
    val closedCaptionFiles: List<ClosedCaptionFile>
}
