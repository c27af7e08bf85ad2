/*
 * Handles one page of Instagram results for the podcast detail tab, where an offset of zero or
 * less means the first page. Failures, a null body, a null list and an empty list all go through
 * onFailure. onFailure shows the empty state on the first page and always clears the pending flag.
 * A good first page sets the header from real_instagram_count. A later page is appended to the
 * current list. Once the shown total reaches 100, the tag adapter receives the Instagram URL.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import logging.Logger
import app.podcast.PodCastDetailHeaderAdapter
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.models.podcast.PodCastSnsUrlModel
import com.selrelix.zenneto.ui.search.model.SearchKeywordInstaModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class InstagramListCallback(
    private val fragment: PodCastDetailTabFragment,
    private val headerAdapter: PodCastDetailHeaderAdapter?,
    private val offset: Int,
    private val headerItemTitle: String,
    private val listAdapter: PodCastDetailListAdapter?,
    private val tagAdapter: MoreButtonAdapter?,
    private val snsUrls: PodCastSnsUrlModel?
) : Callback<SearchKeywordInstaModel> {

    override fun onFailure(call: Call<SearchKeywordInstaModel>, t: Throwable) {
        Logger.error(t)
        val requestUrl = call.request()?.url
        Logger.debug("### fail requestUrl:$requestUrl")
        val offset = offset
        val fragment = fragment
        if (offset <= 0) {
            fragment.showEmpty(headerItemTitle)
        }
        fragment.lastItemVisibleData.resetPending()
    }

    override fun onResponse(
        call: Call<SearchKeywordInstaModel>,
        response: Response<SearchKeywordInstaModel>
    ) {
        val fragment = fragment
        // A response arriving after detach is ignored without calling onFailure.
        if (!fragment.isAdded) {
            Logger.debug("### Fragment not attached, ignoring response")
            return
        }

        if (!response.isSuccessful) {
            onFailure(call, retrofitFailException(response))
            return
        }

        val requestUrl = response.raw()?.request?.url
        Logger.debug("### requestUrl:$requestUrl")

        val responseBody = response.body()
        if (responseBody == null) {
            onFailure(call, retrofitFailException(response))
            return
        }

        val headerAdapter = headerAdapter
        val offset = offset

        // Update header for initial load
        if (headerAdapter != null && offset <= 0) {
            val headerItemCount = headerAdapter.getItemCount()
            val headerItemModel = PodCastDetailListHeaderModel(
                headerItemTitle,
                responseBody.real_instagram_count
            )

            if (headerItemCount <= 0) {
                headerAdapter.submitList(arrayListOf(headerItemModel))
            } else {
                headerAdapter.updateHeaderModel(headerItemModel)
            }
        }

        val instagramList = responseBody.instagram
        if (instagramList == null) {
            // A null list ends here, so the reset-or-scroll step below is skipped and onFailure's
            // own reset applies.
            onFailure(call, retrofitFailException(response))
        } else {
            val listAdapter = listAdapter
            if (listAdapter == null || instagramList.isEmpty()) {
                // An empty page still falls through to the reset-or-scroll step below after
                // onFailure.
                onFailure(call, retrofitFailException(response))
            } else {
                // The previous count is taken only when paging onto a non-empty adapter. For
                // example, 80 shown plus 20 new reaches 100, while 70 plus 20 does not.
                val previousItemCount = if (offset > 0 && listAdapter.getItemCount() > 0) listAdapter.getCurrentList().size else 0
                val responseItemCount = instagramList.size
                var mergedList: List<IPodCastDetailListItemModel> = instagramList

                // Merge with existing items for pagination
                if (offset > 0 && listAdapter.getItemCount() > 0) {
                    val combinedList = ArrayList<IPodCastDetailListItemModel>()
                    combinedList.addAll(listAdapter.getCurrentList())
                    combinedList.addAll(mergedList)
                    mergedList = combinedList
                }

                listAdapter.submitList(mergedList)

                // Add "more button" once 100 or more items are reached
                if (previousItemCount + responseItemCount >= 100) {
                    val tagAdapter = tagAdapter
                    if (tagAdapter != null) {
                        // A missing Instagram URL is submitted as an empty string.
                        val instaUrl = snsUrls?.instagram ?: ""
                        tagAdapter.submitList(arrayListOf(instaUrl))
                    }
                }
            }

            // Reset pending or scroll to top
            if (offset > 0) {
                fragment.lastItemVisibleData.resetPending()
            } else {
                val listView = fragment.binding?.podcastDetailItemListContent
                if (listView != null) {
                    listView.scrollToPosition(0)
                } else {
                    // On the first page, failure is reported only when the list view is absent.
                    onFailure(call, retrofitFailException(response))
                }
            }
        }
    }
}
