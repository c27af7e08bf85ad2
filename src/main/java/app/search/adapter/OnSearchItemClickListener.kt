package app.search.adapter

import app.search.SearchDb
import com.selrelix.zenneto.ui.search.model.AutoCompleteItem

/** A tap on a row of the keyword list: a stored keyword, or a server suggestion. */
interface OnSearchItemClickListener {
    fun onItemClick(data: SearchDb, position: Int)

    fun onItemClick(data: AutoCompleteItem, position: Int)
}
