/*
 * Resizes the top cover on every frame of an integer animator and turns the toolbar white once the
 * animated value reaches 139 on API N_MR1 and above.
 */
package app.podcast.detail2

import android.animation.ValueAnimator
import android.os.Build
import com.selrelix.zenneto.R

class CoverHeightListener(private val fragment: PodCastDetailFragment, private val heightRatio: Float): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(it: ValueAnimator) {
        // Example: a value of 200 with heightRatio 0.75 gives a cover height of 150; the cast
        // fails unless the animator yields Int values.
        val coverHeight = it.animatedValue as Int
        fragment.binding?.podcastDetailTopCover?.layoutParams?.run {
            this.height = (coverHeight * heightRatio).toInt()
        }

        fragment.binding?.podcastDetailTopCover?.requestLayout()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                if (coverHeight >= 139) {
                    fragment.binding?.podcastDetailTopToolbar?.setBackgroundColor(fragment.resources.getColor(R.color.white))
                }
            }
        }
    }
}
