/*
 * Takes the keyword from the input field and stores it in the application view model. It then
 * upserts the keyword in the search database with the current timestamp. Next it rebuilds the
 * keyword list: up to five database entries followed by the server entries, capped at 20 in total.
 * The list is published through LiveData, and a UI refresh is posted. All of this runs on the
 * calling thread; nothing here starts a coroutine.
 */
package com.selrelix.zenneto.ui.search.view

import app.search.SearchDb
import app.search.listeners.UpdateKeywordUiRunnable
import com.selrelix.zenneto.ZennetoApplication
import logging.Logger
import app.playlist.NetworkUtil
import java.util.ArrayList
import java.util.Calendar

class SearchKeywordUpdateCoroutine(private val fragment: SearchKeywordFragment) {
    /**
     * 입력된 검색어를 DB에 저장하고 최근 검색어 목록을 갱신
     */
    fun update() {
        fragment.searchKeyword = fragment.binding?.etSearchKeywordInput?.text.toString()
        fragment.searchKeyword?.let { keyword ->
            fragment.activity?.let { FragmentActivity ->
                with(FragmentActivity.application as ZennetoApplication) {
                    this.appViewModel?.let { viewModel ->
                        viewModel.searchResultTab = 0
                        viewModel.searchKeyword = keyword
                    }
                }
            }
        }

        // Calendar.MONTH is zero-based, hence the +1. Milliseconds are zero-padded to three digits
        // (5 ms ends in ".005"), so the text order of the dates is their time order.
        val now: Calendar = Calendar.getInstance()
        val datetime: String =
            "%04d-%02d-%02dT%02d:%02d:%02d.%03d".format(
                now.get(Calendar.YEAR),
                (now.get(Calendar.MONTH) + 1),
                now.get(Calendar.DATE),
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                now.get(Calendar.SECOND),
                now.get(Calendar.MILLISECOND)
            )

       fragment.searchDB?.let { dataBase ->
            val keyword = fragment.searchKeyword ?: return@let
            // A keyword that already exists only gets its date refreshed, so repeat searches never
            // create a duplicate row. A new keyword is inserted only if NetworkUtil.isNotEmpty
            // accepts it.
            if (dataBase.searchDB().isExist(keyword)) {
                Logger.info("UPDATE : $datetime")
                val model = dataBase.searchDB().getKeyword(keyword)
                model.date = datetime
                dataBase.searchDB().update(model)
            } else if (NetworkUtil.isNotEmpty(keyword)) {
                dataBase.searchDB().insert(SearchDb(keyword, datetime))
            }
        }

        // If the query returns null, an empty list is used instead, and the recent section ends up
        // empty.
        val queryTempList = (fragment.searchDB?.searchDB()?.all?: ArrayList<SearchDb>())
        fragment.mRealDBList?.clear()
        val nysize = queryTempList.size
        // At most five stored rows are shown. For example, 8 rows give 5 and 3 rows give 3, taken
        // in the order the query returns them.
        val size = when {
            nysize>5 -> 5
            else -> nysize }
        for(i in 0 until size){
            fragment.mRealDBList?.add(SearchKeywordFragment.KeywordModel(false,queryTempList[i],null))
            Logger.info("dbTempList $i : ${queryTempList[i].keyword} , date : ${queryTempList[i].date}")
        }
        // Database entries come first, then server entries, so trimming below always removes
        // server entries before database ones.
        fragment.mRealKeywordList?.clear()
        fragment.mRealDBList?.let { fragment.mRealKeywordList?.addAll(it) }
        fragment.mRealServerList?.let { fragment.mRealKeywordList?.addAll(it) }

        // With 5 database and 18 server entries the size is 23. subList(20, 23) is a view of the
        // list, so clearing it removes the last three entries from the list itself.
        if((fragment.mRealKeywordList?.size?: 0) >20){
            val subList = fragment.mRealKeywordList?.subList(20, fragment.mRealKeywordList?.size ?: 0)
            subList?.clear()
        }
        // postValue delivers the list to observers on the main thread, so this may be called from
        // another thread.
        fragment.mViewModel.liveData.postValue(fragment.mRealKeywordList)

        // The UI refresh is queued on the root view and runs after the current work on the main
        // thread finishes.
        fragment.binding?.root?.post(UpdateKeywordUiRunnable(fragment, 0))
    }
}
