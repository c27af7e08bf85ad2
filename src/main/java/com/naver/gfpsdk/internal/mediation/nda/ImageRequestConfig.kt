/*
 * Holds a tag and an optional transformation, and turns any URI into an image request at scale 2.0
 * whose tags bundle carries that tag.
 */
package com.naver.gfpsdk.internal.mediation.nda

import android.net.Uri
import image.loader.ImageRequest
import app.transform.ImageTransformation
import com.naver.gfpsdk.internal.ResourceRequest

class ImageRequestConfig(
    val tag: String,
    private val transformation: ImageTransformation? = null
) {
    fun createRequest(source: Uri) = ImageRequest(
        uri = source,
        scale = 2.0,
        transformation = transformation,
        tags = ResourceRequest.createTagBundle(tag)
    )
}
