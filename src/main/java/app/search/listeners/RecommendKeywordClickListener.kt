/*
 * Routes a tap on a recommended keyword to the hosting search screen, which runs a search for that
 * keyword's title.
 */
package app.search.listeners

import logging.Logger
import app.search.adapter.ItemClickListener
import com.selrelix.zenneto.ui.search.model.SearchKeywordModel
import com.selrelix.zenneto.ui.search.view.SearchFragment
import com.selrelix.zenneto.ui.search.view.SearchMainRecommendKeywordFragment

internal class RecommendKeywordClickListener(private val fragment: SearchMainRecommendKeywordFragment) :
    ItemClickListener {
    /**
     * Needs a non-null title and a SearchFragment parent, or it throws.
     */
    override fun onItemClick(data: SearchKeywordModel) {
        Logger.info("adapter.setOnItemClickListener : " + data.title)
        (fragment.parentFragment as SearchFragment).goSearch(data.title!!)
    }
}
