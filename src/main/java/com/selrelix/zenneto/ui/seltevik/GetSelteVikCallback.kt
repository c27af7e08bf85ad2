/*
 * Turns the board-list response into a call of next with the body string, or of stop with the
 * error message, catching and printing any exception that a handler throws.
 */
package com.selrelix.zenneto.ui.seltevik

import retrofit2.Call
import retrofit2.Response

class GetSelteVikCallback : SelteVikManager.GonggamCallbackBase() {
    override fun onFailure(call: Call<String>, t: Throwable) {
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
        // Retrofit leaves body() null for non-2xx responses, so those reach stop with the message
        // "body is null!!".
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
