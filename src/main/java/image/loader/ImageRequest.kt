package image.loader

import android.net.Uri

/**
 * One image to load: its address, the scale to decode it at, and what the caller attaches to it (options,
 * tags, a time limit, a transformation, a decoder). key names the decoded bitmap in the cache.
 */
data class ImageRequest @JvmOverloads constructor(
    val uri: Uri,
    val scale: Double = 1.0,
    val options: Any? = null,
    val tags: Any? = null,
    val timeout: Int = -1,
    val transformation: Any? = null,
    val decoderFactory: Any? = null,
) {
    val key: String
        get() = "$uri@$scale"
}
