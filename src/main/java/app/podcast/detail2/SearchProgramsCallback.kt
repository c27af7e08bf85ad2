/*
 * Fills the program search tab from one page of results. The header adapter shows the keyword and
 * the total count, and the list adapter receives the programs converted by
 * getAbsDetailPodCastList. A page above 0 appends to the existing rows, while page 0 replaces
 * them. Whatever happens, lastItemVisibleData.resetPending runs exactly once per reply, either
 * here or in onFailure.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import logging.Logger
import app.podcast.detail2.PodCastListFragment.HeaderAdapter
import app.podcast.detail2.PodCastListFragment.PodCastListAdapter as ItemAdapter

import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.ui.search.model.SearchKeywordProgramModel
import app.podcast2.getAbsDetailPodCastList
import app.podcast2.retrofitFailException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// 검색 - 프로그램 탭
class SearchProgramsCallback(
    val header: HeaderAdapter?,
    val listAdapter: ItemAdapter?,
    val keyword: String,
    val page: Int,
    val owner: PodCastListFragment
) : Callback<SearchKeywordProgramModel> {
    override fun onFailure(call: Call<SearchKeywordProgramModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")

        // The empty-state message is limited to the first page, so a failing next page does not
        // hide programs already on screen.
        if (page <= 0) {
            owner.showEmptyMessage(keyword)
        }

        // Clearing the pending flag even on failure keeps the next scroll to the end able to
        // request again.
        owner.lastItemVisibleData.resetPending()
    }

    override fun onResponse(call: Call<SearchKeywordProgramModel>, response: Response<SearchKeywordProgramModel>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")

            response.body()?.also { body ->

                header?.also {
                    // The header row is created once, from the keyword and totalCount; later
                    // replies only update its count.
                    if (it.itemCount <= 0) {
                        it.submitList(arrayListOf<IPodCastDetailListItemModel>(PodCastDetailListHeaderModel(keyword, body.totalCount)))
                    } else {
                        it.setHeaderCount(body.totalCount)
                    }
                }

                // Example: page 1 with 15 rows present and 10 programs returned gives 25 rows.
                // With page 0, or with no rows yet, the list is just the 10 new ones.
                listAdapter?.also { adapter ->
                    body.programs?.also { programs ->
                        if (programs.isNotEmpty()) {
                            (if (page > 0 && adapter.itemCount > 0) (adapter.currentList + programs.getAbsDetailPodCastList()) else programs.getAbsDetailPodCastList()).also {
                                adapter.submitList(it)
                                owner.lastItemVisibleData.resetPending()
                            }
                        } else {
                            // No programs on the first page routes to onFailure and the empty
                            // message. On a later page it only ends the pending load.
                            if (page <= 0) {
                                onFailure(call, retrofitFailException(response))
                            } else {
                                owner.lastItemVisibleData.resetPending()
                            }
                        }
                    } ?: run {
                        // A missing programs list counts as a failed search.
                        onFailure(call, retrofitFailException(response))
                    }
                } ?: run {
                    // A null list adapter is also sent to onFailure.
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
