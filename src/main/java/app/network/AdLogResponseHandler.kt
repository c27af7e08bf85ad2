/*
 * Receives the outcome of each ad-log request: a response with a body is passed to the next
 * lambda, and a transport failure's message (empty when absent) is passed to the stop lambda.
 * Exceptions thrown by either lambda are printed and swallowed.
 */
package app.network

import logging.Logger
import retrofit2.Call
import retrofit2.Response

class AdLogResponseHandler : AppOpenAdLogger.AdLogCallback() {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.debug(">>> AdLog onResponse:" + response.code() + ", err:" + response.errorBody() + ", " +response.raw())
        if (response.body() != null) {
            try {
                next?.invoke(response.body()!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug(">>> AdLog onFailure:" + call.request()?.url)
        try {
            Logger.debug(">>> AdLog onFailure message:" + t.message);
            stop?.invoke(t.message ?: "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
