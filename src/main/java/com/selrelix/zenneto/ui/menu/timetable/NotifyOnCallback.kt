/*
 * Handles the server reply to a request that turns a timetable item's notification on. A
 * successful reply whose flag is "Y" is written back to the item at the given position, and the
 * row's left icon becomes the selected timetable drawable. Non-2xx replies are wrapped in an
 * exception and sent to onFailure, which just logs its message.
 */
package com.selrelix.zenneto.ui.menu.timetable

import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.selrelix.zenneto.R
import com.selrelix.zenneto.ui.menu.timetable.model.NotifyResponse
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.podcast2.retrofitFailException

class NotifyOnCallback(val fragment: TimeTableSubFragment, val position: Int, val textView: TextView) :
    Callback<NotifyResponse> {
    override fun onResponse(
        call: Call<NotifyResponse>,
        response: Response<NotifyResponse>
    ) {
        if (response.isSuccessful) {
            // equals on a nullable String gives false for a null body, so only an explicit "Y"
            // changes the item or the icon.
            if (response.body()?.isNotification.equals("Y")) {
                fragment.tableItems!![position]?.timetableResponseItem?.notificationFlag =
                    response.body()?.isNotification
                // Skipped when the fragment is no longer attached and has no context.
                val context = fragment.context ?: return
                textView.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(context.resources, R.drawable.main_timetable_icon_1depth_sel, null), null, null, null
                )
            }
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

    override fun onFailure(call: Call<NotifyResponse>, t: Throwable) {
        Logger.warning(t.localizedMessage)
    }

}
