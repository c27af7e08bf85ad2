/*
 * Builds a BaseImage with a fixed scale factor of 2.0. The required size defaults to the natural
 * width and height, and the second constructor copies another image while replacing only the
 * required size.
 */
package com.naver.gfpsdk.provider

import android.graphics.drawable.Drawable
import android.net.Uri

import api.BaseImage

class NdaImage @JvmOverloads constructor(
    drawable: Drawable,
    uri: Uri,
    width: Int,
    height: Int,
    requiredWidth: Int = width,
    requiredHeight: Int = height
) : BaseImage(drawable, uri, IMAGE_SCALE_FACTOR, width, height, requiredWidth, requiredHeight) {

    constructor(image: BaseImage, requiredWidth: Int, requiredHeight: Int) : this(
        drawable = image.drawable,
        uri = image.uri,
        width = image.width,
        height = image.height,
        requiredWidth = requiredWidth,
        requiredHeight = requiredHeight
    )

    companion object {
        const val IMAGE_SCALE_FACTOR = 2.0
    }
}
