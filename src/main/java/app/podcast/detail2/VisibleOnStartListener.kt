/*
 * Animator listener that makes the given ConstraintLayout visible as soon as the animation starts.
 */
package app.podcast.detail2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class VisibleOnStartListener(private val layout: ConstraintLayout) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        layout.visibility = View.VISIBLE
    }
}
