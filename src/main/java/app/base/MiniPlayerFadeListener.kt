package app.base

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Ends the mini player's fade out: the view is left gone and opaque for its next showing. */
class MiniPlayerHideListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
        view.alpha = 1.0f
    }
}

/** Starts the mini player's fade in: the view is shown before its alpha rises. */
class MiniPlayerShowListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }
}
