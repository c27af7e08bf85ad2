/*
 * Handles decoded metadata events by first handing the metadata and its timing values to
 * host.adHelper for ad slot preparation, then logging the times in milliseconds, and finally
 * forwarding the event to host. The two onDecoded overloads follow the same path. The only
 * difference is that the five-argument one has no decoding duration and passes 0L in its place.
 * host.adHelper must be set before any metadata arrives.
 */
package app.callbacks

import com.google.android.exoplayer2.metadata.Metadata
import app.player.MetadataDecodeListener as OnMetadataDecodedListener
import logging.Logger

import java.util.concurrent.TimeUnit

class MetadataDecodeListener(val host: PipPlayerActivity) : OnMetadataDecodedListener {
    override fun onDecoded(metadata: Metadata, playbackPositionUs: Long, adLoadTimeUs: Long,
                          decodingTimeUs: Long, presentationTimeUs: Long) {
        // The !! throws NullPointerException when adHelper is null, and then neither the log line
        // nor host.onMetadataDecoded runs for this event.
        host.adHelper!!.postPrepareAdSlotsDelayed(
            metadata, playbackPositionUs, adLoadTimeUs,
            decodingTimeUs, presentationTimeUs, 0L, 0L
        )

        // TimeUnit.convert truncates toward zero, so 1,999 µs becomes 1 ms. These millisecond
        // values are used only in the debug log.
        val playbackPositionMs = TimeUnit.MILLISECONDS.convert(playbackPositionUs, TimeUnit.MICROSECONDS)
        val adLoadTimeMs = TimeUnit.MILLISECONDS.convert(adLoadTimeUs, TimeUnit.MICROSECONDS)
        val decodingTimeMs = TimeUnit.MILLISECONDS.convert(decodingTimeUs, TimeUnit.MICROSECONDS)
        // $metadata prints the decoded metadata object.
        Logger.debug("     >> [BoraAt] onMetadataDecoded metadata: $metadata, positionMs: ${playbackPositionMs}timeMs: ${adLoadTimeMs}elapsedRealtimeUs: $decodingTimeMs")

        // Host is notified only after the ad helper call has returned, and it receives the
        // original microsecond values, not the converted ones.
        host.onMetadataDecoded(metadata, playbackPositionUs, adLoadTimeUs, decodingTimeUs, presentationTimeUs)
    }

    /**
     * This overload also has a decoding duration, and it passes that value to the ad helper in the
     * slot where the other overload passes 0L.
     */
    override fun onDecoded(metadata: Metadata, playbackPositionUs: Long, adLoadTimeUs: Long,
                          decodingTimeUs: Long, presentationTimeUs: Long, decodingDurationUs: Long) {
        host.adHelper!!.postPrepareAdSlotsDelayed(
            metadata, playbackPositionUs, adLoadTimeUs,
            decodingTimeUs, presentationTimeUs, decodingDurationUs, 0L
        )

        val playbackPositionMs = TimeUnit.MILLISECONDS.convert(playbackPositionUs, TimeUnit.MICROSECONDS)
        val adLoadTimeMs = TimeUnit.MILLISECONDS.convert(adLoadTimeUs, TimeUnit.MICROSECONDS)
        val decodingTimeMs = TimeUnit.MILLISECONDS.convert(decodingTimeUs, TimeUnit.MICROSECONDS)
        Logger.debug("     >> [BoraAt] onMetadataDecoded metadata: $metadata, positionMs: ${playbackPositionMs}timeMs: ${adLoadTimeMs}elapsedRealtimeUs: $decodingTimeMs")

        host.onMetadataDecoded(metadata, playbackPositionUs, adLoadTimeUs, decodingTimeUs, presentationTimeUs, decodingDurationUs)
    }
}
