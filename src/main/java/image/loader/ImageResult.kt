/*
 * Pairs an image request with a result body that subclasses must supply.
 */
package image.loader


abstract class ImageResult(
    val request: ImageRequest
) {
    abstract val body: ResultBody
}
