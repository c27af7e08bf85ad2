/*
 * Logs the request URL on success. A non-2xx response is turned into an exception by
 * retrofitFailException and passed to onFailure, which only logs it.
 */
package app.podcast.detail2

import app.podcast2.retrofitFailException
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RequestLogCallback: Callback<String> {
    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")

    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")
        } else {
            onFailure(call, response.retrofitFailException())
        }
    }
}
