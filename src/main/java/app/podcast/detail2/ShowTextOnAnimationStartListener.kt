package app.podcast.detail2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

/**
 * Animator listener that makes the given text view visible as soon as the animation it is attached
 * to starts.
 */
class ShowTextOnAnimationStartListener(private val view: TextView) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        view.apply { visibility = View.VISIBLE }
    }
}
