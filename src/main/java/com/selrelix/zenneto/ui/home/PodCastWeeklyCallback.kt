/*
 * Handles the weekly top-ten response for the recommendation row's PodCastAdapter. Success clears
 * any current rows, then submits a mutable copy of top10. An unsuccessful response goes to
 * onFailure, which submits one placeholder item in place of the list.
 */
package com.selrelix.zenneto.ui.home

import com.selrelix.zenneto.models.podcast.PodCastItemModel
import com.selrelix.zenneto.models.podcast.PodCastWeeklyListModel
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.podcast2.retrofitFailException

class PodCastWeeklyCallback(val adapter: RecommendationPodCast.PodCastAdapter) : Callback<PodCastWeeklyListModel> {

    override fun onResponse(call: Call<PodCastWeeklyListModel>, response: Response<PodCastWeeklyListModel>) {
        if (response.isSuccessful) {
            response.raw().request.url.apply {
                Logger.debug("### requestUrl:$this")
            }
            if (adapter.itemCount > 0) {
                adapter.run {
                    val itemCount = adapter.itemCount
                    val dummyList = arrayListOf<PodCastItemModel>()
                    // dummyList is empty here, so this removes the range that starts at 0 and
                    // covers every current row.
                    notifyItemRangeRemoved(dummyList.size, itemCount)
                    submitList(dummyList)
                }
            }

            // The identity map only copies top10 into a new mutable list. When the body or top10
            // is null, null is submitted and the row ends up empty.
            val listModel: MutableList<PodCastItemModel>? = if (response.body()?.top10 != null) {
                response.body()?.top10?.map {
                    it
                }?.toMutableList()
            } else {
                null
            }

            adapter.run {
                submitList(listModel)
                notifyDataSetChanged()
            }
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

    override fun onFailure(call: Call<PodCastWeeklyListModel>, t: Throwable) {
        Logger.error(t)
        call.request().url.apply {
            Logger.debug("### fail requestUrl:$this")
        }
        // A single placeholder replaces the list. PodCastViewHolder.bind switches to the error
        // layout for any item whose vodId is null or empty.
        val list = arrayListOf<PodCastItemModel>()
        list.add(PodCastItemModel.emptyPodCast())
        adapter.submitList(list)
    }
}
