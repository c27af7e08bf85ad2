/*
 * Makes the given view invisible, keeping its layout space, when the attached animation ends; the
 * start callback does nothing.
 */
package com.selrelix.zenneto.viewmodels

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HideOnAnimationEnd(val view: View) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.INVISIBLE
    }

    override fun onAnimationStart(animation: Animator) {
    }
}
