/*
 * Receives the category podcast list response and fills a CategoryPodCast adapter with it in
 * random order. On a successful response the adapter is emptied first, then the shuffled copy is
 * submitted. An unsuccessful response goes to onFailure, which logs the error and asks
 * CategoryPodCast to show its error list.
 */
package com.selrelix.zenneto.ui.home

import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel
import com.selrelix.zenneto.models.podcast.CategoryPodCastListModel
import java.util.Collections
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.podcast2.retrofitFailException

class CategoryPodCastCallback(val adapter: CategoryPodCast.Adapter, val categoryPodCast: CategoryPodCast): Callback<CategoryPodCastListModel> {

    override fun onResponse(call: Call<CategoryPodCastListModel>, response: Response<CategoryPodCastListModel>) {
        if (response.isSuccessful) {
            response.raw().request.url.apply {
                Logger.debug("### requestUrl:$this")
            }
            // Existing rows are cleared so that a repeated request replaces the old list rather
            // than merging with it.
            if (adapter.itemCount > 0) {
                adapter.run {
                    val itemCount = adapter.itemCount
                    submitList(ArrayList())
                    notifyItemRangeRemoved(0, itemCount)
                }
            }

            // the received list itself is shuffled, then copied
            val listModel: MutableList<CategoryPodCastItemModel>? = response.body()?.list?.let {
                Collections.shuffle(it)
                it.toMutableList()
            }

            // A null body or null list submits null, which ListAdapter treats as an empty list.
            adapter.run {
                submitList(listModel)
                notifyDataSetChanged()
            }
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

    override fun onFailure(call: Call<CategoryPodCastListModel>, t: Throwable) {
        Logger.error(t.localizedMessage)
        categoryPodCast.setErrorList()
        call.request().url.apply {
            Logger.debug("### fail requestUrl:$this")
        }
    }
}
