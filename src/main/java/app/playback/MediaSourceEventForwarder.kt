/*
 * Relays load errors from a media source event listener to the playback service. Its
 * onMediaSourceEventLoadError receives the same six arguments in the same order.
 */
package app.playback

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import kr.co.raltalin.library.player.rev2.AudioPlaybackService
import java.io.IOException

class MediaSourceEventForwarder(val playerAdapter: AudioPlaybackService) : MediaSourceEventListener {
    override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        // mediaPeriodId is nullable and is passed on unchecked.
        playerAdapter.onMediaSourceEventLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled)
    }
}
