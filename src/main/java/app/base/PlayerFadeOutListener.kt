/*
 * Animator listener that sets the player view's alpha to 0 when the animation ends, so the view
 * finishes fully transparent.
 */
package app.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.selrelix.zenneto.ui.common.view.CommonPlayerView

internal class PlayerFadeOutListener(
    private val playerView: CommonPlayerView,
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        playerView.alpha = 0F
    }
}
