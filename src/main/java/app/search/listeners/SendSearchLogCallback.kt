/*
 * Handles the result of a search log request, where both success and failure are only logged. An
 * unsuccessful response is sent through onFailure, so both error paths log the same way.
 */
package app.search.listeners

import app.podcast2.retrofitFailException
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Retrofit callback for sending search logs (Search Log API)
 */
class SendSearchLogCallback : Callback<String> {
    @Override
    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (response.isSuccessful) {
            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:$requestUrl")
            // The response object itself is logged here, not its body.
            Logger.debug("sendSearchLogAPI : $response")
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

    @Override
    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.warning(t.localizedMessage)
        val requestUrl = call.request()?.url
        Logger.debug("### fail requestUrl:$requestUrl")
    }
}
