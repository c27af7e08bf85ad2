/*
 * Puts one page of a chart podcast list into the tab's adapters. Page 0 or below replaces the list
 * and may fill in the header, while later pages append to what is shown. An empty first page, or
 * any failure, shows the empty state. Every outcome clears the pending flag on sortSelectData and
 * on lastItemVisibleData, and InfiniteScrollListener checks that flag before it signals again.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.models.podcast.PodCastListModel
import app.podcast2.getAbsDetailPodCastList
import app.podcast2.retrofitFailException
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChartPodCastPageCallback(
    private val adapter: PodCastListFragment.PodCastListAdapter?,
    private val page: Int,
    private val headerAdapter: PodCastListFragment.HeaderAdapter?,
    private val fragment: PodCastChartDetailFragment.PodCastChartTabFragment,
    private val programId: String,
) : Callback<PodCastListModel> {
    override fun onResponse(call: Call<PodCastListModel>, response: Response<PodCastListModel>) {
        if (response.isSuccessful) {
            response.body()?.let { body ->
                val list = body.list
                // A null adapter is treated like a missing list and routed to onFailure.
                if (null != list && (null != adapter)) {
                    if (list.isNotEmpty()) {
                        if (page <= 0) {
                            // The header holds the program id and the total count. It is submitted
                            // only while the header adapter is empty, so reloading page 0 keeps
                            // the existing header.
                            if ((null != headerAdapter) && (headerAdapter.itemCount <= 0)) {
                                headerAdapter.submitList(arrayListOf<IPodCastDetailListItemModel>(PodCastDetailListHeaderModel(programId, body.count)))
                            }
                        }
                        if (page > 0) {
                            // Appends the raw page to the rows already shown: 20 shown plus 10 new
                            // submits 30 items. Only page 0 goes through getAbsDetailPodCastList.
                            adapter.submitList(ArrayList<IPodCastDetailListItemModel>().apply {
                                this.addAll(adapter.currentList)
                                this.addAll(list)
                            })
                        } else adapter.submitList(list.getAbsDetailPodCastList())
                        fragment.sortViewModel.sortSelectData.resetPending()
                        fragment.lastItemVisibleData.resetPending()
                    } else {
                        // An empty first page counts as a failure. An empty later page keeps the
                        // rows already shown and only clears the pending flags.
                        if (page <= 0) {
                            onFailure(call, response.retrofitFailException())
                        } else {
                            fragment.sortViewModel.sortSelectData.resetPending()
                            fragment.lastItemVisibleData.resetPending()
                        }
                    }
                } else onFailure(call, response.retrofitFailException())
            } ?: onFailure(call, response.retrofitFailException())
        } else onFailure(call, response.retrofitFailException())
    }

    override fun onFailure(call: Call<PodCastListModel>, t: Throwable) {
        Logger.error(t)
        // Only a failure on the first page swaps the content for the empty view. A failed later
        // page leaves the loaded rows in place.
        if (page <= 0) fragment.showEmpty(fragment, programId)
        fragment.sortViewModel.sortSelectData.resetPending()
        fragment.lastItemVisibleData.resetPending()
    }
}
