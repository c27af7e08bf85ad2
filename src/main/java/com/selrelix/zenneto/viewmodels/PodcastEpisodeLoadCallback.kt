/*
 * Handles the Retrofit reply to a single podcast episode request made by PodCastEpisodeLoader.
 * Replies are dropped unless the loader is in use or playback was requested. For an update-only
 * request, the episode is stored, reported through onLoaded, and the same callbacks are handed
 * back to loader.setData. Otherwise the loader's current episode and a media metadata Bundle go to
 * onBundleReady. Failures, unsuccessful responses and missing media URLs all end in onError, with
 * the title passed as the channel argument.
 */
package com.selrelix.zenneto.viewmodels

import android.os.Bundle
import android.support.v4.media.MediaMetadataCompat
import app.download.DownloadCallback
import logging.Logger
import app.podcast2.retrofitFailException
import app.playlist.MessageFormatter
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class PodcastEpisodeLoadCallback(
    private val loader: PodCastEpisodeLoader,
    private val isPlayRequested: Boolean,
    private val isUpdateOnly: Boolean,
    private val resetParam: DownloadCallback?,
    private val onLoaded: (episode: PodCastEpisodeItemModel, channelId: String?) -> Unit,
    private val title: String?,
    private val onRetry: () -> Unit,
    private val onBundleReady: (episode: PodCastEpisodeItemModel,extras: Bundle) -> Unit,
    private val onError: (exception: Throwable, channelId: String?) -> Unit
) : Callback<PodCastEpisodeItemModel> {

    override fun onFailure(call: Call<PodCastEpisodeItemModel>, t: Throwable) {
        // This is the same guard as in onResponse: if the loader is idle and no play was
        // requested, the error is swallowed without logging.
        if (!loader.inUse && !isPlayRequested) {
            return
        }

        val requestUrl = call.request()?.url?.toString()
        Logger.debug(MessageFormatter.concat("### fail requestUrl:", requestUrl))
        onError(t, title)
    }

    override fun onResponse(
        call: Call<PodCastEpisodeItemModel>,
        response: Response<PodCastEpisodeItemModel>
    ) {

        if (!loader.inUse && !isPlayRequested) {
            return
        }

        if (response.isSuccessful && response.body() != null) {

            val requestUrl = response.raw()?.request?.url
            Logger.debug(MessageFormatter.labeled(requestUrl, "### requestUrl:"))
            val episode = response.body() as PodCastEpisodeItemModel

            if (isUpdateOnly) {

                // resetData runs before onLoaded and before the callbacks are passed back to
                // loader.setData for a further load.
                loader.resetData(episode, resetParam)
                onLoaded(episode, title)
                loader.setData(
                    isPlayRequested,
                    onRetry = onRetry,
                    onLoaded = onLoaded,
                    onBundleReady = onBundleReady,
                    onError = onError
                )

            } else {

                loader.resetData(episode, resetParam)
                // A null media_url counts as empty, and without a playable URL no Bundle is built.
                if ((episode.media_url ?: "").isEmpty()) {
                    onError(IllegalArgumentException("episode media_url is null."), title)
                    return
                }

                val extras = Bundle().apply {
                    putString(
                        MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
                        episode.episodeId
                    )
                    putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.title)
                    putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, episode.media_url)
                    // Album art and display icon share one source: imageUrl, else the pc_app
                    // image, else null.
                    putString(
                        MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI,
                        episode.imageUrl ?: episode.images?.pc_app
                    )
                    putString(
                        MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI,
                        episode.imageUrl ?: episode.images?.pc_app
                    )
                    // Only an exact category match yields GENRE_MP3. Any other category, or a null
                    // one, is tagged as podcast.
                    putString(
                        MediaMetadataCompat.METADATA_KEY_GENRE,
                        if (episode.category == "방송") "GENRE_MP3" else "GENRE_MP3_PODCAST"
                    )
                    putString(MediaMetadataCompat.METADATA_KEY_ARTIST, episode.programTitle)
                }

                // The Bundle is paired with the loader's currentEpisode after resetData, not with
                // the response body directly. A null currentEpisode is reported as an
                // IllegalStateException.
                loader.currentEpisode?.let {
                    onBundleReady(it,extras)
                } ?: onError(
                    IllegalStateException("current episode for bundle is null."),
                    title
                )
            }

        } else {
            // An HTTP error or an empty body is converted and routed through onFailure, so the
            // inUse guard and the logging apply again.
            onFailure(call, retrofitFailException(response))
        }
    }
}
