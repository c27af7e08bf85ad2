package compat

import android.graphics.Typeface
import android.text.style.MetricAffectingSpan
import android.text.style.TypefaceSpan

/** Android P (API 28) made the platform's TypefaceSpan take a Typeface; spans built there use it. */
object TypefaceSpanApi28 {
    @JvmStatic
    fun newTypefaceSpan(typeface: Typeface): MetricAffectingSpan = TypefaceSpan(typeface)
}
