package app.seltevik.callback

import androidx.recyclerview.widget.RecyclerView
import logging.Logger

/**
 * Scroll listener of the comment lists: logs when a scroll settles and whether the list then
 * stands at its end.
 */
class GonggamScrollListener : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            Logger.debug("### gonggam scroll idle, at bottom: ${!recyclerView.canScrollVertically(1)}")
        }
    }
}
