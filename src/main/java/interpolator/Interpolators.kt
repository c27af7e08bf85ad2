package interpolator

import android.view.animation.Interpolator
import android.view.animation.PathInterpolator

/**
 * The easing curves of the ad views' fades.
 */
object Interpolators {
    @JvmField
    val EASE_IN: Interpolator = PathInterpolator(0.42f, 0f, 1f, 1f)
}
