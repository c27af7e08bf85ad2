/*
 * An LRU cache of bitmaps that measures both its capacity and each entry in kilobytes.
 */
package image.loader

import android.graphics.Bitmap
import android.util.LruCache

class SizedBitmapCache(
    maxSizeKb: Int
) : LruCache<String, Bitmap>(maxSizeKb) {
    override fun sizeOf(key: String, value: Bitmap): Int {
        return value.byteCount / 1024
    }
}
