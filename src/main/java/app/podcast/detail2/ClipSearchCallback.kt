/*
 * Handles the result of one page of a keyword clip search and feeds it into two adapters: a header
 * adapter that holds a single title-and-total-count model, and a list adapter that holds the
 * clips. Page zero or below replaces the list and scrolls it back to the top. Later pages append
 * to what the list adapter already shows and leave the scroll position alone. Unsuccessful
 * responses, missing bodies and empty clip lists go through onFailure, which clears the fragment's
 * pending load-more flag so another page can be requested.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.IPodCastDetailListItemModel
import logging.Logger
import app.podcast.PodCastDetailHeaderAdapter
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.models.podcast.PodCastDetailListHeaderModel
import com.selrelix.zenneto.ui.search.model.SearchKeywordClipModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Either adapter may be null: a null header adapter only skips the header update, while a null
 * list adapter turns even a non-empty page into a failure.
 */
class ClipSearchCallback(
    private val pageIndex: Int,
    private val adapter: PodCastDetailHeaderAdapter?,
    private val listAdapter: PodCastDetailListAdapter?,
    private val fragment: PodCastDetailTabFragment,
    private val title: String
) : Callback<SearchKeywordClipModel> {

    override fun onFailure(call: Call<SearchKeywordClipModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:" + call.request()?.url)
        // Only the first page shows the empty view; a failed later page keeps the clips already on
        // screen.
        if (pageIndex <= 0) {
            fragment.showEmpty(title)
        }
        fragment.lastItemVisibleData.resetPending()
    }

    override fun onResponse(
        call: Call<SearchKeywordClipModel>,
        response: Response<SearchKeywordClipModel>
    ) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:" + response.raw()?.request?.url)
            response.body()?.let { keywordClipModel ->

                adapter?.let {
                    // The header is touched only for the first page, so later pages never change
                    // the displayed total.
                    if (pageIndex <= 0) {
                        // An empty header adapter gets its one header model submitted; otherwise
                        // the existing header is updated in place with the new title and total.
                        if (adapter.itemCount <= 0) {
                            val models = mutableListOf<PodCastDetailListHeaderModel>()
                            models.add(
                                PodCastDetailListHeaderModel(
                                    title,
                                    keywordClipModel.totalCount
                                )
                            )
                            adapter.submitList(models)
                        } else {
                            adapter.updateHeaderModel(
                                PodCastDetailListHeaderModel(
                                    title,
                                    keywordClipModel.totalCount
                                )
                            )
                        }
                    }
                }

                keywordClipModel.clips?.let { items ->
                    if (listAdapter != null && items.isNotEmpty()) {
                        var newItems: List<IPodCastDetailListItemModel> = items
                        // Appending copies currentList first, so 20 shown plus 20 received submits
                        // a 40-item list; a later page arriving while the list adapter is empty is
                        // submitted alone.
                        if (pageIndex > 0 && listAdapter.itemCount > 0) {
                            // 두번째 페이지부터 기존 데이터를 합친다
                            val list = mutableListOf<IPodCastDetailListItemModel>()
                            list.addAll(listAdapter.currentList)
                            list.addAll(items) // append
                            newItems = list
                        }
                        listAdapter.submitList(newItems)
                        // After a page is shown, the URL of this request is stored on the
                        // podcast's vod entry.
                        fragment.podcast?.vod?.api_url = call.request().url.toString()
                    } else {
                        // 빈 리스트 또는 어댑터가 없으면 실패로 처리한다
                        onFailure(call, retrofitFailException(response))
                    }

                    // Both branches return here, so the trailing onFailure runs only for an
                    // unsuccessful response, a null body, null clips, or a first page with no list
                    // view.
                    if (pageIndex > 0) {
                        fragment.lastItemVisibleData.resetPending()
                        // 추가 리스트를 받을 경우 화면 스크롤을 초기화 시키지 않는다
                        return
                    } else {
                        fragment.binding?.podcastDetailItemListContent?.let { listContent ->
                            listContent.scrollToPosition(0)
                            return
                        }
                    }
                }
            }
        }
        onFailure(call, retrofitFailException(response))
    }
}
