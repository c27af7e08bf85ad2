/*
 * Adapts a Retrofit String callback for the emoticons request into two lambdas. A response is
 * passed on only when it is successful and carries a body. Every other outcome goes through
 * onFailure, so the failure lambda is the one exit for errors. It receives only the call; the
 * throwable is used just in the log.
 */
package api.callbacks

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EmoticonsCallback(
        val failureCallback: (call: Call<String>) -> Unit,
        val successCallback: (call: Call<String>, result: String) -> Unit)
    :Callback<String>{

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] requestEmoticons onFailure : call: " + call + ", t: " + t + " <<")
        failureCallback(call)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.debug(
                "     >> [API헬퍼!] requestEmoticons onResponse call: " + call + ", response: " + response + " <<")
        // Non-2xx statuses are routed into onFailure, so the caller sees them exactly as it would
        // see a network error.
        if (!response.isSuccessful()) {
            onFailure(
                    call,
                    IllegalStateException("Not be successful response."))
            return
        }

        if (response.code() >= 200 && response.code() < 300) {
            // success
            if (response.body() == null) {
                onFailure(call, IllegalStateException("Response Body is null"))
                return
            }

            val result = response.body()!!
            successCallback(call, result)
        } else {
            // fail
            onFailure(
                    call,
                    IllegalStateException("Not be successful response code. " +
                            "responseCode:" + response.code())
            )
        }
    }

}
