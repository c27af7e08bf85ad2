/*
 * Fills the podcast search tab from one page of search results. The header adapter shows the
 * keyword with the total count, and the list adapter receives the results converted by
 * getAbsDetailPodCastList. page decides between first-page and later-page behaviour. Every path
 * ends by calling lastItemVisibleData.resetPending, either directly or through onFailure, so
 * another page can be requested afterwards.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import logging.Logger
import app.podcast.detail2.PodCastListFragment.HeaderAdapter
import app.podcast.detail2.PodCastListFragment.PodCastListAdapter as ItemAdapter

import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.ui.search.model.SearchKeywordPodcastsModel
import app.podcast2.getAbsDetailPodCastList
import app.podcast2.retrofitFailException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// 검색 - 팟캐스트 탭
class SearchPodcastsCallback(
    val header: HeaderAdapter?,
    val listAdapter: ItemAdapter?,
    val keyword: String,
    val page: Int,
    val owner: PodCastListFragment
) : Callback<SearchKeywordPodcastsModel> {
    override fun onFailure(call: Call<SearchKeywordPodcastsModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")

        // Only the first page (page 0 or below) shows the empty message; a failed later page keeps
        // the rows already listed.
        if (page <= 0) {
            owner.showEmptyMessage(keyword)
        }

        owner.lastItemVisibleData.resetPending()
    }

    override fun onResponse(call: Call<SearchKeywordPodcastsModel>, response: Response<SearchKeywordPodcastsModel>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")

            response.body()?.also { body ->

                header?.also {
                    // An empty header adapter gets its single header row built from the keyword
                    // and total count; after that only the count is refreshed.
                    if (it.itemCount <= 0) {
                        it.submitList(arrayListOf<IPodCastDetailListItemModel>(PodCastDetailListHeaderModel(keyword, body.totalCount)))
                    } else {
                        it.setHeaderCount(body.totalCount)
                    }
                }

                // Example: page 2 with 20 rows shown and 20 results returned submits 40 rows. Page
                // 0, or a later page with an empty adapter, submits just the new results and
                // replaces any earlier search.
                listAdapter?.also { adapter ->
                    body.podcasts?.also { podcasts ->
                        if (podcasts.isNotEmpty()) {
                            (if (page > 0 && adapter.itemCount > 0) (adapter.currentList + podcasts.getAbsDetailPodCastList()) else podcasts.getAbsDetailPodCastList()).also {
                                adapter.submitList(it)
                                owner.lastItemVisibleData.resetPending()
                            }
                        } else {
                            // An empty later page means there is nothing more to load, so only the
                            // pending flag is cleared. An empty first page goes to onFailure,
                            // which shows the empty message.
                            if (page <= 0) {
                                onFailure(call, retrofitFailException(response))
                            } else {
                                owner.lastItemVisibleData.resetPending()
                            }
                        }
                    } ?: run {
                        // A body without a podcasts list is treated as a failure.
                        onFailure(call, retrofitFailException(response))
                    }
                } ?: run {
                    // Without a list adapter there is nowhere to show results, so this also goes
                    // down the failure path.
                    onFailure(call, retrofitFailException(response))
                }


            } ?: run {
                onFailure(call, retrofitFailException(response))
            }
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }
}
