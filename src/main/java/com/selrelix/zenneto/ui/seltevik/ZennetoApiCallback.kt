/*
 * Delivers zenneto API results to the caller's lambdas: a non-null body goes to next, and a
 * failure or a missing body goes to stop. Each is logged first, and any exception from a handler
 * is caught and printed.
 */
package com.selrelix.zenneto.ui.seltevik

import logging.Logger

import retrofit2.Call
import retrofit2.Response

class ZennetoApiCallback : SelteVikManager.GonggamCallbackBase() {
    override fun onFailure(call: Call<String>, t: Throwable) {
        val message = "### onFailure:${call.request()?.url}"
        Logger.debug(message)
        try {
            stop?.let {
                it(t.message ?: "")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        call.cancel()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        // This logs "null" when there is no body, and onFailure then logs the request URL as well.
        Logger.debug(response.body().toString())
        if (response.body() != null) {
            try {
                next?.let {
                    it(response.body()!!)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            call.cancel()
        } else {
            onFailure(call, Throwable("body is null!!"))
        }
    }
}
