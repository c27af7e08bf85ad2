/*
 * Handles the server's reply to an unblock request. On success with data, the fragment drops the
 * block, shows a completion popup, and the new block list is posted to the view model's
 * podcastReplyBlockListData. Failures and non-success codes log the error and show an error dialog
 * while the fragment is visible.
 */
package app.podcast.detail2

import app.popup.MessageDialog
import app.podcast2.retrofitFailException
import app.radio.data.BroadcastStateStore
import logging.Logger
import com.selrelix.zenneto.models.podcast.PodCastReplyBlockListModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class UnblockUserCallback(private val fragment: PodCastDetailTabFragment, private val userId: String) : Callback<PodCastReplyBlockListModel> {
    override fun onFailure(call: Call<PodCastReplyBlockListModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")
        if (fragment.isVisible) {
            // The dialog manager is chosen the same way as in BlockUserCallback: the parent's
            // child manager if there is a parent, otherwise the parent manager.
            val fragmentManager = (fragment.parentFragment)?.childFragmentManager ?: fragment.parentFragmentManager
            MessageDialog.error(
                null,
                fragmentManager,
                null,
                null,
                NoOpAction(24),
                NoOpAction(25)
            )
        }
    }

    override fun onResponse(call: Call<PodCastReplyBlockListModel>, response: Response<PodCastReplyBlockListModel>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")
            response.body()?.let {
                it.data?.let { data ->
                    fragment.cancelBlock(data)
                    fragment.showSimplePopup("차단 해제가 완료되었습니다.")
                    // postValue queues the update for the main thread, so observers see the new
                    // list after this callback returns.
                    fragment.viewModel.podcastReplyBlockListData.postValue(data)
                    // The user id is removed from the shared BroadcastStateStore only while the
                    // fragment is attached to an activity. Otherwise the entry stays there, even
                    // though the server accepted the unblock.
                    if (fragment.activity != null) BroadcastStateStore.getInstance().removeBlockUser(userId)
                }
            }
        } else onFailure(call, response.retrofitFailException())
    }
}
