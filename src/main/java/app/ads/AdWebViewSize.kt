/*
 * Holds an ad view's size in dp and converts each side to layout pixels for a given context,
 * treating negative sides as MATCH_PARENT.
 */
package app.ads

import android.content.Context
import android.view.ViewGroup
import app.concurrent.DeviceInfo

data class AdWebViewSize(val width: Int, val height: Int) {

    fun getWidthInPixels(context: Context): Int {
        // Any negative width, such as -1, returns MATCH_PARENT instead of a pixel count, and zero
        // or more goes through dpToPixels.
        return if (width < 0) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            // Different devices have different pixel densities.
            DeviceInfo.dpToPixels(context, width)
        }
    }

    /**
     * Follows the same rule as the width.
     */
    fun getHeightInPixels(context: Context): Int {
        // Different devices have different pixel densities.
        return if (height < 0) {
            ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            DeviceInfo.dpToPixels(context, height)
        }
    }
}
