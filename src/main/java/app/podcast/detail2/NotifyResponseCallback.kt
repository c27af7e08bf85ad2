/*
 * Handles the result of the notify request for the program detail screen. A successful response
 * updates the bell icon, and any failure is only logged.
 */
package app.podcast.detail2

import logging.Logger
import app.podcast2.retrofitFailException
import com.selrelix.zenneto.ui.menu.timetable.model.NotifyResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotifyResponseCallback(
    private val owner: ProgramDetailFragment,
) : Callback<NotifyResponse> {

    override fun onFailure(call: Call<NotifyResponse>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")
    }

    override fun onResponse(call: Call<NotifyResponse>, response: Response<NotifyResponse>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")
            // The body is passed on without a null check.
            owner.updateBellIcon(response.body())
        } else {
            // A non-2xx response is turned into an exception and sent through onFailure, so it is
            // logged like a network error and the bell icon stays unchanged.
            onFailure(call, retrofitFailException(response))
        }
    }
}
