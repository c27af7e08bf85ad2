/*
 * Retrofit callback that loads one page of replies for a podcast into the detail tab's header and
 * reply adapters. A page number of zero or below counts as the first page: it sets or replaces the
 * header item holding the total reply count, replaces the reply list, and scrolls the list to the
 * top. A later page appends its replies to the ones already shown and then clears the fragment's
 * pending load-more flag. Before each reply list is submitted, replies written by blocked users
 * are marked. Any success path that does not reach one of the early returns falls through to
 * onFailure.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import com.selrelix.zenneto.models.podcast.PodCastReplyBlockItemModel
import logging.Logger
import app.podcast.PodCastDetailHeaderAdapter
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.models.podcast.PodCastReplyItemModel
import com.selrelix.zenneto.models.podcast.PodCastReplyListModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PodcastReplyCallback(
    private val page: Int,
    private val adapter: PodCastDetailHeaderAdapter?,
    private val replyAdapter: PodCastDetailListAdapter?,
    private val fragment: PodCastDetailTabFragment,
    private val podcastId: String
) : Callback<PodCastReplyListModel> {

    /**
     * Every failure path, including empty first pages and unsuccessful responses, ends here. The
     * first page shows the tab's empty state; later pages keep the loaded replies and clear the
     * pending load-more flag.
     */
    override fun onFailure(call: Call<PodCastReplyListModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:" + call.request()?.url)
        if (page > 0) {
            fragment.lastItemVisibleData.resetPending()
        } else {
            fragment.showEmpty(fragment.tabModel()?.type)
        }
    }

    override fun onResponse(call: Call<PodCastReplyListModel>, response: Response<PodCastReplyListModel>) {
        if (response.isSuccessful) {
            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")

            // A null body skips all adapter work and reaches the onFailure call after this block.
            response.body()?.let { resultModel ->
                adapter?.let {
                    // Only the first page touches the header: an empty adapter gets a one-item
                    // list holding the header, and a filled one has its header replaced in place.
                    if (page <= 0) {
                        if (it.itemCount <= 0) {
                            it.submitList(
                                arrayListOf(
                                    PodCastDetailListHeaderModel(
                                        podcastId,
                                        resultModel.totalCount.toInt()
                                    )
                                )
                            )
                        } else {
                            it.updateHeaderModel(
                                PodCastDetailListHeaderModel(
                                    podcastId,
                                    resultModel.totalCount.toInt()
                                )
                            )
                        }
                    }
                }

                // A null reply list also skips to the onFailure call after this block.
                resultModel.list?.let { resultList ->
                    replyAdapter?.let {
                        if (resultList.isNotEmpty()) {
                            val resultListSize = resultList.size
                            // If the view model holds no block list, or its value is not a List,
                            // an empty list is used and the marking loop is skipped.
                            val blockReplyList =
                                (fragment.viewModel.podcastReplyBlockListData.value as? List<PodCastReplyBlockItemModel>) ?: ArrayList()

                            val blockReplySize = blockReplyList.size
                            var replyIndex = 0
                            var blockReplyIndex = 0
                            // This single loop stands in for two nested loops, testing every reply
                            // against every block entry. For example, with 3 replies and 2 block
                            // entries it runs 6 times, and replyIndex moves on each time
                            // blockReplyIndex wraps from 2 back to 0. A null regUno is compared as
                            // an empty string.
                            while (blockReplySize > 0 && replyIndex < resultListSize) {
                                val replyModel = resultList[replyIndex]
                                val blockReplyModel = blockReplyList[blockReplyIndex]
                                if (blockReplyModel.block_no != null && blockReplyModel.block_no == replyModel.regUno ?: "") {
                                    replyModel.blocked = "Y"
                                }

                                // 블락리스트 반복
                                blockReplyIndex++

                                if (blockReplyIndex >= blockReplySize) {
                                    // 블락 처리된 후 다음 리스트
                                    replyIndex++
                                    blockReplyIndex = 0
                                }
                            }
                            // The first page, or an adapter that is still empty, gets only the new
                            // page. Otherwise a new list is built from the current items followed
                            // by the new page, so 20 shown plus 10 fetched submits 30.
                            val submitList = if (page <= 0 || it.itemCount <= 0) {
                                resultList
                            } else {
                                val currentList = ArrayList<IPodCastDetailListItemModel>()
                                currentList.addAll(it.currentList)
                                currentList.addAll(resultList)
                                currentList
                            }
                            it.submitList(submitList)

                        } else if (page <= 0) {
                            onFailure(call, retrofitFailException(response))
                        }
                    }

                    // These returns are what keep a successful load out of the fallback onFailure.
                    // On the first page that return happens only when the binding and its list
                    // view exist.
                    if (page > 0) {
                        fragment.lastItemVisibleData.resetPending()
                        return
                    } else {
                        fragment.binding?.podcastDetailItemListContent?.let {
                            it.scrollToPosition(0)
                            return
                        }
                    }
                }
            }
            onFailure(call, retrofitFailException(response))
        } else {
            // An unsuccessful HTTP status is wrapped into an exception so the failure handling has
            // a single entry point.
            onFailure(call, retrofitFailException(response))
        }
    }
}
