/*
 * Animator listener that, when the animation ends, makes the player view fully opaque and requests
 * a new layout pass for it.
 */
package app.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.selrelix.zenneto.ui.common.view.CommonPlayerView

internal class PlayerShowAnimListener(
    private val playerView: CommonPlayerView,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        playerView.alpha = 1F
        playerView.requestLayout()
    }
}
