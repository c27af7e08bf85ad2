/*
 * Signals that the chart list has been scrolled to its end by writing the list adapter's item
 * count into the fragment's lastItemVisibleData. It acts only when the RecyclerView's adapter is a
 * ConcatAdapter that holds a PodCastListAdapter and the layout manager is a LinearLayoutManager,
 * which includes GridLayoutManager. While that value is pending, further scrolls are ignored until
 * ChartPodCastPageCallback resets it.
 */
package app.podcast.detail2

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class InfiniteScrollListener(private val fragment: PodCastChartDetailFragment.PodCastChartTabFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A plain, non-concat adapter gives null here, so the count is 0 and nothing fires. The
        // loop stops at the first entry that is null or a PodCastListAdapter.
        val recyclerViewAdapter = (if (null == recyclerView.adapter || recyclerView.adapter is ConcatAdapter) run {
            val list = (recyclerView.adapter as? ConcatAdapter)?.adapters
            val count = list?.size ?: 0
            for (i in 0 until count) {
                val it = list?.get(i)
                if (null == it || it is PodCastListFragment.PodCastListAdapter) return@run it
            }
            null
        } else {
            null
        }) as PodCastListFragment.PodCastListAdapter?
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            // This position counts across the whole concatenated list, header rows included, while
            // itemTotalCount counts only the list adapter's rows.
            val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition()
            val itemTotalCount = (recyclerViewAdapter?.itemCount ?: 0)
            if (itemTotalCount > 0) {
                if (!fragment.lastItemVisibleData.isPending()) {
                    // In a grid, the last position must equal the count: with one header row and
                    // 20 items, position 20 fires. In a plain list, position 19 with a count of 20
                    // is already enough.
                    if (layoutManager is GridLayoutManager && lastVisibleItem == itemTotalCount) {
                        fragment.lastItemVisibleData.value = itemTotalCount
                    } else if (lastVisibleItem >= itemTotalCount - 1) {
                        fragment.lastItemVisibleData.value = itemTotalCount
                    }
                }
            }
        }
    }
}
