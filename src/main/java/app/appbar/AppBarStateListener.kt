package app.appbar

import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

/**
 * Turns an app bar's offset changes into state changes (reported once per change) and keeps the
 * last state and offset for later reads.
 */
abstract class AppBarStateListener : AppBarLayout.OnOffsetChangedListener {

    var steate: AppBarState = AppBarState.IDLE
    var offset: Int = 0

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        offset = verticalOffset
        onOffset(appBarLayout, verticalOffset)
        val state = when {
            verticalOffset == 0 -> AppBarState.EXPANDED
            abs(verticalOffset) >= appBarLayout.totalScrollRange -> AppBarState.COLLAPSED
            else -> AppBarState.IDLE
        }
        if (state != steate) {
            steate = state
            onStateChanged(appBarLayout, state)
        }
    }

    abstract fun onStateChanged(appBarLayout: AppBarLayout, state: AppBarState)

    open fun onOffset(appBarLayout: AppBarLayout, verticalOffset: Int) {}
}
