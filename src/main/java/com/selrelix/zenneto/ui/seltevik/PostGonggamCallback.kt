package com.selrelix.zenneto.ui.seltevik

import logging.Logger

import retrofit2.Call
import retrofit2.Response

/**
 * Used by delete, report and write; each request builds its own instance, so its result reaches
 * the next and stop of the request that started it.
 */
class PostGonggamCallback : SelteVikManager.GonggamCallbackBase() {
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
        // A body is present only on 2xx responses; error bodies are not read, so the caller gets
        // "body is null!!".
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
            // A null body is handled as a failure, so the caller always gets exactly one of next
            // or stop.
            onFailure(call, Throwable("body is null!!"))
        }
    }
}
