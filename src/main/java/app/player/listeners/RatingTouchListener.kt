package app.player.listeners

import android.widget.RatingBar

/** A finger's press on a rating bar and its release with the rating the bar then shows. */
interface RatingTouchListener {
    fun onStartTrackingTouch(ratingBarView: RatingBar)

    fun onStopTrackingTouch(ratingBarView: RatingBar, userRating: Float)
}
