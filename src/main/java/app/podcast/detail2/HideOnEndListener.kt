/*
 * Animator listener that hides the given ConstraintLayout, keeping its layout space, once the
 * animation ends.
 */
package app.podcast.detail2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

class HideOnEndListener(private val layout: ConstraintLayout) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        layout.visibility = View.INVISIBLE
    }
}
