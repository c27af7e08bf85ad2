/*
 * Turns a board notice response into one flat list of BoardPost rows and hands it to TaskRunnable
 * on the UI thread. The rows come in a fixed order. Any notices come first, preceded by a seqIndex
 * "-1" row. A separator row and a second seqIndex "-1" row follow. Then comes either a
 * login-request row or the ordinary posts, with a last-page row when there are none. Rows built
 * here rather than received are tagged with seqIndex "-1" or with no set to -998 or -999. Failures
 * only log and clear the fragment's pending load-more flag.
 */
package app.podcast.detail2

import com.selrelix.zenneto.R
import logging.Logger
import app.playlist.NetworkUtil
import app.podcast.detail.PodCastDetailListAdapter
import app.podcast2.retrofitFailException
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.models.podcast.BoardPost
import com.selrelix.zenneto.models.podcast.NoticeResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NoticeResponseCallback(private val fragment: PodCastDetailTabFragment,
                             private val boardCode: String,
                             private val adapter: PodCastDetailListAdapter?) : Callback<NoticeResponseModel> {
    override fun onFailure(call: Call<NoticeResponseModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:"+call.request()?.url)
        fragment.lastItemVisibleData.resetPending()
    }

    override fun onResponse(call: Call<NoticeResponseModel>, response: Response<NoticeResponseModel>) {
        // A response arriving after the fragment is detached is dropped, and this path does not
        // reset the pending flag.
        if (!fragment.isAdded) {
            Logger.debug("### Fragment not attached, ignoring response")
            return
        }
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:"+response.raw()?.request?.url)
            // The let chain yields null when the notice list is null or the activity is gone, so
            // the elvis branch below also calls onFailure in those cases, not only for a null
            // body.
            response.body()?.let { noticeResponseModel ->
                noticeResponseModel.notice?.let { notice ->
                    val podCastPlayerList = mutableListOf<BoardPost>()
                    // The leading seqIndex "-1" row is added only for one or more notices; with
                    // zero notices the list starts at the separator.
                    val compose = notice.size > 0
                    if (compose) {
                        val model = BoardPost().apply {
                            seqIndex = "-1"
                        }
                        podCastPlayerList.add(model)
                    }
                    podCastPlayerList.addAll(notice)
                    // Flags the leading row and every notice as notices, filling in this
                    // callback's board code wherever a row has none.
                    podCastPlayerList.forEach { item ->
                        item.isNotice = true
                        if (NetworkUtil.isEmpty(item.boardCode)) {
                            item.boardCode = boardCode
                        }
                    }

                    // The separator row has an empty title but carries the board code.
                    val dummySeperator = BoardPost().apply {
                        no = -998
                        title = ""
                        this.boardCode = this@NoticeResponseCallback.boardCode
                    }
                    podCastPlayerList.add(dummySeperator)

                    // This second seqIndex "-1" row is added whether or not there were notices,
                    // with isNotice set to false.
                    BoardPost().apply {
                        seqIndex = "-1"
                    }.apply { isNotice = false }
                        .let { model -> podCastPlayerList.add(model) }

                    // With an empty user number the ordinary posts are never added; a single -999
                    // row with the login-request string ends the list.
                    if (NetworkUtil.isEmpty(BroadcastStateStore.getInstance().userNo)) {
                        BoardPost().apply {
                            no = -999
                            title = fragment.getString(R.string.board_login_request)
                        }.let { model -> podCastPlayerList.add(model) }
                    } else {
                        noticeResponseModel.list?.let { gerneList ->
                            if (gerneList.size > 0) {
                                gerneList.forEach { item ->
                                    item.apply {
                                        isNotice = false
                                        if (NetworkUtil.isEmpty(boardCode)) {
                                            boardCode = this@NoticeResponseCallback.boardCode
                                        }
                                    }
                                }
                                podCastPlayerList.addAll(gerneList)
                            }
                        }
                        // A null or empty post list appends a -999 row with the last-page string:
                        // three posts add no such row, zero posts add one.
                        if (noticeResponseModel.list.isNullOrEmpty()) {
                            BoardPost().apply {
                                no = -999
                                title = fragment.getString(R.string.board_last_page)
                            }.let { model -> podCastPlayerList.add(model) }
                        }
                    }
                    // The finished list goes to TaskRunnable with 0 as its page argument; if the
                    // activity is gone, nothing is submitted.
                    fragment.activity?.runOnUiThread(TaskRunnable(adapter, 0, fragment, podCastPlayerList))
                }
            } ?: kotlin.run {
                onFailure(call, retrofitFailException(response))
            }
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

}
