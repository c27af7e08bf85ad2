/*
 * Handles one page of the podcast episode list from Retrofit, where an offset of zero or less
 * means the first page. Any bad response is routed to onFailure. onFailure shows the empty state
 * only on the first page and clears the paging pending flag in every case. A good first page sets
 * or updates the header count. A later page is appended to the adapter's current list. Download
 * progress callbacks are reattached for episodes whose tasks are running or queued before the list
 * is submitted. The first page then scrolls to the top, and a later page clears the pending flag.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import app.download.BaseDownloadConfig
import app.download.DownloadManager
import logging.Logger
import app.podcast.PodCastDetailHeaderAdapter
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import com.selrelix.zenneto.models.podcast.PodCastEpisodeListModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class DetailEpisodePageCallback(
    private val offset: Int,
    private val adapter: PodCastDetailHeaderAdapter?,
    private val listAdapter: PodCastDetailListAdapter?,
    private val fragment: PodCastDetailTabFragment,
    private val headerItemTitle: String
) : Callback<PodCastEpisodeListModel> {

    override fun onFailure(call: Call<PodCastEpisodeListModel>, t: Throwable) {
        Logger.error(t)
        val localOffset = offset
        val podcastDetailFragment = fragment
        // A failed later page keeps the items already loaded, and only a failed first page
        // replaces the list with the empty view.
        if (localOffset <= 0) {
            podcastDetailFragment.showEmpty(headerItemTitle)
        }
        val requestUrl = call.request()?.url
        Logger.debug("### fail requestUrl:$requestUrl")
        // Every failure path ends here, so the pending state is cleared for both first and later
        // pages.
        podcastDetailFragment.lastItemVisibleData.resetPending()
    }

    override fun onResponse(call: Call<PodCastEpisodeListModel>, response: Response<PodCastEpisodeListModel>) {
        val currentFragment = fragment
        // A response arriving after detach is dropped without calling onFailure, so the pending
        // flag is left as it is.
        if (!currentFragment.isAdded) {
            Logger.debug("### Fragment not attached, ignoring response")
            return
        }

        if (!response.isSuccessful) {
            onFailure(call, retrofitFailException(response))
            return
        }

        val url = response.raw()?.request?.url
        Logger.debug("### requestUrl:$url")

        val body = response.body()
        if (body == null) {
            onFailure(call, retrofitFailException(response))
            return
        }

        val podcastDetailHeaderAdapter = adapter
        val localOffset = offset

        // The header changes only on the first page. It is created when the header adapter is
        // empty and updated in place otherwise. For example, body.count 42 gives a header of
        // (title, 42).
        if (podcastDetailHeaderAdapter != null && localOffset <= 0) {
            val headerItemCount = podcastDetailHeaderAdapter.getItemCount()
            val headerItemModel = PodCastDetailListHeaderModel(headerItemTitle, body.count)

            if (headerItemCount <= 0) {
                podcastDetailHeaderAdapter.submitList(arrayListOf(headerItemModel))
            } else {
                podcastDetailHeaderAdapter.updateHeaderModel(headerItemModel)
            }
        }

        val episodeItemList = body.list
        // The header may already have been updated when this null check sends the call to
        // onFailure.
        if (episodeItemList == null) {
            onFailure(call, retrofitFailException(response))
            return
        }

        val podcastDetailListAdapter = listAdapter
        // An empty page counts as a failure: the empty view appears on the first page, and
        // existing items stay on later pages.
        if (podcastDetailListAdapter == null || episodeItemList.isEmpty()) {
            onFailure(call, retrofitFailException(response))
        } else {
            val combinedItemList: List<IPodCastDetailListItemModel>
            // When paging onto a non-empty adapter, 20 shown items plus a 20-item page give 40
            // submitted. With an empty adapter, only the new page is used.
            if (localOffset > 0 && podcastDetailListAdapter.getItemCount() > 0) {
                val mutableItemList = ArrayList<IPodCastDetailListItemModel>()
                mutableItemList.addAll(podcastDetailListAdapter.getCurrentList()) // copied list
                mutableItemList.addAll(episodeItemList)
                combinedItemList = mutableItemList
            } else {
                combinedItemList = episodeItemList
            }

            val itemCount = combinedItemList.size

            for (index in 0 until itemCount) {
                // The loop covers the whole combined list, so earlier items get callbacks again on
                // each page. The cast expects every item to be an episode model.
                val model = combinedItemList[index] as PodCastEpisodeItemModel

                // Items without an episodeId are skipped, and a missing vodId is looked up as an
                // empty string.
                val episodeId = model.episodeId ?: continue
                val vodId = model.vodId ?: ""

                val downloadTask = DownloadManager.findTaskWithProramId(vodId, episodeId) ?: continue

                // The check below compares programId with model.vodId itself, not the empty-string
                // fallback used for the lookup.
                if (downloadTask.id != episodeId ||
                    downloadTask.programId != model.vodId ||
                    (downloadTask.state != BaseDownloadConfig.STATE_PROGRESS &&
                            downloadTask.state != BaseDownloadConfig.STATE_QUEUED)) {
                    continue
                }

                val downloadCallback =
                    currentFragment.viewModel.getPodCastDownloadCallback(
                        podcastDetailListAdapter.downloadCallbackMap,
                        episodeId,
                        currentFragment.viewModel.createDownloadListUpdater(
                            model.vodId?.let {
                                currentFragment.sendDownloadCompleted(it, episodeId)
                            }
                        )
                    ).apply {
                        setParentView(currentFragment.binding?.podcastDetailItemListContent)
                        // The position is the index in the combined list, not in the new page
                        // alone.
                        position = index
                        headerCount = 1
                    }
                downloadTask.addCallback(downloadCallback)
            }

            // The list is submitted only after the callbacks are attached.
            podcastDetailListAdapter.submitList(combinedItemList)
        }

        if (localOffset > 0) {
            currentFragment.lastItemVisibleData.resetPending()
        } else {
            // A missing list view on the first page is treated as a failure, which shows the empty
            // state.
            val listView = currentFragment.binding?.podcastDetailItemListContent
            if (listView != null) {
                listView.scrollToPosition(0)
            } else {
                onFailure(call, retrofitFailException(response))
            }
        }
    }
}
