package com.naver.ads.internal.video

import com.naver.ads.video.vast.CompanionResources
import ad.media.MarkupValue
import com.naver.ads.video.vast.ResolvedCompanion

/**
 * Compared against the lowercased creativeType, so every entry must stay lowercase or it will
 * never match.
 */
val supportedImageTypes = listOf("image/jpeg", "image/jpg", "image/png", "image/bmp", "image/gif")

fun <T> MutableCollection<T>.addIfNotNull(t: T?) {
    if (t != null) add(t)
}

/**
 * Picks the first usable resource, preferring HTML, then iframe, then a static image of a supported type.
 */
fun CompanionResources.selectResource(): MarkupValue? {
    var resource: MarkupValue? = htmlResources.mapNotNull {
        it.takeUnless { html -> html.isBlank() }
    }.map {
        MarkupValue.Html(it)
    }.getOrNull(0)

    if (resource == null) {
        resource = iFrameResources.mapNotNull {
            it.takeUnless { iFrame -> iFrame.isBlank() }
        }.map {
            MarkupValue.IFrame(it)
        }.getOrNull(0)

        if (resource == null) {
            resource = staticResources.mapNotNull { static ->
                val creativeType = static.creativeType
                val content = static.content
                if (content != null) {
                    // A static resource with null content or an unlisted type is skipped, so a
                    // later supported image can still be chosen.
                    if (supportedImageTypes.contains(creativeType.lowercase())) MarkupValue.Image(content) else null
                } else {
                    null
                }
            }.getOrNull(0)
        }
    }

    return resource
}

/**
 * Rates how well the companion fits the container; higher is better, 0 when it has no usable resource
 * or a zero height.
 */
internal fun ResolvedCompanion.scoreCompanion(containerWidth: Int, containerHeight: Int): Double {
    val solution = selectResource()
    // Both heights are divisors below, so returning 0 here avoids an infinite or NaN score; a zero
    // container width is not guarded.
    if (solution == null || containerHeight == 0 || height == 0) {
        return 0.0
    }
    val containerRatio = containerWidth.toDouble() / containerHeight
    val creativeRatio = width.toDouble() / height
    // Zero for an exact width match, positive when the creative is narrower, negative when wider;
    // only its magnitude counts. For a container 320 wide and a creative 300 wide it is 0.0625.
    val scaleFactor = (containerWidth.toDouble() - width) / containerWidth
    val difference = Math.abs(containerRatio - creativeRatio) + Math.abs(scaleFactor)
    // The resource's own score is divided down as the fit worsens: a perfect fit keeps the full
    // score, a difference of 1 halves it.
    return solution.score.toDouble() / (1 + difference)
}
