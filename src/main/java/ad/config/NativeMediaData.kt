package ad.config

/**
 * Media properties for Native Ad.
 *
 */
interface NativeMediaData {

    val mainMedia: ad.core.VideoPlayer?

    /**
     * The main media aspect ratio value
     */
    val aspectRatio: Float

    /**
     * Media type like `video` or 'image' ([MediaType])
     */
    val mediaType: MediaType
}
