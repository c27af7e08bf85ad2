/*
 * Handles the reply to a keyword program search in the same way as the podcast callback, filling
 * the fragment's program list, count, header and concat adapter. Programs come first in the
 * combined chain. When mIsCheckProgram is false, success and failure both go on to
 * loadPodcastResults(0, 3), and the podcast callback then starts the clip search. When
 * mIsCheckProgram is true, only programs are shown and this callback hides the loading layout
 * itself. The position given at construction decides between replacing the list (0) and inserting
 * a later page at that index.
 */
package app.search.listeners

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import logging.Logger
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.ui.search.model.ProgramsItem
import com.selrelix.zenneto.ui.search.model.SearchKeywordProgramModel
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SearchKeywordProgramCallback(private val fragment: SearchKeywordFragment, private val position: Int) :
    Callback<SearchKeywordProgramModel?> {
    override fun onFailure(call: Call<SearchKeywordProgramModel?>, t: Throwable) {
        Logger.warning(t.localizedMessage)
        Logger.debug("### fail requestUrl:" + call.request()?.url?.toString())
        // In combined mode, continue with the next result section even when programs fail
        if (!fragment.mIsCheckProgram) {
            fragment.loadPodcastResults(0, 3)
        } else {
            fragment.binding?.loadingLayout?.root?.visibility = View.GONE
        }
    }

    override fun onResponse(call: Call<SearchKeywordProgramModel?>, response: Response<SearchKeywordProgramModel?>) {
        if (response.isSuccessful) {
            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")
            // total keeps the raw nullable count for the header text, while totalCount defaults to
            // 0 for the stored count.
            val total = response.body()?.totalCount
            val totalCount = total ?: 0
            fragment.mProgramTotalCount = totalCount
            val start = position
            if (!response.body()?.programs.isNullOrEmpty()) {
                fragment.mProgramHeaderModel.totalCount = total.toString()
                if (start != 0) fragment.mProgramList.addAll(start, response.body()?.programs as ArrayList<ProgramsItem>)
                else {
                    // A first page replaces any earlier results instead of appending to them.
                    if (!fragment.mProgramList.isEmpty()) {
                        fragment.mProgramList.clear()
                    }
                    fragment.mProgramList.addAll(response.body()?.programs as ArrayList<ProgramsItem>)
                }
                fragment.mProgramHeaderAdapter?.let {
                    fragment.mConcatAdapter?.addAdapter(it)
                }
                fragment.mProgramAdapter?.let {
                    fragment.mConcatAdapter?.addAdapter(it)
                }
                fragment.binding?.rvSearchKeywordResult?.adapter = fragment.mConcatAdapter
                fragment.mProgramAdapter?.notifyDataSetChanged()
                fragment.binding?.rvSearchKeywordResult?.adapter?.notifyDataSetChanged()
                fragment.binding?.clSearchResultProgram?.visibility = View.VISIBLE
                fragment.addProgramTab()
            } else {
                // An empty or missing program list hides the program section, but the chain below
                // still continues.
                fragment.binding?.clSearchResultProgram?.visibility = View.GONE
            }

            fragment.keywordViewModel.programTotalCount = fragment.mProgramTotalCount
            fragment.keywordViewModel.programResult = fragment.mProgramList
            if (!fragment.mIsCheckProgram) {
                fragment.loadPodcastResults(0, 3)
                // viewMore is set only in combined mode, after the next section's request has been
                // started.
                fragment.mProgramHeaderModel.viewMore = true
            } else {
                fragment.showOnlyPrograms()
                fragment.binding?.loadingLayout?.root?.visibility = View.GONE
                fragment.binding?.rvSearchKeywordResult?.layoutManager =
                    LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false)
                // On a later page, scrolling to the insert index shows the first newly added
                // program.
                if (start != 0) {
                    fragment.binding?.rvSearchKeywordResult?.scrollToPosition(start)
                }
            }
        } else {
            // Error responses reuse onFailure so the podcast section still loads in combined mode.
            onFailure(call, retrofitFailException(response))
        }
    }
}
