/*
 * Creates image requests that all share one timeout and one decoder factory, tagging each with a
 * bundle from ResourceRequest.createTagBundle. By default, the decoder allows hardware decoding.
 */
package com.naver.gfpsdk.internal

import android.net.Uri
import ads.video.dispatch.DecoderFactory
import decoder.DefaultDecoderFactory
import app.transform.ImageTransformation
import image.loader.ImageRequest

class MediaRequestFactory(
    val timeout: Double,
    val decoderFactory: DecoderFactory = DefaultDecoderFactory.Options(allowHardware = true),
) {

    fun createRequest(source: Uri, tag: String, transformation: ImageTransformation? = null): ImageRequest {
        return ImageRequest(
            uri = source,
            options = ResourceRequest.createTagBundle(tag),
            timeout = timeout,
            transformation = transformation,
            decoderFactory = decoderFactory
        )
    }
}
