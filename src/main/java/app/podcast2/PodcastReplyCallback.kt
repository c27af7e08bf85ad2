/*
 * Adapts a Retrofit callback for the reply block list into two lambdas. A successful response
 * passes the body's data list to onSuccess, or null if the body is missing. Failed HTTP responses
 * are wrapped by retrofitFailException and routed through onFailure, so every error gets logged
 * before onError runs.
 */
package app.podcast2

import logging.Logger
import com.selrelix.zenneto.models.podcast.PodCastReplyBlockListModel
import com.selrelix.zenneto.models.podcast.PodCastReplyBlockItemModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PodcastReplyCallback(
    val onSuccess: (ArrayList<PodCastReplyBlockItemModel>?) -> Unit,
    val onError: (Throwable)-> Unit
) : Callback<PodCastReplyBlockListModel> {
    override fun onResponse(
        call: Call<PodCastReplyBlockListModel>,
        response: Response<PodCastReplyBlockListModel>
    ) {
        if (response.isSuccessful) {
            onSuccess(response.body()?.data);
        } else {
            onFailure(call, retrofitFailException(response))
        }
    }

    override fun onFailure(call: Call<PodCastReplyBlockListModel>, t: Throwable) {
        Logger.error(t)
        onError(t)
    }
}
