package app.podcast.detail2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.TextView

/**
 * Listener used to hide a view at the end of an animation.
 */
class HideOnAnimationEndListener(private val view: TextView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // INVISIBLE rather than GONE, so the view keeps its space in the layout.
        view.visibility = View.INVISIBLE
    }
}
