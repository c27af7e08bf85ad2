/*
 * Unwraps the ad tag response for two lambdas. Unlike the other callbacks, it has no stopped
 * check, and its failure lambda receives the Throwable as well as the call.
 */
package api.callbacks

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NormalAdTagCallback(
        val failureCallback: (call: Call<String>, t:Throwable) -> Unit,
        val successCallback: (call: Call<String>, result: String?) -> Unit)
    : Callback<String>{

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] 광고 requestNormalAdTag onFailure : call: " + call + ", t: " + t + " <<")
        failureCallback(call, t)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.debug("     >> [API헬퍼!] 광고 requestNormalAdTag onResponse call: " + call + ", response: " + response + " <<")
        // A non-2xx status becomes an IllegalStateException whose message carries the code. For
        // example, a 404 reaches failureCallback as "responseCode/404".
        if (!response.isSuccessful()) {
            onFailure(
                    call,
                    IllegalStateException("responseCode/" + response.code()))
            return
        }

        if (response.code() >= 200 && response.code() < 300) {
            // success
            val adNormalJSON = response.body()
            Logger.debug("### requestNormalAdTag body = " + adNormalJSON)
            successCallback(call, adNormalJSON)
        } else {
            // fail
            onFailure(
                    call,
                    IllegalStateException("responseCode/" + response.code()))
        }
    }

}
