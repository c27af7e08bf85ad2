package app.podcast.detail2

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener of the detail screens' text inputs (kind 4: the reply input of a tab page). A
 * finished touch is reported as a click, and the touch is left to the view for focus and cursor.
 */
class ClickOnTouchUpListener(private val owner: Any, private val kind: Int) : View.OnTouchListener {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            view.performClick()
        }
        return false
    }
}
