package app.search.adapter

import android.view.View
import app.search.listeners.KeywordItemClickListener
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment.KeywordModel

class SearchKeywordClickListener(
    private val viewHolder: SearchKeywordAdapter.SearchKeywordViewHolder,
    private val item: KeywordModel,
    private val type: Int
) : View.OnClickListener {

    /**
     * Type 0 needs a non-null searchDB, any other type a non-null autoComplete, or the !! throws;
     * type 2 (a recent keyword's close button) removes the keyword.
     * The holder's listener must be a KeywordItemClickListener or the cast fails.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                (viewHolder.listener as KeywordItemClickListener).onItemClick(
                    item.searchDB!!,
                    viewHolder.position
                )
            }

            2 -> (viewHolder.listener as KeywordItemClickListener).keywordFragment.deleteKeyword(item)

            else -> {
                (viewHolder.listener as KeywordItemClickListener).onItemClick(
                    item.autoComplete!!,
                    viewHolder.position
                )
            }
        }
    }
}
