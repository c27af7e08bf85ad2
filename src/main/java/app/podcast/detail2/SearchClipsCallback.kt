/*
 * Receives one page of clip search results and hands the clip list to the video clip fragment,
 * which appends or replaces according to the append flag.
 */
package app.podcast.detail2

import logging.Logger

import androidx.recyclerview.widget.RecyclerView
import com.selrelix.zenneto.ui.search.model.SearchKeywordClipModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// 검색 - 클립 탭
class SearchClipsCallback(val fragment: PodcastVideoClipFragment, val recyclerView: RecyclerView?, val append: Boolean) : Callback<SearchKeywordClipModel> {

    override fun onFailure(call: Call<SearchKeywordClipModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")
    }

    override fun onResponse(call: Call<SearchKeywordClipModel>, response: Response<SearchKeywordClipModel>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")
            // A null body or null clips list leaves the list untouched, just like a failed call.
            response.body()?.clips?.also { fragment.updateClipList(recyclerView, it, append) }
        }
    }

}
