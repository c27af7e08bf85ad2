/*
 * Passes the response body to the stored success lambda, or routes a missing body to the failure
 * path. Both lambdas are cleared either way, so each fires at most once per assignment.
 */
package app.appbar

import logging.Logger
import retrofit2.Call
import retrofit2.Response

class InteractionRequestCallback : InteractionApiClient.InteractionCallback() {
    override fun onResponse(call: Call<String>, response: Response<String>) {

        Logger.debug("### interaction url:${call.request().url}")

        if (response.body() != null) {
            next?.invoke(response.body()!!)
            stop = null
            next = null
            call.cancel()

        } else  {
            // A null body, as Retrofit gives for non-success responses, is reported through
            // onFailure with a fixed message.
            onFailure(call, Throwable("body is null!!"))
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        val request = call.request()

        request?.let {
            Logger.debug("### onFailure${it.url}")
        }

        stop?.invoke(t.message ?: "")

        stop = null
        next = null
        call.cancel()
    }

}
