/*
 * Receives ExoPlayer media source load and format events and forwards each one unchanged to the
 * method of the same name on host. No event is filtered, reordered or changed, so every reaction
 * to a load start, completion, cancel, error, discard or format change happens in host. Host has
 * to provide a matching method for each of the six callbacks.
 */
package app.callbacks

import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener

import java.io.IOException

class MediaSourceListener(val host: PipPlayerActivity) : MediaSourceEventListener {
    override fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        mediaLoadData: MediaLoadData
    ) {
        host.onDownstreamFormatChanged(windowIndex, mediaPeriodId, mediaLoadData)
    }

    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        host.onLoadCanceled(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        host.onLoadCompleted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        // The IOException and wasCanceled flag are passed through as they arrive; this listener
        // does not retry or recover, and it leaves any such choice to host.onLoadError.
        host.onLoadError(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled)
    }

    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData
    ) {
        host.onLoadStarted(windowIndex, mediaPeriodId, loadEventInfo, mediaLoadData)
    }

    /**
     * Unlike the other callbacks, mediaPeriodId is declared non-null here, so
     * host.onUpstreamDiscarded can take it without a null check.
     */
    override fun onUpstreamDiscarded(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId,
        mediaLoadData: MediaLoadData
    ) {
        host.onUpstreamDiscarded(windowIndex, mediaPeriodId, mediaLoadData)
    }
}
