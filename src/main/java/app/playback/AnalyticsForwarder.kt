/*
 * Relays ExoPlayer analytics load errors to the playback service by handing every onLoadError
 * argument, unchanged and in order, to the service's own onLoadError.
 */
package app.playback

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import kr.co.raltalin.library.player.rev2.AudioPlaybackService
import java.io.IOException

class AnalyticsForwarder(val playerAdapter: AudioPlaybackService) : AnalyticsListener {
    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // There is no filtering here: canceled loads also reach the service, with wasCanceled set.
        playerAdapter.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
    }
}
