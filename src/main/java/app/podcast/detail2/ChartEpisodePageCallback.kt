/*
 * Retrofit callback for one page of chart episodes. The first page (pageIndex 0 or less) replaces
 * the list and seeds a one-row header with the program id and total count, while later pages are
 * appended to the rows already shown. Any of these ends in onFailure, which logs and shows the
 * empty state for the first page only: an error status, a missing body, list or adapter, or an
 * empty first page. Both the sort trigger and the last-item-visible trigger are reset on every
 * path.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import logging.Logger
import app.podcast2.retrofitFailException
import app.podcast2.getAbsDetailPodCastList

import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeListModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChartEpisodePageCallback constructor(val listAdapter: PodCastListFragment.PodCastListAdapter?
                               ,val pageIndex : Int
                               ,val headerAdapter: PodCastListFragment.HeaderAdapter?
                               ,val fragment : PodCastChartDetailFragment.PodCastChartTabFragment
    ,val programId : String
): Callback<PodCastEpisodeListModel>{

    override fun onFailure(call: Call<PodCastEpisodeListModel>, t: Throwable) {
        Logger.error(t)
        // A failed later page keeps the rows already shown; only the first page falls back to the
        // empty view.
        if(pageIndex <= 0){
            fragment.showEmpty(fragment, programId)
        }
        fragment.sortViewModel.sortSelectData.resetPending()
        fragment.lastItemVisibleData.resetPending()
    }

    override fun onResponse(call: Call<PodCastEpisodeListModel>, response: Response<PodCastEpisodeListModel>) {
        if(response.isSuccessful){
            response.body()?.let { model ->
                model.list?.let {
                    listAdapter?.let { adapter ->
                        if(it.isNotEmpty()){
                            // The header is added only when it is still empty, so a repeated page
                            // 0 keeps the existing header and its earlier count.
                            if(pageIndex <= 0 && headerAdapter != null && headerAdapter.itemCount <= 0){
                                headerAdapter.submitList(
                                    arrayListOf<IPodCastDetailListItemModel>(PodCastDetailListHeaderModel(
                                        programId,model.count
                                    )))
                            }

                            // Example: with 20 rows shown and 20 new ones, a new 40-row list is
                            // submitted; a fresh list is built because ListAdapter exposes
                            // currentList as read-only.
                            if(pageIndex > 0){
                                val fixedList = ArrayList<IPodCastDetailListItemModel>()

                                fixedList.addAll(adapter.currentList)
                                fixedList.addAll(it)
                                adapter.submitList(fixedList)
                            }else{
                                // Page 0 goes through getAbsDetailPodCastList instead of being
                                // submitted as received.
                                adapter.submitList(it.getAbsDetailPodCastList())
                            }

                            fragment.sortViewModel.sortSelectData.resetPending()
                            fragment.lastItemVisibleData.resetPending()
                        }else{
                            // An empty later page only means there are no more rows, while an
                            // empty first page is treated as a failure.
                            if(pageIndex <= 0){
                                onFailure(call,retrofitFailException(response))
                            }else{
                                fragment.sortViewModel.sortSelectData.resetPending()
                                fragment.lastItemVisibleData.resetPending()
                            }
                        }
                    }?: onFailure(call,retrofitFailException(response))
                }?: onFailure(call,retrofitFailException(response))
            }?: onFailure(call,retrofitFailException(response))
        }else{
            onFailure(call,retrofitFailException(response))
        }
    }

}
