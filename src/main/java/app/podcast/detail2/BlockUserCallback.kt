/*
 * Handles the server's reply to a block-user request. A successful reply with data goes to the
 * fragment's updateBlockUser together with the blocked user's id. Network failures and non-success
 * HTTP codes both end in onFailure, which logs the error and shows an error dialog.
 */
package app.podcast.detail2

import com.selrelix.zenneto.models.podcast.PodCastReplyBlockListModel
import app.popup.MessageDialog
import app.podcast2.retrofitFailException
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class BlockUserCallback(private val fragment: PodCastDetailTabFragment, private val userId: String) : Callback<PodCastReplyBlockListModel> {
    override fun onFailure(call: Call<PodCastReplyBlockListModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")
        // The dialog appears only while the fragment is visible. It goes to the parent fragment's
        // child manager when there is a parent, otherwise to this fragment's parent manager.
        if (fragment.isVisible) {
            val fragmentManager = (fragment.parentFragment)?.childFragmentManager ?: fragment.parentFragmentManager
            MessageDialog.error(
                null,
                fragmentManager,
                null,
                null,
                NoOpAction(22),
                NoOpAction(23)
            )
        }
    }

    override fun onResponse(call: Call<PodCastReplyBlockListModel>, response: Response<PodCastReplyBlockListModel>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")
            // A successful reply with no body or no data changes nothing and shows no error.
            response.body()?.let {
                it.data?.let { data ->
                    fragment.updateBlockUser(userId, data)
                }
            }
        } else onFailure(call, response.retrofitFailException())
    }
}
