package app.appbar

import android.os.SystemClock
import android.view.View

/**
 * Click listener of the event popup and its carousel that lets one click through per interval, so
 * a double tap does not open a link twice.
 */
abstract class SingleClickListener : View.OnClickListener {

    private var lastClickTime = 0L

    override fun onClick(view: View?) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < MIN_CLICK_INTERVAL) {
            return
        }
        lastClickTime = now
        onSingleClick(view)
    }

    abstract fun onSingleClick(view: View?)

    companion object {
        private const val MIN_CLICK_INTERVAL = 600L
    }
}
