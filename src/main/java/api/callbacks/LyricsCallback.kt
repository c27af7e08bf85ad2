/*
 * Delivers the lyrics response body to successCallback. A stopped api, a transport failure or a
 * null body each lead to failureCallback with only the call; the throwable is kept for the log.
 */
package api.callbacks

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LyricsCallback(
        val failureCallback: (call: Call<String>) -> Unit,
        val api: ApiManager,
        val successCallback: (result: String) -> Unit)
    : Callback<String>{

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] requestLyrics onFailure : call: " + call + ", t: " + t + " <<")
        failureCallback(call )
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.debug("     >> [API헬퍼!] requestLyrics onResponse call: " + call + ", response: " + response + " <<")

        if (api.stopped){
            failureCallback(call)
            return
        }

        // Non-2xx responses also land here, because Retrofit gives them a null body() and keeps
        // their payload in errorBody().
        if (response.body() == null) {
            onFailure(call, IllegalStateException("Response Body is null"))
            return
        }

        val result = response.body()!!
        successCallback( result)
    }

}
