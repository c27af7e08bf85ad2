/*
 * Loads podcast episode details over the network for a single current episode, and keeps the
 * Retrofit call in flight so that it can be cancelled. resetData replaces currentEpisode,
 * registers a download callback and points media_url at a downloaded file when one exists. setData
 * then requests that episode, or a neighbouring one, and hands the response to
 * PodcastEpisodeLoadCallback together with the caller's callbacks. After release marks the loader
 * unused and cancels the call, setData only runs for autoPlay requests.
 */
package com.selrelix.zenneto.viewmodels

import android.os.Bundle
import com.selrelix.zenneto.models.podcast.PodCastEpisodeItemModel
import app.podcast2.createAndResetPodCastEpisodeItemModel
import app.podcast2.getDownloadPodCastEpisode
import app.podcast2.resetPodCastEpisodeItemModel
import app.download.DownloadCallback
import app.download.DownloadManager
import logging.Logger
import app.network.PodCastApiFactory
import retrofit2.Call
import app.radio.data.BroadcastStateStore

class PodCastEpisodeLoader {
    /**
     * Holds only the most recent request; setData overwrites it, so abortCall can cancel only that
     * one.
     */
    private var call: Call<*>? = null
    var currentEpisode: PodCastEpisodeItemModel? = null
    var inUse = true

    fun isUse(): Boolean {
        return inUse
    }

    fun setUsage(inUse: Boolean) {
        this.inUse = inUse
    }

    fun abortCall() {
        try {
            // Skips calls that are already cancelled; any exception thrown by cancel is logged and
            // swallowed.
            if (call != null && !call!!.isCanceled) {
                call?.cancel()
            }
        } catch (error: Exception) {
            Logger.error(error)
        }
    }

    fun release() {
        // Either way, inUse ends up false.
        if (inUse) {
            inUse = false
        }
        abortCall()
    }

    fun resetData(tmpEpisode: PodCastEpisodeItemModel?, callback: DownloadCallback?) {
        currentEpisode = resetPodCastEpisodeItemModel(
            createAndResetPodCastEpisodeItemModel(currentEpisode),
            tmpEpisode
        )
        if (currentEpisode != null) {
            // A download callback is registered only when both an episode id and a callback are
            // given; a null programId is passed as an empty string.
            if (currentEpisode?.episodeId != null && callback != null) {
                DownloadManager.addCallback(
                    currentEpisode?.programId ?: "", currentEpisode!!.episodeId!!, callback
                )
            }
            val path =
                getDownloadPodCastEpisode(currentEpisode?.vodId ?: "", currentEpisode!!.episodeId)
            // When a downloaded file exists, the remote URL is kept in networkMediaUrl and
            // media_url is pointed at the local path.
            if (path != null) {
                currentEpisode?.let {
                    it.networkMediaUrl = currentEpisode!!.media_url
                    it.media_url = path
                }
            }
        }
    }


    fun setData(
        autoPlay: Boolean = false,
        direction: String? = null,
        callback: DownloadCallback? = null,
        onRetry: () -> Unit = { },
        onLoaded: (PodCastEpisodeItemModel, String?) -> Unit = { _: PodCastEpisodeItemModel, _: String? -> },
        onBundleReady: (PodCastEpisodeItemModel, Bundle) -> Unit = { _: PodCastEpisodeItemModel, _: Bundle -> },
        onError: (Throwable, String?) -> Unit = { _: Throwable, _: String? -> },
    ) {
        // An unused loader ignores requests unless autoPlay is set.
        if (!inUse && !autoPlay) {
            return
        }
        // With autoPlay and no episode, the loader takes the one held by BroadcastStateStore.
        if (autoPlay && currentEpisode == null) {
            currentEpisode = BroadcastStateStore.getInstance().podCastEpisodeItem
        }
        val ep = currentEpisode
        if (ep != null) {
            // onRetry runs before every request and is also handed to the load callback.
            onRetry()
            val api = PodCastApiFactory.createPodCastApi()
            // Example: direction "next" selects the three-argument request with "next", while null
            // or any other string requests the episode itself.
            val nextEp = (direction == "previous" || direction == "next")
            val loadCallback = PodcastEpisodeLoadCallback(
                this,
                autoPlay,
                nextEp,
                callback,
                onLoaded,
                direction,
                onRetry,
                onBundleReady,
                onError
            )
            val call = if (nextEp) {
                api.getPodCastEpisode(ep.vodId, ep.episodeId, direction)
            } else {
                api.getPodCastEpisode(ep.vodId, ep.episodeId)
            }
            // Stored before enqueue so that abortCall can cancel the call while it is in flight.
            this.call = call
            call.enqueue(loadCallback)
        } else {
            //data not found.
            onError(IllegalStateException("current episode is null."), direction)
        }
    }
}
