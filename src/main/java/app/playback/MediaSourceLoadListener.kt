/*
 * Forwards each media source load event, one to one, to the ExoAudioPlayer it was built with,
 * passing the arguments through unchanged. It adds no logic of its own, so the response to load
 * start, completion, cancellation, errors and format changes lives in that player. Registering
 * this object on a media source is what routes those events there.
 */
package app.playback

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener

import java.io.IOException

internal class MediaSourceLoadListener(private val delegate: ExoAudioPlayer) : MediaSourceEventListener {

    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, mediaLoadData: MediaLoadData) {
        delegate.onDownstreamFormatChanged(windowIndex, mediaPeriodId, mediaLoadData)
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        delegate.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
    }

    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        delegate.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
    }

    /**
     * The IOException and the wasCanceled flag are handed on untouched; this listener neither
     * throws nor retries.
     */
    override fun onLoadError(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {
        delegate.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled)
    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId?, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        delegate.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
    }

    /**
     * Here mediaPeriodId is non-null, unlike in the other callbacks, and it is passed on as
     * received.
     */
    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: MediaSource.MediaPeriodId, mediaLoadData: MediaLoadData) {
        delegate.onUpstreamDiscarded(windowIndex, mediaPeriodId, mediaLoadData)
    }
}
