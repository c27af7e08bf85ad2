/*
 * Runs the same load-more check as LoadMoreScrollListener, for the fragment's programContentList.
 * On each scroll it finds the first PodCastDetailListAdapter inside the list's ConcatAdapter. When
 * that adapter's last item is fully visible and fragment.lastItemVisibleData does not report
 * isPending(), it publishes the adapter's item count.
 */
package app.podcast.detail2

import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.podcast.detail.PodCastDetailListAdapter

class ProgramContentScrollListener(private val fragment: PodcastVideoClipFragment) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        // The adapter is read from the fragment's programContentList, while the layout manager
        // comes from the recyclerView passed in.
        val rv = fragment.binding?.programContentList
        // Only a ConcatAdapter is searched. A null binding, a null adapter or any other adapter
        // type yields null, which makes itemCount 0, so nothing is published.
        val listAdapter = (rv?.adapter.let { a ->
            if (a == null || (a is ConcatAdapter)) {
                a as? ConcatAdapter
            } else {
                null
            }
        }
            ?.adapters
            ?.let { adapters ->
                var ls: PodCastDetailListAdapter? = null
                // The first match wins, and any later PodCastDetailListAdapter is ignored.
                for (i in 0 until adapters.size) {
                    val adapter = adapters[i]
                    if (adapter is PodCastDetailListAdapter) {
                        ls = adapter
                        break
                    }
                }
                ls
            }
            )

        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            // Layout positions index the whole concatenated list, while this count covers only the
            // one sub-adapter.
            val itemCount = listAdapter?.itemCount ?: 0

            if (itemCount > 0 && !fragment.lastItemVisibleData.isPending()) {

                // For a grid, a last fully visible position equal to itemCount publishes, then the
                // method returns so the value is set once.
                if (layoutManager is GridLayoutManager && lastVisibleItemPosition == itemCount) {
                    fragment.lastItemVisibleData.value = itemCount
                    return
                }

                // Linear case: with 8 items, position 7 fully visible publishes 8.
                if (lastVisibleItemPosition == itemCount - 1) {
                    fragment.lastItemVisibleData.value = itemCount
                }
            }
        }
    }
}
