/*
 * Handles a tap on a search suggestion. It puts the suggestion's text into the keyword fragment's
 * search state and input field, calls sendRaasAt with fixed arguments, and then re-runs the
 * fragment's initUI. The two overloads differ only in where the text comes from: keyword for a
 * SearchDb row, contTitle for an AutoCompleteItem.
 */
package app.search.listeners

import app.search.SearchDb
import app.search.adapter.OnSearchItemClickListener
import com.selrelix.zenneto.ui.search.model.AutoCompleteItem
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment
import logging.Logger

/**
 * OnSearchItemClickListener implementation for keyword suggestion clicks
 */
class KeywordItemClickListener(val keywordFragment: SearchKeywordFragment) : OnSearchItemClickListener {
    @Override
    override fun onItemClick(data: SearchDb, position: Int) {
        Logger.info("adapter.setOnItemClickListener : " + data.keyword)
        val binding = keywordFragment.binding
        // All work is skipped when the fragment has no binding, so a click then changes neither
        // the field nor the search keyword.
        if (binding != null) {
            if (binding.etSearchKeywordInput.getText().length > 1) {
                binding.etSearchKeywordInput.setText("")
            }
            keywordFragment.setSearchKeyword(data.keyword)
            binding.etSearchKeywordInput.setText(data.keyword)
            keywordFragment.sendRaasAt("A8", "", "5", "", "")
            keywordFragment.initUI()
        }
    }

    @Override
    override fun onItemClick(data: AutoCompleteItem, position: Int) {
        // Same sequence as the SearchDb overload, minus the log line; keep both in step when
        // changing the order.
        val binding = keywordFragment.binding
        if (binding != null) {
            if (binding.etSearchKeywordInput.getText().length > 1) {
                binding.etSearchKeywordInput.setText("")
            }
            keywordFragment.setSearchKeyword(data.contTitle)
            binding.etSearchKeywordInput.setText(data.contTitle)
            keywordFragment.sendRaasAt("A8", "", "5", "", "")
            keywordFragment.initUI()
        }
    }
}
