/*
 * Handles the reply to a keyword podcast search and writes it into the shared state of a
 * SearchKeywordFragment: the podcast list, its total count, the header model, the concat adapter
 * and the view model fields. The constructor position is where new items are inserted, so 0 starts
 * a fresh list and any other value adds a later page. When mIsCheckPodcast is false, the screen
 * shows all sections and this callback starts the clip search next, whether or not the podcast
 * request succeeded. When it is true, the screen shows podcasts only and the callback ends the
 * loading state itself. Error responses are routed into onFailure, so both outcomes share one
 * continuation.
 */
package app.search.listeners

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import logging.Logger
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.ui.search.model.PodcastsItem
import com.selrelix.zenneto.ui.search.model.SearchKeywordPodcastsModel
import com.selrelix.zenneto.ui.search.view.SearchKeywordFragment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class SearchKeywordPodcastCallback(private val fragment: SearchKeywordFragment, private val position: Int) :
    Callback<SearchKeywordPodcastsModel?> {
    override fun onFailure(call: Call<SearchKeywordPodcastsModel?>, t: Throwable) {
        Logger.warning(t.localizedMessage)
        Logger.debug("### fail requestUrl:" + call.request()?.url?.toString())
        Logger.info("t.localizedMessage : " + t.localizedMessage)
        // In combined mode, continue with the next result section even when podcasts fail
        if (!fragment.mIsCheckPodcast) {
            fragment.loadClipResults(0, 3)
        } else {
            fragment.binding?.loadingLayout?.root?.visibility = View.GONE
        }
    }

    override fun onResponse(
        call: Call<SearchKeywordPodcastsModel?>,
        response: Response<SearchKeywordPodcastsModel?>
    ) {
        if (response.isSuccessful) {
            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")
            // A missing body or count is stored as 0.
            val totalCount = response.body()?.totalCount ?: 0
            fragment.mPodcastTotalCount = totalCount
            val start = position
            if (!response.body()?.podcasts.isNullOrEmpty()) {
                fragment.mPodcastHeaderModel.totalCount = totalCount.toString()
                // Paging inserts at the given index, which must be no greater than the list size;
                // e.g. position 3 on a 3-item list places the new page after the first three
                // items.
                if (start != 0) fragment.mPodcastList.addAll(start, response.body()?.podcasts as ArrayList<PodcastsItem>)
                else {
                    if (!fragment.mPodcastList.isEmpty()) {
                        fragment.mPodcastList.clear()
                    }
                    fragment.mPodcastList.addAll(response.body()?.podcasts as ArrayList<PodcastsItem>)
                }
                fragment.mPodcastHeaderAdapter?.let {
                    fragment.mConcatAdapter?.addAdapter(it)
                }
                fragment.mPodcastAdapter?.let {
                    fragment.mConcatAdapter?.addAdapter(it)
                }
                fragment.binding?.rvSearchKeywordResult?.adapter = fragment.mConcatAdapter
                fragment.binding?.rvSearchKeywordResult?.adapter?.notifyDataSetChanged()
                fragment.mPodcastAdapter?.notifyDataSetChanged()
                fragment.binding?.clSearchResultPodcast?.visibility = View.VISIBLE
                fragment.addPodcastTab()
            } else {
                fragment.binding?.clSearchResultPodcast?.visibility = View.GONE
            }

            // Counts and the list are stored on the view model even when the page was empty, so a
            // zero result is recorded as well.
            fragment.keywordViewModel.podcastTotalCount = fragment.mPodcastTotalCount
            fragment.keywordViewModel.podcastResult = fragment.mPodcastList
            if (!fragment.mIsCheckPodcast) {
                fragment.loadClipResults(0, 3)
                fragment.mPodcastHeaderModel.viewMore = true
            } else {
                fragment.showOnlyPodcast()
                fragment.binding?.rvSearchKeywordResult?.layoutManager =
                    LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false)
                fragment.binding?.loadingLayout?.root?.visibility = View.GONE
                fragment.hideKeyboard()
                // Only a later page scrolls, bringing the first new item into view.
                if (start != 0) {
                    fragment.binding?.rvSearchKeywordResult?.scrollToPosition(start)
                }
            }
        } else {
            // A non-2xx response goes down the failure path, so the clip load still runs in combined mode.
            onFailure(call, retrofitFailException(response))
        }
    }
}
