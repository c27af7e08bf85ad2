/*
 * Retrofit callback for String responses that ignores successful bodies and logs failures: network
 * errors directly, and unsuccessful HTTP responses after conversion by retrofitFailException.
 */
package com.selrelix.zenneto.viewmodels

import logging.Logger
import app.podcast2.retrofitFailException
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class StringErrorLogCallback : Callback<String> {

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.error(t)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        if (!response.isSuccessful) {
            onFailure(call, retrofitFailException(response))
        }
    }
}
