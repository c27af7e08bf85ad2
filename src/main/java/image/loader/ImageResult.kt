package image.loader

import imagerequest.ImageRequest

/**
 * Pairs a result with the request that produced it so callers can match responses to requests.
 */
abstract class ImageResult(
    val request: ImageRequest
) {
    abstract val body: ResultBody
}
