/*
 * Handles the init-info response. On failure it can issue one more request against a fixed
 * alternate base URL instead of reporting the error. Successful bodies go to successCallback. A
 * bad status or a missing body is routed into onFailure, so either one can also trigger that extra
 * request.
 */
package api.callbacks

import android.content.Context
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class InitInfoCallback(
        val useFallbackUrl: Boolean,
        val api: ApiManager,
        val context: Context,
        val successCallback: (result: String) -> Unit,
        val failureCallback: (call: Call<String>) -> Unit)
    : Callback<String>{

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] requestInitInfo onFailure : call: " + call + ", t: " + t + " <<")

        // When the flag is set, the caller's own lambdas are handed to the new request and
        // failureCallback is not invoked here. The repeated request passes false as its second
        // argument.
        if (useFallbackUrl){ // 대체주소로 한번 더 요청해준다.
            api.requestInitInfo(
                    context, false, "https://static.radio.example/radio-api/player/1.0/",
                    successCallback, failureCallback)

        } else {
            failureCallback(call)
        }
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.debug("     >> [API헬퍼!] requestInitInfo onResponse call: " + call + ", response: " + response + " <<")

        // This is checked before any status handling. A response arriving while api.stopped is
        // true goes straight to failureCallback and never reaches the alternate-URL request.
        if (api.stopped){
            failureCallback(call)
            return
        }

        if (!response.isSuccessful()) {
            onFailure(call, IllegalStateException("Not be successful response."))
            return
        }

        if (response.code() >= 200 && response.code() < 300) {
            // success
            if (response.body() == null) {
                onFailure(call, IllegalStateException("Response Body is null"))
                return
            }

            val result = response.body()!!
            successCallback(result)
        } else {
            // fail
            onFailure(call, IllegalStateException("Not be successful response code."))
        }
    }



}
