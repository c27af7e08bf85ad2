/*
 * Holds an optional thumbnail drawable and its scale type, which defaults to FIT_CENTER.
 */
package ads.outstream.ui

import android.graphics.drawable.Drawable
import android.widget.ImageView

class ThumbnailOptions @JvmOverloads constructor(
    val thumbnailDrawable: Drawable?,
    val scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
) : BufferingOrThumbnailVisibleOption
