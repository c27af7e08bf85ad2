/*
 * Holds a target size, an offset and anchor bit flags, and turns them into a scale-and-translate
 * Matrix for a view of given dimensions.
 */
package ads.outstream.ui

import android.graphics.Matrix
import android.graphics.PointF

/**
 * The default anchorType of 48 is 16 plus 32, so both pivots start centered.
 */
data class TransformOption(
    val size: PointF,
    val offset: PointF,
    val anchorType: Int = 48
) {
    /**
     * True only when every bit in flags is set; for example, 48 has 16 but not 2.
     */
    fun hasAnchorFlags(flags: Int): Boolean {
        return (anchorType and flags) == flags
    }

    fun computeMatrix(width: Int, height: Int): Matrix {
        val matrix = Matrix().also {
            // A zero width or height returns the identity matrix, which avoids dividing by zero.
            if (containsZero(width, height)) {
                return it
            }
        }
        // Example: size (200, 100) on a 400x200 view with anchor 48 scales by 0.5 about (200,
        // 100), then shifts by offset.
        val scaleX = size.x / width
        val scaleY = size.y / height
        // Flags 16 and 32 center the pivot; flags 2 and 8 move it to the far edge
        val pivotX = if (hasAnchorFlags(16)) {
            width.toFloat() / 2
        } else if (hasAnchorFlags(2)) {
            width.toFloat()
        } else {
            0f
        }
        val pivotY = if (hasAnchorFlags(32)) {
            height.toFloat() / 2
        } else if (hasAnchorFlags(8)) {
            height.toFloat()
        } else {
            0f
        }
        return matrix.apply {
            setScale(scaleX, scaleY, pivotX, pivotY)
            postTranslate(offset.x, offset.y)
        }
    }

    fun containsZero(vararg value: Int): Boolean {
        // Only exact zeros count; negative values pass.
        return value.any { it == 0 }
    }
}
