/*
 * Receives the server's podcast category list and hands it to the category adapter. A failed
 * status or a missing body goes through onFailure, which only logs, so the adapter keeps what it
 * last showed. On success, a fixed "all" entry is inserted ahead of the server's categories before
 * the list is submitted.
 */
package com.selrelix.zenneto.ui.podcast.fragments

import logging.Logger

import app.podcast2.retrofitFailException

import com.selrelix.zenneto.models.podcast.CategoryPodCastItemModel
import com.selrelix.zenneto.models.podcast.CategoryPodCastListModel

import java.util.ArrayList

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryPodCastCallback(
    val adapter: PodCastCategoryFragment.PodCastCategoryAdapter
) : Callback<CategoryPodCastListModel> {

    override fun onFailure(call: Call<CategoryPodCastListModel>, t: Throwable) {
        Logger.warning(t.localizedMessage)
        Logger.debug("### fail requestUrl:" + call.request()?.url)
    }

    override fun onResponse(
        call: Call<CategoryPodCastListModel>,
        response: Response<CategoryPodCastListModel>
    ) {
        // Both cases are turned into an exception with retrofitFailException, so they are logged
        // the same way as network failures.
        if (!response.isSuccessful() || response.body() == null) {
            onFailure(call, response.retrofitFailException())
            return
        }
        Logger.debug("### requestUrl:" + response.raw()?.request?.url)

        val responseBody: CategoryPodCastListModel? = response.body()
        // Prepend the "all" category entry ahead of the server-provided categories
        val categories: ArrayList<CategoryPodCastItemModel>? = responseBody?.list?.apply {
            // Inserting at index 0 changes the parsed list in place and moves each server category
            // down one position.
            add(
                0, CategoryPodCastItemModel(
                    "all",
                    "전체",
                    "all",
                    "drawable://common_ico_category_all",
                    "drawable://common_ico_category_all"
                )
            )
        }

        // If the body has no list, categories is null and null is passed to submitList.
        adapter.submitList(categories)
    }
}
