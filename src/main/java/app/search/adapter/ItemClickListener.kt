package app.search.adapter

import com.selrelix.zenneto.ui.search.model.SearchKeywordModel

/** A tap on a recommended keyword of the search tab. */
interface ItemClickListener {
    fun onItemClick(data: SearchKeywordModel)
}
