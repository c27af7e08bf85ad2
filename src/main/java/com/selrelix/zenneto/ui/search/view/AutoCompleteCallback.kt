/*
 * Retrofit callback that merges autocomplete suggestions into the fragment's keyword list and
 * redraws its adapter. On success, the previous server suggestions in mRealKeywordList are swapped
 * for the new ones. The new ones are also recorded in mRealServerList so the next response can
 * remove them. An unsuccessful response is passed to onFailure. In both cases the list is then
 * capped, posted to the view model's LiveData, and the adapter is redrawn with the current input
 * text.
 */
package com.selrelix.zenneto.ui.search.view

import com.selrelix.zenneto.ui.search.model.AutoCompleteItem
import com.selrelix.zenneto.ui.search.model.AutoCompleteResponse
import logging.Logger
import app.podcast2.retrofitFailException
import okhttp3.HttpUrl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AutoCompleteCallback(private val fragment: SearchKeywordFragment, private val position: Int) : Callback<AutoCompleteResponse> {
  override fun onResponse(call: Call<AutoCompleteResponse>, response: Response<AutoCompleteResponse>) {
    if (response.isSuccessful) {
      val requestUrl: HttpUrl? = response.raw()?.request?.url
      Logger.debug("### requestUrl:$requestUrl")
      val autoCompleteResponse: AutoCompleteResponse? = response.body()
      // A null body or null autoComplete yields an empty list.
      val contentList = (autoCompleteResponse?.autoComplete as? ArrayList<AutoCompleteItem>) ?: arrayListOf()

      // Entries added by the last response are removed before new ones are added, so suggestions
      // from earlier inputs do not pile up.
      fragment.mRealServerList?.let { fragment.mRealKeywordList?.removeAll(it) }
      fragment.mRealServerList = arrayListOf()

      if (fragment.mRealKeywordList.isNullOrEmpty()) {
        fragment.mRealKeywordList = arrayListOf()
      }
      for (i in 0 until contentList.size) {
        val keywordItem =
          SearchKeywordFragment.KeywordModel(true, null, contentList[i])
        // Each item goes into both lists: the shown list and the record used for removal next
        // time.
        fragment.mRealKeywordList?.add(keywordItem)
        fragment.mRealServerList?.add(keywordItem)
      }
    } else {
      onFailure(call, response.retrofitFailException())
    }

    // Keep at most 20 keywords
    if ((fragment.mRealKeywordList?.size
        ?: 0) > 20
    ) {
      // Clears everything from index 20 onward; with 27 entries, subList(20, 27) is cleared and 20
      // remain.
      fragment.mRealKeywordList?.subList(
        20,
        fragment.mRealKeywordList?.size ?: 0
      )?.clear()
    }

    fragment.mViewModel.liveData.postValue(fragment.mRealKeywordList)

    Logger.info("get getAutoCompleteList : ${fragment.mInputText}!!")

    fragment.mRecentKeywordAdapter?.apply {
      keyword = fragment.mInputText
      notifyDataSetChanged()
    }
  }

  override fun onFailure(call: Call<AutoCompleteResponse>, t: Throwable) {
    Logger.warning(t.localizedMessage)
    val requestUrl: HttpUrl? = call.request()?.url
    Logger.debug("### fail requestUrl:$requestUrl")

    // An empty list leaves nothing to redraw. Otherwise the range from position onward, as long as
    // the list, is marked changed with the input text as payload.
    when {
      fragment.mRealKeywordList.isNullOrEmpty() || (fragment.mRealKeywordList?.size ?: 0) <= 0 -> {
      }
      else -> {
        Logger.info("3")
        fragment.mRecentKeywordAdapter?.notifyItemRangeChanged(position, fragment.mRealKeywordList?.size ?: 0, fragment.mInputText)
      }
    }
  }
}
