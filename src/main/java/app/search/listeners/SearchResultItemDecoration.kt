/*
 * Adds spacing around search result rows according to the view type reported by the sub-adapter
 * that bound each row. Position and item count are read from bindingAdapter, so inside a
 * ConcatAdapter they are local to that section rather than to the whole list. Rows with no valid
 * position or an unlisted view type get no offsets.
 */
package app.search.listeners

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import logging.Logger
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast2.getDimenSizeFromPixel
import app.search.common.VIEW_TYPE_SEARCH_CLIP
import app.search.common.VIEW_TYPE_SEARCH_HEADER
import app.search.common.VIEW_TYPE_SEARCH_INSTAGRAM
import app.search.common.VIEW_TYPE_SEARCH_PODCAST
import app.search.common.VIEW_TYPE_SEARCH_PROGRAM
import com.selrelix.zenneto.R

class SearchResultItemDecoration() : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val holder = parent.getChildViewHolder(view)
        val adapter = holder.bindingAdapter
        var listCount = adapter?.itemCount ?: 0

        var viewType = -1
        // The position is -1 when the row is no longer bound to an adapter, and such rows are
        // skipped below.
        val position: Int = try {
            holder.bindingAdapterPosition
        } catch(e: Exception){
            Logger.error(e)
            -1
        }

        if(position < 0) return

        viewType = adapter?.getItemViewType(position) ?: -1
        val res = view.resources

        val detailAdapter: PodCastDetailListAdapter? =
            when(adapter) {
                is PodCastDetailListAdapter -> adapter
                else -> null
            }

        detailAdapter?.type
        when(viewType) {
            VIEW_TYPE_SEARCH_HEADER -> {
                outRect.top = getDimenSizeFromPixel(res, 24F)
                outRect.bottom = getDimenSizeFromPixel(res, 8F)
            }
            VIEW_TYPE_SEARCH_PROGRAM -> {
                outRect.top = getDimenSizeFromPixel(res, 8F)
                outRect.bottom = getDimenSizeFromPixel(res, 8F)
            }
            VIEW_TYPE_SEARCH_PODCAST -> {
                outRect.top = getDimenSizeFromPixel(res, 8F)
                outRect.bottom = getDimenSizeFromPixel(res, 8F)
            }
            VIEW_TYPE_SEARCH_CLIP -> {
                outRect.top = getDimenSizeFromPixel(res, 3F)
                outRect.bottom = getDimenSizeFromPixel(res, 3F)
            }
            // With 6 items, position 5 is last and gets the dp10 bottom gap, while positions 0 to
            // 4 get 31.
            VIEW_TYPE_SEARCH_INSTAGRAM -> {
                // Two-column grid: the last item gets a smaller bottom gap, columns are split by side padding
                if(position == listCount - 1) outRect.bottom = res.getDimensionPixelSize(R.dimen.dp10)
                else outRect.bottom = getDimenSizeFromPixel(res, 31F)
                // Even positions are left-column items and odd positions are right-column ones;
                // e.g. positions 4 and 5 get 5 on the right and 5 on the left, which together form
                // the gap between them.
                if(position % 2 == 0) outRect.right = getDimenSizeFromPixel(res, 5F)
                else outRect.left = getDimenSizeFromPixel(res, 5F)
            }
        }
    }
}
