package image.loader

import android.graphics.Bitmap

/**
 * Told the bitmap an ImageRequest gave, or why it failed.
 */
interface ImageCallback {
    fun onResponse(request: ImageRequest, response: Bitmap)

    fun onFailure(request: ImageRequest, exception: Exception)
}
