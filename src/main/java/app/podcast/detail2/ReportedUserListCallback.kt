/*
 * Retrofit callback that passes the body's data and userId to the fragment's updateReportedUser on
 * success; a null body or data is ignored. Error statuses go through onFailure, which logs the URL
 * and shows an error dialog only while the fragment is visible.
 */
package app.podcast.detail2

import app.popup.MessageDialog
import logging.Logger
import app.podcast2.retrofitFailException

import com.selrelix.zenneto.models.podcast.PodCastReplyBlockListModel

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ReportedUserListCallback constructor(val fragment : PodCastDetailTabFragment
,val userId : String): Callback<PodCastReplyBlockListModel> {
    override fun onFailure(call: Call<PodCastReplyBlockListModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")
        if(fragment.isVisible){
            // The dialog uses the parent fragment's child manager when there is a parent,
            // otherwise the fragment's parentFragmentManager.
            MessageDialog.error(
                null,
                fragment.parentFragment?.childFragmentManager ?: fragment.parentFragmentManager,
                null,
                null,
                {},
                {}
            )
        }
    }
    override fun onResponse(call: Call<PodCastReplyBlockListModel>, response: Response<PodCastReplyBlockListModel>) {
        if(response.isSuccessful){
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")

            response.body()?.data?.let {
                    fragment.updateReportedUser(userId,it)
            }
        }else{
            onFailure(call,retrofitFailException(response))
        }
    }
}
