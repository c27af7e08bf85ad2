/*
 * Handles the result of a reply change for the detail tab. Success sets the view model's
 * listUpdateExternalData to 0. Failure is logged and, only while the fragment is visible, shown in
 * an error dialog.
 */
package app.podcast.detail2

import logging.Logger
import app.podcast2.retrofitFailException
import app.popup.MessageDialog
import com.selrelix.zenneto.models.podcast.PodCastUserReplyResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ReplyChangeCallback(private val fragment: PodCastDetailTabFragment) : Callback<PodCastUserReplyResponseModel?> {

    override fun onFailure(call: Call<PodCastUserReplyResponseModel?>, t: Throwable) {
        Logger.error(t)

        val requestUrl = call.request()?.url
        Logger.debug("### fail requestUrl:$requestUrl")

        // No dialog is shown once the fragment is not visible, though the error is still logged.
        if (fragment.isVisible) {
            val fm = fragment.parentFragment?.childFragmentManager ?: fragment.childFragmentManager

            MessageDialog.error(null, fm, null, t, NoOpAction(18), NoOpAction(19))
        }
    }

    override fun onResponse(call: Call<PodCastUserReplyResponseModel?>, response: Response<PodCastUserReplyResponseModel?>) {
        if (response.isSuccessful) {

            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")

            // Any successful status triggers the update; the body is never read.
            fragment.viewModel.listUpdateExternalData.value = 0
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }
}
