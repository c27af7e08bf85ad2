/*
 * Logs ExoPlayer decoder events through Logger and keeps no state of its own. When an audio or
 * video decoder is initialized, it logs the decoder name and the reported timestamp, then labels
 * the decoder by its name. When a decoder is disabled, it logs the rendered, dropped and skipped
 * buffer counts taken from that event's DecoderCounters.
 */
package app.callbacks

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import logging.Logger

class PlayerEventLogger : AnalyticsListener {
    override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long) {
        Logger.info("     >> [보라!] Audio Decoder Initialized: $decoderName (took ${initializedTimestampMs}ms)")
        // 하드웨어 디코더인지 확인
        if (decoderName.contains("c2.android") || decoderName.contains("OMX.google")) {
            Logger.warning("     >> [보라!] Using SOFTWARE audio decoder (HW decoder may have failed)")
        } else {
            Logger.info("     >> [보라!] Using HARDWARE audio decoder")
        }
    }

    override fun onDecoderDisabled(eventTime: AnalyticsListener.EventTime, trackType: Int, decoderCounters: DecoderCounters) {
        // Any track type other than audio or video, such as text or metadata, is reported as
        // Unknown.
        val type = when(trackType) {
            com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO -> "Audio"
            com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO -> "Video"
            else -> "Unknown"
        }
        Logger.info("     >> [보라!] $type Decoder Disabled - rendered: ${decoderCounters.renderedOutputBufferCount}, dropped: ${decoderCounters.droppedBufferCount}, skipped: ${decoderCounters.skippedInputBufferCount}")
    }

    override fun onVideoDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializedTimestampMs: Long) {
        Logger.info("     >> [보라!] Video Decoder Initialized: $decoderName (took ${initializedTimestampMs}ms)")
        // 하드웨어 디코더인지 확인
        if (decoderName.contains("c2.android") || decoderName.contains("OMX.google")) {
            Logger.warning("     >> [보라!] Using SOFTWARE video decoder (HW decoder may have failed)")
        } else {
            Logger.info("     >> [보라!] Using HARDWARE video decoder")
        }
    }
}
