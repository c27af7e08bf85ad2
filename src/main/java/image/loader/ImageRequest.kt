package image.loader

import android.net.Uri
import app.deferred.CancellationToken
import app.deferred.DeferredQueue

/**
 * One image to load: its address, the scale to decode it at, and what the caller attaches to it (options,
 * tags, a time limit, a transformation, a decoder) and the token that cancels its load. key names the decoded bitmap
 * in the cache.
 */
data class ImageRequest @JvmOverloads constructor(
    val uri: Uri,
    val scale: Double = 1.0,
    val options: Any? = null,
    val tags: Any? = null,
    val timeout: Int = -1,
    val transformation: Any? = null,
    val decoderFactory: Any? = null,
    override val cancellationToken: CancellationToken? = null,
) : DeferredQueue.Node {
    val key: String
        get() = "$uri@$scale"
}
