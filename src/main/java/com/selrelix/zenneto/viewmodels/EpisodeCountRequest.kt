/*
 * Sends one asynchronous count call for the stored podcast and episode ids each time a download
 * completes; its outcome is only logged.
 */
package com.selrelix.zenneto.viewmodels

import app.download.DownloadListenerAdapter
import app.download.DownloadTask
import app.network.createPodCastSimpleApi

// Reports a finished download to the episode count API.
class EpisodeCountRequest(
        val podcastId : String,
        val episodeId : String
):DownloadListenerAdapter() {

    override fun onCompleted(
            task: DownloadTask
    ) {

        val callback = RequestUrlLogger()
        // Enqueued, so onCompleted returns at once.
        createPodCastSimpleApi().getPodCastEpisodeCount("download", podcastId, episodeId, "up").enqueue(callback)
    }
}
