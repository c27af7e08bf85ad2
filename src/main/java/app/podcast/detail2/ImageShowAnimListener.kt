/*
 * Makes the wrapped image view visible as soon as the animation it listens to starts.
 */
package app.podcast.detail2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView

class ImageShowAnimListener(@JvmField val imageView: ImageView): AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        imageView.visibility = View.VISIBLE
    }

}
