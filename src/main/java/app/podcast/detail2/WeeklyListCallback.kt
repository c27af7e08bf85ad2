/*
 * Handles one page of the weekly top-10 list for PodCastListFragment. On success, the header
 * adapter first gets a single header with the title and item count, or only the updated count if a
 * header already exists. The programs are then submitted to the list adapter: page 0 replaces the
 * list, and later pages are appended to the current items. Every path, success or failure, ends
 * with lastItemVisibleData.resetPending().
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import logging.Logger
import app.podcast2.resetPodCastItemModel
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.models.podcast.PodCastWeeklyListModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WeeklyListCallback(
    private val headerAdapter: PodCastListFragment.HeaderAdapter?,
    private val listAdapter: PodCastListFragment.PodCastListAdapter?,
    private val headerTitle: String,
    private val page: Int,
    private val owner: PodCastListFragment
) : Callback<PodCastWeeklyListModel> {

    override fun onFailure(call: Call<PodCastWeeklyListModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:" + call.request()?.url)

        // Only the first page shows the empty message; a failed later page leaves the rows already
        // loaded in place.
        if (page <= 0) {
            owner.showEmptyMessage(headerTitle!!)
        }

        owner.lastItemVisibleData.resetPending()
    }

    override fun onResponse(
        call: Call<PodCastWeeklyListModel>,
        response: Response<PodCastWeeklyListModel>
    ) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:" + response.raw()?.request?.url)
            response.body()?.let { model ->
                headerAdapter?.let {
                    if (it.itemCount <= 0) {
                        it.submitList(arrayListOf<IPodCastDetailListItemModel>(PodCastDetailListHeaderModel(headerTitle!!, model.top10?.size ?: 0)))
                    } else {
                        it.setHeaderCount(model.top10?.size ?: 0)
                    }
                }

                listAdapter?.let { adapter ->
                    model.top10?.let { programs ->
                        if (programs.isNotEmpty()) {
                            val newItems = ArrayList<IPodCastDetailListItemModel>()
                            // Example: on page 1 with 10 rows loaded, 10 returned programs give a
                            // submitted list of 20; on page 0 the old rows are dropped.
                            if (page > 0 && adapter.itemCount > 0) {
                                newItems.addAll(adapter.getCurrentList())
                            }

                            programs.forEach {
                                it.resetPodCastItemModel(it)
                                newItems.add(it)
                            }
                            adapter.submitList(newItems)
                            owner.lastItemVisibleData.resetPending()
                        } else {
                            // An empty later page is not treated as an error, but an empty first
                            // page goes through onFailure and shows the empty message.
                            if (page > 0) {
                                owner.lastItemVisibleData.resetPending()
                            } else {
                                onFailure(call, retrofitFailException(response))
                            }
                        }
                    } ?: onFailure(call, retrofitFailException(response))
                } ?: onFailure(call, retrofitFailException(response))
            } ?: onFailure(call, retrofitFailException(response))
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

}
