/*
 * Retrofit callback for a SubscriptionListFragment's subscription request. A successful response
 * either shows the empty view or appends the programs to fragment.programs. In that second case it
 * republishes the list through the view model, refreshes adapter rows and passes the list to the
 * application view model. An unsuccessful HTTP response and a network failure both end in
 * onFailure, which toasts the error and publishes the list with one blank item appended.
 */
package app.menu.recentplay

import android.view.View
import android.widget.Toast
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.ui.menu.mygorealra.model.ProgramsItem
import com.selrelix.zenneto.ui.menu.mygorealra.model.SubscriptionResponse
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionCallback(private val fragment: SubscriptionListFragment) : Callback<SubscriptionResponse> {
    override fun onFailure(call: Call<SubscriptionResponse>, t: Throwable) {
        Logger.warning(t.localizedMessage)
        Logger.debug("### fail requestUrl:${call.request()?.url?.toString()}")
        Toast.makeText(fragment.context, t.localizedMessage, Toast.LENGTH_SHORT).show()
        // Every field of the appended item is an empty string.
        fragment.programs?.add(
            ProgramsItem(
                subscribeDate = "",
                startTime = "",
                userId = "",
                pgmNm = "",
                imageUrl = "",
                endTime = "",
                vodId = "",
                section = "",
                id = "",
                userNo = "",
                dj = "",
                category = ""
            )
        )
        // Sets the same list object again, and LiveData notifies observers on every set.
        fragment.viewModel.liveData.value = fragment.programs
    }

    override fun onResponse(call: Call<SubscriptionResponse>, response: Response<SubscriptionResponse>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")
            // Only a non-null empty list shows the empty view; a null body or null programs goes
            // to the else branch.
            if (response.body()?.getSubscriptionObject()?.programs?.isEmpty() == true) {
                fragment.binding?.clMenuMyZennetoSubscriptionListEmpty?.visibility = View.VISIBLE
            } else {
                fragment.binding?.clMenuMyZennetoSubscriptionListEmpty?.visibility = View.GONE
                fragment.binding?.rvMenuMyZennetoSubscriptionList?.visibility = View.VISIBLE
                // When the body or its programs are null, casting null to the non-null ArrayList
                // type throws. The programs follow the blank head that requestSubscriptionData
                // put first (the adapter's header row).
                fragment.viewModel.liveData.value = fragment.programs.apply { addAll(response.body()?.takeIf { null != it.getSubscriptionObject() }?.getSubscriptionObject()?.programs as ArrayList<ProgramsItem>) }
                // Notifies as many rows from 0 as the response has programs: 5 programs refresh
                // rows 0 to 4.
                fragment.subscriptionAdapter?.notifyItemRangeChanged(0, (response.body()?.takeIf { null != it.getSubscriptionObject() }?.getSubscriptionObject()?.programs as ArrayList<ProgramsItem>).size)

                // Skipped when the fragment has no activity or the application has no view model.
                fragment.activity?.let { fragmentActivity ->
                    (fragmentActivity.application as ZennetoApplication).appViewModel?.run {
                        setSubscriptionPrograms(fragment.viewModel.liveData.value)
                    }
                }
            }
        } else {
            // Routes an HTTP error through the same log, toast and blank-item path.
            onFailure(call, retrofitFailException(response))
        }
    }

}
