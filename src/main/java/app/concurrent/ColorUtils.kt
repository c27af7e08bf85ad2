/*
 * Converts color strings whose alpha comes last into Android color ints, and applies a 0–1 float
 * alpha to an existing color int. Both helpers throw IllegalArgumentException on input they
 * reject.
 */
package app.concurrent

import android.graphics.Color
import androidx.core.graphics.ColorUtils as ColorIntUtils

object ColorUtils {

    @JvmStatic
    fun parseRGBAColor(color: String): Int {
        var rgbaStr = color
        if (rgbaStr[0] == '#' || rgbaStr.length == 7 || rgbaStr.length == 9) {
            if (rgbaStr.length == 9) {
                // Move the trailing alpha to the front: #RRGGBBAA -> #AARRGGBB
                rgbaStr = "#" + rgbaStr.substring(7) + rgbaStr.substring(1, 7)
            }
            return Color.parseColor(rgbaStr)
        }

        throw IllegalArgumentException("Unknown color.")
    }

    @JvmStatic
    fun setAlphaComponent(color: Int, alpha: Float): Int {
        if (alpha < 0 || alpha > 1) {
            throw IllegalArgumentException("alpha must be between 0 and 1.")
        }
        // Rounds to the nearest int. For example, alpha 0.5 gives 0.5 + 127.5 = 128.
        return ColorIntUtils.setAlphaComponent(color, (0.5f + alpha * 255.0f).toInt())
    }
}
