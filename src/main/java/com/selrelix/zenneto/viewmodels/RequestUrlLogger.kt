/*
 * Logs a String Retrofit call's outcome: the error plus the request URL on failure, the URL alone
 * on success; the response body is never read.
 */
package com.selrelix.zenneto.viewmodels

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.podcast2.retrofitFailException

class RequestUrlLogger : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {

        Logger.error(t)
        val requestUrl = call.request()?.url?.toString()
        Logger.debug("### fail requestUrl:" + requestUrl)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {

        // Non-2xx codes become an exception and share onFailure's logging.
        if (response.isSuccessful) {

            val requestUrl = response.raw()?.request?.url
            Logger.debug("### requestUrl:" + requestUrl)
        } else onFailure(call, retrofitFailException(response))
    }
}
