/*
 * Forwards the like request's response body to successCallback as a String. When api.stopped is
 * true, the failure lambda runs instead.
 */
package api.callbacks

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LikeCallback(
        val failureCallback: (call: Call<String>) -> Unit,
        val api: ApiManager,
        val successCallback: (result: String) -> Unit)
    : Callback<String>{

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] requestLike onFailure : call: " + call + ", t: " + t + " <<")
        failureCallback(call)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.debug("     >> [API헬퍼!] requestLike onResponse call: " + call + ", response: " + response + " <<")

        if (api.stopped){
            failureCallback(call)
            return
        }

        // No status check is made here. Retrofit leaves body() null for non-2xx responses, so
        // those responses also end up in onFailure.
        if (response.body() == null) {
            onFailure(call, IllegalStateException("Response Body is null"))
            return
        }

        val result = response.body()!!
        successCallback(result)
    }

}
