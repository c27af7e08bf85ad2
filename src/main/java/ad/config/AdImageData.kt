package ad.config

import android.graphics.drawable.Drawable
import android.net.Uri

/**
 * An image of an ad: its drawable once loaded, its source URI, its scale, its intrinsic size and the
 * size it is to be shown at.
 */
interface AdImageData {
    val drawable: Drawable?
    val uri: Uri
    val scale: Double
    val width: Int
    val height: Int
    val requiredWidth: Int
    val requiredHeight: Int
}
