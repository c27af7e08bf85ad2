/*
 * Handles the reply to a clip search and writes it into the fragment's clip list, adapters and
 * view model. It then either switches the screen to clips only or starts the Instagram request. A
 * position of 0 replaces the list, and any other position inserts the new page at that index. A
 * failed call or a non-2xx reply ends in the same loadInstagramResults(0, 6) call that the success
 * path uses when not in clips-only mode, so the Instagram stage runs whether or not clips succeed.
 */
package com.selrelix.zenneto.ui.search.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.ui.search.model.ClipsItem
import com.selrelix.zenneto.ui.search.model.SearchKeywordClipModel
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.ArrayList

/**
 * position is 0 for a fresh search. Otherwise it is the list index where the next page goes and
 * where the view later scrolls.
 */
class ClipSearchCallback(private val fragment: SearchKeywordFragment, private val position: Int) : Callback<SearchKeywordClipModel> {
    override fun onFailure(call: Call<SearchKeywordClipModel>, t: Throwable) {
        val msg = t.localizedMessage
        Logger.warning(msg)
        Logger.debug("### fail requestUrl:" + call.request()?.url?.toString())

        Logger.info("clip error : ${t.localizedMessage} , ${t.stackTraceToString()}")

        // A failure does not stop the chain. It moves on to the Instagram search with the same
        // arguments the success path uses.
        fragment.loadInstagramResults(0, 6)
    }

    override fun onResponse(call: Call<SearchKeywordClipModel>, response: Response<SearchKeywordClipModel>) {
        if (response.isSuccessful) {
            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")

            // The count is stored before the emptiness check, so an empty page still records the
            // server's total, or 0 when the body is null.
            fragment.mClipTotalCount = response.body()?.totalCount ?: 0
            val clipModel = response.body()
            val index=position
            // An empty or null clip list only hides the clip section. The view-model update and
            // the mode branch below still run.
            if(clipModel?.clips.isNullOrEmpty()){
                fragment.binding?.clSearchResultClip?.visibility = View.GONE
            }else{
                fragment.mClipHeaderModel.totalCount = fragment.mClipTotalCount.toString()
                if (index != 0) {
                    // For a second page with position 20 on a 20-item list, the new clips go after
                    // the existing ones instead of replacing them.
                    fragment.mClipList.addAll(index, response.body()?.clips as ArrayList<ClipsItem>)
                } else {
                    if (fragment.mClipList.isNotEmpty()) fragment.mClipList.clear()
                    fragment.mClipList.addAll(response.body()?.clips as ArrayList<ClipsItem>)
                }
                // The header adapter is added before the clip adapter, so the header sits above
                // the clips in the concatenated list.
                fragment.mClipHeaderAdapter?.let { fragment.mConcatAdapter?.addAdapter(it)}
                fragment.mClipAdapter?.let { fragment.mConcatAdapter?.addAdapter(it)}
                fragment.binding?.rvSearchKeywordResult?.adapter = fragment.mConcatAdapter
                // The adapter is reassigned and then fully refreshed, so the RecyclerView redraws
                // every section, not only the clips.
                fragment.binding?.rvSearchKeywordResult?.adapter?.notifyDataSetChanged()
                fragment.mClipAdapter?.notifyDataSetChanged()
                fragment.binding?.clSearchResultClip?.visibility = View.VISIBLE
                fragment.addClipsTab()

                // Stores the URL of the request that produced this page on the clip adapter.
                fragment.mClipAdapter?.lastVideoClipListUrl = call.request().url.toString()
            }

            // These calls run for empty and non-empty results alike, so the view model always
            // holds the latest count and list.
            fragment.keywordViewModel.setClipTotalCount(fragment.mClipTotalCount)
            fragment.keywordViewModel.setClipResult(fragment.mClipList)

            // In clips-only mode the list gets a vertical linear layout and loading ends here. The
            // Instagram request is not made.
            if (fragment.mIsCheckClip) {
                fragment.showOnlyClips()

                fragment.binding?.rvSearchKeywordResult?.layoutManager =
                    SearchKeywordFragment.LinearLayoutManagerWrapper(
                        fragment.requireContext(), RecyclerView.VERTICAL, false
                    )
                fragment.binding?.loadingLayout?.root?.visibility = View.GONE
                fragment.hideKeyboard()

                if(index != 0) fragment.binding?.rvSearchKeywordResult?.scrollToPosition(index);
            } else {
                // In combined mode the Instagram results load next, and the clip header is marked
                // so it offers more results.
                fragment.loadInstagramResults(0, 6)
                fragment.mClipHeaderModel.viewMore = true
            }

        } else {
            // A non-2xx reply is wrapped as a Throwable so it takes exactly the same path as a
            // network failure.
            val errorResponse = retrofitFailException(response)
            onFailure(call, errorResponse)
        }
    }

}
