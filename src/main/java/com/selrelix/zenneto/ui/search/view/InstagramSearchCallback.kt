/*
 * Handles the reply to an Instagram search, which the clip callback starts. It merges the items
 * into the fragment's Instagram list, appends the header and item adapters, and chooses between an
 * Instagram-only two-column grid and combined mode with a "view more" header. Every successful
 * reply, even an empty one, ends by hiding the loading layout, hiding the keyboard and calling
 * setEmptyListUI. Failures call setEmptyListUI and hide the loading layout too.
 */
package com.selrelix.zenneto.ui.search.view

import android.view.View
import app.podcast2.retrofitFailException
import app.search.listeners.InstagramSpanSizeLookup
import com.selrelix.zenneto.ui.search.model.InstagramItem
import com.selrelix.zenneto.ui.search.model.SearchKeywordInstaModel
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

/**
 * position works as in the clip callback. 0 replaces the list, and any other value is the insert
 * index and scroll target.
 */
class InstagramSearchCallback(private val fragment: SearchKeywordFragment, private val position: Int) : Callback<SearchKeywordInstaModel> {
    override fun onFailure(call: Call<SearchKeywordInstaModel>, t: Throwable) {
        val msg = t.localizedMessage
        Logger.warning(msg)
        Logger.debug("### fail requestUrl:" + call.request()?.url?.toString())

        Logger.info("instagram failed : ${t.localizedMessage}")
        // This is the last stage. No further request follows, so the empty-state UI and the
        // loading layout are settled here.
        fragment.setEmptyListUI()

        fragment.binding?.loadingLayout?.root?.visibility = View.GONE
    }

    override fun onResponse(call: Call<SearchKeywordInstaModel>, response: Response<SearchKeywordInstaModel>) {
        if (response.isSuccessful) {
            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")

            // The total comes from the body's count field and falls back to 0 when there is no
            // body.
            fragment.mInstagramTotalCount = response.body()?.count ?: 0
            val instaModel = response.body()
            val index=position

            // Unlike the clip callback, an empty result does not update the view model. Only the
            // section is hidden.
            if(instaModel?.instagram.isNullOrEmpty()){
                fragment.binding?.clSearchResultInstagram?.visibility = View.GONE
            }else{
                fragment.mInstagramHeaderModel.totalCount = fragment.mInstagramTotalCount.toString()
                if (index != 0) {
                    fragment.mInstagramList.addAll(index, response.body()?.instagram as ArrayList<InstagramItem>)
                } else {
                    if (fragment.mInstagramList.isNotEmpty()) fragment.mInstagramList.clear()
                    fragment.mInstagramList.addAll(response.body()?.instagram as ArrayList<InstagramItem>)
                }
                // Both adapters must be set before a non-empty reply arrives, because the !!
                // operators throw otherwise.
                fragment.mConcatAdapter?.addAdapter(fragment.mInstagramHeaderAdapter!!)
                fragment.mConcatAdapter?.addAdapter(fragment.mInstagramAdapter!!)
                fragment.keywordViewModel.setInstarTotalCount(fragment.mInstagramTotalCount)
                fragment.keywordViewModel.setInstarResult(fragment.mInstagramList)
                fragment.binding?.rvSearchKeywordResult?.adapter = fragment.mConcatAdapter
                fragment.binding?.rvSearchKeywordResult?.adapter?.notifyDataSetChanged()
                fragment.mInstagramAdapter?.notifyDataSetChanged()
                fragment.binding?.clSearchResultInstagram?.visibility = View.VISIBLE
                fragment.addInstarTab()


            }
            if (fragment.mIsCheckInstagram) {

                fragment.showOnlyInstargram()

                // The grid has two spans, and InstagramSpanSizeLookup decides how many spans each
                // position takes.
                val layoutManager = SearchKeywordFragment.GridLayoutManagerWrapper(fragment.context, 2)
                layoutManager.spanSizeLookup = InstagramSpanSizeLookup(fragment)
                fragment.binding?.rvSearchKeywordResult?.layoutManager =
                    layoutManager
                // When paging, this scrolls to the first item of the newly inserted page.
                if(index != 0) fragment.binding?.rvSearchKeywordResult?.scrollToPosition(index);
            } else {
                fragment.mInstagramHeaderModel.viewMore = true
            }

            // This runs in both modes and for empty results, so a successful reply always clears
            // the loading indicator.
            fragment.binding?.loadingLayout?.root?.visibility = View.GONE
            fragment.hideKeyboard()
            fragment.setEmptyListUI()

        } else {
            // A non-2xx reply is turned into a Throwable and sent through the same failure
            // handling.
            val errorResponse = retrofitFailException(response)
            onFailure(call, errorResponse)
        }
    }

}
