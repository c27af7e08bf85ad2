package com.selrelix.zenneto.viewmodels

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/**
 * Shows the controller as its fade-in starts and, once it is in, arms the auto-hide, which is the
 * only place that schedules it.
 */
class ShowAnimatorListener(
    private val controls: ClipPlayerViewModel.PlayerControls,
    private val view: View
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
        controls.handler.removeCallbacks(controls.controllerFadeOutDelayRunnable)
        controls.handler.postDelayed(controls.controllerFadeOutDelayRunnable, 3000L)
    }
}
