/*
 * Turns the login response into one String for successCallback. It calls failureCallback instead
 * when api.stopped is true, the request fails or the body is missing.
 */
package api.callbacks

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LoginCallback(
        val failureCallback: (call: Call<String>) -> Unit,
        val api: ApiManager,
        val successCallback: (result: String) -> Unit)
    :Callback<String>{

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] requestLogin onFailure : call: " + call + ", t: " + t + " <<")
        failureCallback(call)
        // The call is cancelled only after the lambda has run, on this failure path and on the
        // success path below. A missing body reaches this line through onFailure.
        call.cancel()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.debug("     >> [API헬퍼!] requestLogin onResponse call: " + call + ", response: " + response + " <<")

        if (api.stopped){
            failureCallback(call)
            return
        }

        if (response.body() == null) {
            onFailure(call, IllegalStateException("Response Body is null"))
            return
        }

        val result = response.body()!!
        successCallback(result)
        call.cancel()
    }

}
