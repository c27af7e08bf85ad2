/*
 * Removes each server-sourced keyword from the fragment's list, then sends an asynchronous
 * suggestion request if there is input text. AutoCompleteCallback receives the reply and refills
 * the list.
 */
package com.selrelix.zenneto.ui.search.view

import app.network.SearchApiProvider

class AutoCompleteFetchCoroutine(private val fragment: SearchKeywordFragment, private val position: Int) {

  fun run() {
    // Drop earlier server suggestions before requesting new ones
    val tempList = arrayListOf<SearchKeywordFragment.KeywordModel>()
    val listCount = fragment.mRealKeywordList?.size ?: 0
    // Matches are collected first and removed afterward, because removing while indexing would
    // shift later entries.
    if (listCount > 0) {
      for (i in 0 until listCount) {
        if (fragment.mRealKeywordList?.get(i)
            ?.isServer == true
        ) {
          tempList.add(fragment.mRealKeywordList?.get(i)!!)
        }
      }
    }
    fragment.mRealKeywordList?.removeAll(tempList)
    fragment.mInputText?.let {
      SearchApiProvider.createSearchOnlyApi().getAutoCompleteList(it, 0, 20)
        .enqueue(AutoCompleteCallback(fragment, position))
    }
  }
}
