/*
 * Handles the server reply to a request that turns a timetable item's notification off. A
 * successful reply whose flag is "N" is stored on the item at the given position, and the row's
 * left icon becomes the fragment's expandDrawable. Non-2xx replies are wrapped in an exception and
 * passed to onFailure, which only logs.
 */
package com.selrelix.zenneto.ui.menu.timetable

import android.widget.TextView
import com.selrelix.zenneto.ui.menu.timetable.model.NotifyResponse
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.podcast2.retrofitFailException

class NotifyOffCallback(val fragment: TimeTableSubFragment, val position: Int, val textView: TextView) :
    Callback<NotifyResponse> {

    override fun onFailure(call: Call<NotifyResponse>, t: Throwable) {
        Logger.warning(t.localizedMessage)
    }

    override fun onResponse(
        call: Call<NotifyResponse>,
        response: Response<NotifyResponse>
    ) {
        if (response.isSuccessful) {
            // Any other value, or a missing body, leaves both the item and the icon unchanged.
            if (response.body()?.isNotification == "N") {
                fragment.tableItems!![position]?.timetableResponseItem?.notificationFlag =
                    response.body()?.isNotification
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    fragment.expandDrawable,
                    null,
                    null,
                    null
                )
            }
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }
}
