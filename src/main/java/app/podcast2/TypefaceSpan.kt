/*
 * Applies a fixed typeface to spanned text both when drawing and when measuring, so drawn glyphs
 * match the measured line widths; newSpan returns TypefaceSpanApi28's span on Android P and later
 * and this class on older versions.
 */
package app.podcast2

import android.graphics.Typeface
import android.os.Build
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import compat.TypefaceSpanApi28

class TypefaceSpan constructor(@JvmField val typeface: Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint?) {
        paint?.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.typeface = typeface
    }

    companion object {
        @JvmStatic
        fun newSpan(typeface: Typeface) : MetricAffectingSpan {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                TypefaceSpanApi28.newTypefaceSpan(typeface)
            } else {
                TypefaceSpan(typeface)
            }
        }
    }
}
