/*
 * Animator listener that hides the given image view, keeping its layout space, once the animation
 * it is attached to ends.
 */
package app.podcast.detail2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

class HideImageOnAnimationEndListener(private val view: ImageView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.apply { visibility = View.INVISIBLE }
    }
}
