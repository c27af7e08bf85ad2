/*
 * Watches a RecyclerView's scrolling and posts the list adapter's row count to the owner's
 * lastItemVisibleData once the last list row is completely visible. It finds the
 * PodCastListAdapter inside the view's ConcatAdapter and compares the last completely visible
 * position with that adapter's count. It does nothing while lastItemVisibleData reports pending.
 */
package app.podcast.detail2

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

internal class ListScrollListener(private val owner: PodCastListFragment) : RecyclerView.OnScrollListener() {

    /**
     * Returns the first PodCastListAdapter among the ConcatAdapter's children, so a plain adapter
     * or no match gives null and scrolling is then ignored.
     */
    private fun getAdapter(view: RecyclerView): PodCastListFragment.PodCastListAdapter? {

        if (view.adapter is ConcatAdapter || view.adapter == null) {
            val adapter = view.adapter as? ConcatAdapter

            adapter?.adapters?.forEach {
                if (it is PodCastListFragment.PodCastListAdapter?) return@getAdapter it
            }
        }

        return null
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val listAdapter = getAdapter(recyclerView)
        val layoutManager = recyclerView.layoutManager

        if (layoutManager is LinearLayoutManager) {

            // Gives NO_POSITION (-1) when no row is fully visible, which can never match because
            // length must be above 0.
            val last = layoutManager.findLastCompletelyVisibleItemPosition()
            val length = listAdapter?.itemCount ?: 0

            if (length > 0 && !owner.lastItemVisibleData.isPending()) {

                // With 10 list rows, a grid posts at position 10 or 9 (the else branch also covers
                // grids), and other linear layouts post only at 9.
                if (layoutManager is GridLayoutManager && last == length) {
                    owner.lastItemVisibleData.value = length
                } else if (last == length - 1) {
                    owner.lastItemVisibleData.value = length
                }
            }
        }
    }
}
