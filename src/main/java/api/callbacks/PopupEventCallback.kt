/*
 * Passes the popup event response body to successCallback. It calls failureCallback instead on a
 * stopped api, a failed request or a null body. On the failure and success paths, the call is
 * cancelled after the lambda runs.
 */
package api.callbacks

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PopupEventCallback(
        val failureCallback : (call: Call<String>) -> Unit,
        val api: ApiManager,
        val successCallback: (result: String) -> Unit)
    :Callback<String>{

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] requestPopupEvent onFailure : call: " + call + ", t: " + t + " <<")
        failureCallback(call)
        call.cancel()
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.debug("     >> [API헬퍼!] requestPopupEvent onResponse call: " + call + ", response: " + response + " <<")

        // 예외처리(더 이상 수행할 필요 없다.)
        if (api.stopped){
            failureCallback(call)
            return
        }

        // Non-2xx responses also reach this branch, because Retrofit's body() is null for them.
        if (response.body() == null) {
            onFailure(call, IllegalStateException("Response Body is null"))
            return
        }

        val result = response.body()!!
        successCallback( result)
        call.cancel()
    }

}
