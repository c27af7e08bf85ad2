/*
 * Builds AdImage values that always use a scale factor of 2.0, either by copying drawable, uri and
 * size from an existing image with new required dimensions, or from parts whose required size
 * defaults to the given width and height.
 */
package com.naver.gfpsdk.mediation

import ad.config.AdImage
import android.graphics.drawable.Drawable
import android.net.Uri

internal class NdaImage : AdImage {

    constructor(
        image: AdImage,
        requiredWidth: Int,
        requiredHeight: Int,
    ) : super(
        image.drawable,
        image.uri,
        IMAGE_SCALE_FACTOR,
        image.width,
        image.height,
        requiredWidth,
        requiredHeight,
    )

    @JvmOverloads
    constructor(
        drawable: Drawable?,
        uri: Uri,
        width: Int,
        height: Int,
        requiredWidth: Int = width,
        requiredHeight: Int = height,
    ) : super(
        drawable,
        uri,
        IMAGE_SCALE_FACTOR,
        width,
        height,
        requiredWidth,
        requiredHeight,
    )

    companion object {
        const val IMAGE_SCALE_FACTOR = 2.0
    }
}
