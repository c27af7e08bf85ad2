/*
 * Relays the podcast episodes response: its body goes to successCallback as a String. A stopped
 * api, a failed request or a null body all end in failureCallback(call).
 */
package api.callbacks

import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PodcastEpisodesCallback(
        val failureCallback: (call: Call<String>) -> Unit,
        val api: ApiManager,
        val successCallback: (result: String) -> Unit)
    :Callback<String>{

    override fun onFailure(call: Call<String>, t: Throwable) {
        Logger.debug("     >> [API헬퍼!] requestPodcastEpisodes onFailure : call: " + call + ", t: " + t + " <<")
        failureCallback(call)
    }

    override fun onResponse(call: Call<String>, response: Response<String>) {
        Logger.debug("     >> [API헬퍼!] requestPodcastEpisodes onResponse call: " + call + ", response: " + response + " <<")

        // This check comes before the body check, so while api.stopped is true even a valid
        // response is reported as a failure.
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
    }

}
