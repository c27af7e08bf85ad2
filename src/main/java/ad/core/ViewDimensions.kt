/*
 * View extension helpers, all needing a ViewMetrics context, that lay a view out by its measured
 * size, read resources through the view's context, and convert between dp and pixels. The
 * measured-size helpers report 0 for a GONE view. layoutView builds on them, so a gone view is
 * laid out as an empty box at its origin.
 */
package ad.core

import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat

context(ViewMetrics)
/**
 * Example: a view measured at 100x50 placed at (10, 20) gets layout(10, 20, 110, 70). If it is
 * GONE, it gets layout(10, 20, 10, 20).
 */
fun View.layoutView(left: Int, top: Int) {
    return layout(left, top, getMeasuredWidthOrZero() + left, getMeasuredHeightOrZero() + top)
}

context(ViewMetrics)
fun View.getStringRes(i: Int): String {
    return context.getString(i)
}

context(ViewMetrics)
fun View.getColorCompat(i: Int): Int {
    return ContextCompat.getColor(context, i)
}

context(ViewMetrics)
fun View.getDrawableCompat(i: Int): Drawable? {
    return ContextCompat.getDrawable(context, i)
}

context(ViewMetrics)
fun View.getDefaultSizePx(): Float {
    return dpToPixelsFloat(this, getScreenWidth().toFloat())
}

context(ViewMetrics)
fun View.pxToDp(px: Float): Float {
    // Divides by density. For example, 30 px at density 2 gives 15.
    return px / getDisplayMetrics(this).density
}

context(ViewMetrics)
fun View.getMarginLayoutParams(): ViewGroup.MarginLayoutParams {
    // Throws if layoutParams is null or is not a MarginLayoutParams.
    return layoutParams as ViewGroup.MarginLayoutParams
}

context(ViewMetrics)
fun View.getDisplayMetrics2(): DisplayMetrics {
    // Reads the metrics straight from the view's resources instead of going through
    // getDisplayMetrics(this).
    return context.resources.displayMetrics
}

context(ViewMetrics)
fun View.getScreenWidth(): Int {
    return getDisplayMetrics(this).widthPixels
}

context(ViewMetrics)
fun View.setMarginLayoutParams(value: ViewGroup.MarginLayoutParams) {
    this.layoutParams = value
}

context(ViewMetrics)
fun View.getDimensionPixelSizeRes(i: Int): Int {
    return context.resources.getDimensionPixelSize(i)
}

context(ViewMetrics)
fun View.dpToPxFloor(dp: Float): Int {
    // Rounds down. For example, 10.5 dp at density 1.5 is 15.75 px, which becomes 15.
    return kotlin.math.floor(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics(this))).toInt()
}

context(ViewMetrics)
fun View.dpToPxFloorFloat(f: Float): Float {
    return kotlin.math.floor(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, getDisplayMetrics(this)))
}

context(ViewMetrics)
fun View.dpToPx(dp: Float): Int {
    // toInt truncates toward zero, while dpToPxFloor floors, so the two can differ for negative
    // values.
    return dpToPixelsFloat(this, dp).toInt()
}

context(ViewMetrics)
fun View.getMeasuredWidthOrZero(): Int {
    return if (visibility == View.GONE) 0 else measuredWidth
}

context(ViewMetrics)
fun View.getMeasuredHeightOrZero(): Int {
    return if (visibility == View.GONE) 0 else measuredHeight
}
