package app.search.adapter

import com.selrelix.zenneto.ui.search.model.SearchResultHeaderModel

/** The "more" of a result header; type names the list ("program_list", "podcast_list", ...). */
interface OnMoreClickListener {
    fun onMoreClick(data: SearchResultHeaderModel, type: String)
}
