/*
 * Ties the podcast detail top cover and toolbar to an animator's lifecycle: start reveals the
 * cover, end paints the toolbar white, and cancel hides the cover and makes the toolbar
 * transparent. Each view is reached through the fragment's nullable binding, so a step is skipped
 * once the binding is gone.
 */
package app.podcast.detail2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.view.View
import app.podcast2.lightStatusBarFromWindow
import com.selrelix.zenneto.R

class CoverAnimatorListener(val fragment: PodCastDetailFragment): AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        fragment?.binding?.podcastDetailTopCover?.visibility = View.VISIBLE
    }


    override fun onAnimationEnd(animation: Animator) {

        // The one-argument onAnimationEnd is called on every API level; the toolbar turns white
        // whichever direction the animation ran.
        fragment.binding?.podcastDetailTopToolbar?.setBackgroundColor(
            fragment.resources.getColor(R.color.white)
        )
    }


    /**
     * Cancel also passes false for the light status bar through the activity window, which is
     * skipped when the fragment has no activity.
     */
    override fun onAnimationCancel(animation: Animator) {
        fragment?.binding?.podcastDetailTopCover?.visibility = View.GONE
        fragment.binding?.podcastDetailTopToolbar?.setBackgroundColor(Color.TRANSPARENT)
        lightStatusBarFromWindow(fragment.activity?.window, false)
    }


}
