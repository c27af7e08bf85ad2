/*
 * Logs audio decoder initialization from ExoPlayer's analytics stream, tags each line with the
 * owning player's mTag, and labels the decoder as software or hardware by its name.
 */
package app.playback

import com.google.android.exoplayer2.analytics.AnalyticsListener

import logging.Logger

class AnalyticsEventForwarder(val tagSource: ExoAudioPlayer) : AnalyticsListener {

    override fun onAudioDecoderInitialized(eventTime: AnalyticsListener.EventTime, decoderName: String, initializationDurationMs: Long) {
        Logger.info("     >> [${tagSource.mTag}] Audio Decoder Initialized: $decoderName (${initializationDurationMs}ms)")
        // Decoders named like this are the platform's software implementations
        if (decoderName.contains("c2.android") || decoderName.contains("OMX.google")) {
            Logger.warning("     >> [${tagSource.mTag}] Using SOFTWARE decoder (HW may have failed)")
        } else {
            // Any name matching neither substring lands here, so the hardware label rests only on
            // that name check.
            Logger.info("     >> [${tagSource.mTag}] Using HARDWARE decoder")
        }
    }
}
