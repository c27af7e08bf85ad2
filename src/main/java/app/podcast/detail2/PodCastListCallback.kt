/*
 * Handles one page of the podcast list request. A usable body either creates the single header row
 * with the total count or updates the count on the existing header. It then replaces the list rows
 * or appends the page after them. Empty, missing or unsuccessful results go through onFailure.
 * Every path ends in resetPending on lastItemVisibleData, which ListScrollListener checks before
 * posting again.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import logging.Logger
import app.podcast2.getAbsDetailPodCastList
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.models.podcast.PodCastListModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PodCastListCallback(
    private val headerAdapter: PodCastListFragment.HeaderAdapter?,
    private val listAdapter: PodCastListFragment.PodCastListAdapter?,
    private val headerTitle: String,
    private val page: Int,
    private val fragment: PodCastListFragment
) : Callback<PodCastListModel?> {

    override fun onFailure(call: Call<PodCastListModel?>, t: Throwable) {
        Logger.error(t)

        val requestUrl = call.request()?.url
        Logger.debug("### fail requestUrl:$requestUrl")

        // Page 0 or below counts as the first page; a failed later page leaves the rows already
        // shown.
        if (page <= 0) fragment.showEmptyMessage(headerTitle)
        fragment.lastItemVisibleData.resetPending()
    }

    override fun onResponse(call: Call<PodCastListModel?>, response: Response<PodCastListModel?>) {
        if (response.isSuccessful && response.body() != null) {
            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")

            val lists = response.body()

            if (lists != null) {
                headerAdapter?.let {
                    // The header is built only once; later pages only change its count.
                    if (it.itemCount <= 0) {
                        val headerCount = lists.count
                        it.submitList(arrayListOf<IPodCastDetailListItemModel>(PodCastDetailListHeaderModel(headerTitle, headerCount)))
                    } else {
                        it.setHeaderCount(lists.count)
                    }
                }

                listAdapter?.let {
                    val dataList = lists.list

                    if (dataList != null) {
                        if (!dataList.isEmpty()) {
                            // Page 0 replaces the rows; page 2 with 20 rows shown and 20 new gives
                            // a new list of 40. If the adapter is empty, even a later page
                            // replaces.
                            val list = if (page <= 0 || it.itemCount <= 0) dataList.getAbsDetailPodCastList()
                            else arrayListOf<IPodCastDetailListItemModel>().also { list ->
                                list.addAll(it.currentList)
                                list.addAll(dataList.getAbsDetailPodCastList())
                            }
                            it.submitList(list)
                            fragment.lastItemVisibleData.resetPending()
                        } else {
                            // An empty first page is treated as a failure and shows the empty
                            // message; an empty later page only resets pending state.
                            if (page <= 0) onFailure(call, retrofitFailException(response))
                            else fragment.lastItemVisibleData.resetPending()
                        }
                    } else {
                        onFailure(call, retrofitFailException(response))
                    }
                } ?: onFailure(call, retrofitFailException(response))
            } else {
                onFailure(call, retrofitFailException(response))
            }
        } else onFailure(call, retrofitFailException(response))
    }
}
