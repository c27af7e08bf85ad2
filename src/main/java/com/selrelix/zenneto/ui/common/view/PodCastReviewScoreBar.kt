package com.selrelix.zenneto.ui.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatRatingBar
import app.player.listeners.RatingTouchListener

/**
 * The five-star score bar of a podcast review (ReviewScoreBarListener keeps it at 1 or more).
 */
class PodCastReviewScoreBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.ratingBarStyle
) : AppCompatRatingBar(context, attrs, defStyleAttr) {

    private var trackingListener: RatingTouchListener? = null

    init {
        numStars = 5
        stepSize = 1f
    }

    /** The listener hears when a finger presses the bar and when it lets go, with the rating then shown. */
    fun setBarTrackingListener(listener: RatingTouchListener?) {
        trackingListener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handled = super.onTouchEvent(event)
        if (isEnabled && !isIndicator) {
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> trackingListener?.onStartTrackingTouch(this)
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> trackingListener?.onStopTrackingTouch(this, rating)
            }
        }
        return handled
    }
}
