package app.search.listeners

import androidx.recyclerview.widget.GridLayoutManager
import app.search.common.VIEW_TYPE_SEARCH_INSTAGRAM
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment

/** In the two-column Instagram grid, posts take one column and every other row (the header) the full width. */
class InstagramSpanSizeLookup(private val fragment: SearchKeywordFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val adapter = fragment.binding?.rvSearchKeywordResult?.adapter ?: return 2
        return if (adapter.getItemViewType(position) == VIEW_TYPE_SEARCH_INSTAGRAM) 1 else 2
    }
}
