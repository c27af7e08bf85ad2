package util

import android.view.View
import android.view.View.MeasureSpec

/**
 * Measures the view to exactly the given size in pixels.
 */
fun View.measureExactly(width: Int, height: Int) {
    measure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
    )
}

/**
 * Measures the view to its wanted size, at most the given size in pixels.
 */
fun View.measureAtMost(width: Int, height: Int) {
    measure(
        MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
        MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
    )
}
