/*
 * Turns scroll events into a load-more signal. When the last item of the host's list adapter is
 * fully visible and the host's lastItemVisibleData does not report isPending(), it publishes that
 * adapter's item count to lastItemVisibleData.
 */
package app.podcast.detail2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LoadMoreScrollListener(private val host: PodCastDetailTabFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // The count comes from the host's listAdapter(), not from the recycler's own adapter.
            // A null adapter gives 0, which blocks the signal below.
            val itemCount = host.listAdapter()?.itemCount ?: 0

            if (itemCount > 0 && !host.lastItemVisibleData.isPending()) {

                // For a GridLayoutManager the last fully visible position is compared with
                // itemCount itself, and the method returns so the value is set only once.
                if (layoutManager is GridLayoutManager && lastVisibleItemPosition == itemCount) {
                    host.lastItemVisibleData.value = itemCount
                    return
                }

                // Linear case: with 10 items, position 9 fully visible publishes 10.
                if (lastVisibleItemPosition == itemCount - 1) {
                    host.lastItemVisibleData.value = itemCount
                }
            }
        }
    }
}
