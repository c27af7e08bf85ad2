/*
 * Image data with drawable, URI, scale and size; the required width and height default to the
 * actual ones.
 */
package ad.config

import android.graphics.drawable.Drawable
import android.net.Uri

@Suppress("UNUSED")
open class AdImage(
    override val drawable: Drawable?,
    override val uri: Uri,
    override val scale: Double,

    override val width: Int,
    override val height: Int,
    override val requiredWidth: Int = width,
    override val requiredHeight: Int = height
): AdImageData
