/*
 * Reads the stored search keywords from the fragment's database, hands the full list back through
 * the reference, and fills the fragment's two keyword lists with up to five models.
 */
package com.selrelix.zenneto.ui.search.view

import logging.Logger
import app.search.SearchDb
import app.search.listeners.UpdateKeywordUiRunnable
import kotlin.jvm.internal.Ref

class LoadKeywordData(
    private val fragment: SearchKeywordFragment,
    private val resultRef: Ref.ObjectRef<ArrayList<SearchDb>>
) {
    fun load() {
        val db = fragment.searchDB
        db?.let { searchDb ->
            val list = searchDb.searchDB().all as ArrayList<SearchDb>
            // The full list is published before the emptiness check, so callers receive it even
            // when it is empty.
            resultRef.element = list
            Logger.info("setKeywordData")
            if (list.isNotEmpty()) {
                fragment.mRealKeywordList?.clear()
                // The keyword list is cleared in place but the DB list is replaced; both then hold
                // the same model objects.
                fragment.mRealDBList = ArrayList()
                // Only the first five stored keywords are shown
                var maxListCount = list.size
                // With eight stored rows, indices 0 to 4 are used.
                if (list.size > 5) {
                    maxListCount = 5
                }
                for (i in 0 until maxListCount) {
                    val model = SearchKeywordFragment.KeywordModel(false, list[i], null)
                    fragment.mRealKeywordList?.add(model)
                    fragment.mRealDBList?.add(model)
                    Logger.info("dataList " + i + " : " + list[i].keyword + " , date : " + list[i].date)
                }
                // Posted only when the list has entries, and dropped if the fragment has no
                // activity.
                fragment.activity?.runOnUiThread(UpdateKeywordUiRunnable(fragment, 1))
            }
        }
    }
}
