/*
 * Routes a Retrofit String call to the inherited handlers: a non-null body goes to next, and a
 * transport failure or a null body goes to stop with the error text; any exception a handler
 * throws is printed and swallowed, and the call is cancelled afterwards.
 */
package com.selrelix.zenneto.ui.seltevik

import logging.Logger
import retrofit2.Call
import retrofit2.Response

class GonggamStringCallback : SelteVikManager.GonggamCallbackBase() {
    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("### onFailure:" + call.request().url)
        try {
            // A null message becomes an empty string, so stop always gets a String.
            if (stop != null) stop!!.invoke(t.message ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        call.cancel()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        val res = response.body()
        Logger.debug(res.toString())
        if (res != null) {
            try {
                if (next != null) next!!.invoke(res)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            call.cancel()
        } else onFailure(call, Throwable("body is null!!"))
    }
}
