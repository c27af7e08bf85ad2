/*
 * Logs the request URL on a successful response, or the error and the URL on failure. Non-success
 * HTTP responses are not logged, and the body is never read.
 */
package app.podcast.detail2

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class LogResponseCallback : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) Logger.debug("### requestUrl:${response.raw().request.url}")
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request().url}")
    }
}
