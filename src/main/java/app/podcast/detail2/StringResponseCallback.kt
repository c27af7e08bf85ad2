/*
 * Sends a request whose string body is never used. It only logs the request URL on success, or the
 * error and the URL on failure.
 */
package app.podcast.detail2

import logging.Logger
import app.podcast2.retrofitFailException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StringResponseCallback : Callback<String> {

    override fun onFailure(
        call: Call<String>,
        t: Throwable,
    ) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")
    }

    override fun onResponse(
        call: Call<String>,
        response: Response<String>,
    ) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")
        } else {
            // A non-2xx status is wrapped by retrofitFailException and logged through the same
            // path as a network failure.
            onFailure(call, retrofitFailException(response))
        }
    }
}
