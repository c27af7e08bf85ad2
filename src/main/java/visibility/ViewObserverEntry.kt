package visibility

import android.graphics.Rect

/**
 * One look at an ad view: the part of it on screen, in ratio and pixels, whether it is attached, and
 * whether the app is in the background. BASE is the look before the first check.
 */
data class ViewObserverEntry @JvmOverloads constructor(
    val intersectingRect: Rect?,
    val intersectingRatio: Double,
    val intersectingPx: Int,
    val isIntersecting: Boolean,
    val isFullyIntersectingCenterHorizontal: Boolean,
    val isFullyIntersectingCenterVertical: Boolean,
    val attached: Boolean,
    val inBackground: Boolean = false,
) {
    companion object {
        @JvmField
        val BASE = ViewObserverEntry(null, 0.0, 0, false, false, false, false)
    }
}
