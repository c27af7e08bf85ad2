/*
 * Handles the episode list response for EpisodeListFragment. A network error, a non-2xx status or
 * a body with no episodes all go through onFailure, which reports the error to the fragment,
 * clears the timer event's pending flag and hides the loading layout. A non-empty list clears the
 * same flag and hides the layout through the fragment.
 */
package app.podcast.detail2

import android.view.View
import com.selrelix.zenneto.models.podcast.PodCastEpisodeListModel
import app.podcast2.getDimenFromPixel
import app.podcast2.retrofitFailException
import logging.Logger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EpisodeListCallback(private val fragment: EpisodeListFragment): Callback<PodCastEpisodeListModel> {
    override fun onFailure(call: Call<PodCastEpisodeListModel>, t: Throwable) {
        Logger.error(t)
        Logger.debug("### fail requestUrl:${call.request()?.url}")
        fragment.error(t, {}, {})
        fragment.timerEvent.resetPending()
        fragment.binding?.loadingLayout?.root?.apply {
            // This runs only when the binding and loading layout exist. It restores the player
            // image card elevation to 10, converted by getDimenFromPixel, before hiding the
            // layout.
            fragment.binding?.podcastPlayerImage?.let {it.cardElevation = it.resources.getDimenFromPixel(10f)}
            visibility = View.GONE
        }

    }

    override fun onResponse(call: Call<PodCastEpisodeListModel>, response: Response<PodCastEpisodeListModel>) {
        if (response.isSuccessful) {
            Logger.debug("### requestUrl:${response.raw()?.request?.url}")
            val episodeListModel = response.body()
            val loadSuccess = episodeListModel?.episodes?.run {
                // reverse() flips the body's list in place, and the block yields only whether it
                // is non-empty.
                reverse()
                isNotEmpty()
            }?: false
            // A null body, null list or empty list counts as failure and runs the same path as a
            // network error; a loaded list clears the pending flag and the loading layout too.
            if (!loadSuccess)
                onFailure(call, response.retrofitFailException())
            else {
                fragment.timerEvent.resetPending()
                fragment.hideLoadingLayout()
            }

        } else {
            onFailure(call, response.retrofitFailException())
        }
    }
}
