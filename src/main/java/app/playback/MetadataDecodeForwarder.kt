/*
 * Relays metadata decode timings to the playback service. Both onDecoded overloads call
 * onMetadataDecoded with the same arguments, and the second one adds totalMs.
 */
package app.playback

import app.player.MetadataDecodeListener
import com.google.android.exoplayer2.metadata.Metadata
import kr.co.raltalin.library.player.rev2.AudioPlaybackService

class MetadataDecodeForwarder(val playerAdapter: AudioPlaybackService) : MetadataDecodeListener {
    override fun onDecoded(metadata: Metadata, startMs: Long, decodeMs: Long, readMs: Long, parseMs: Long) {
        playerAdapter.onMetadataDecoded(metadata, startMs, decodeMs, readMs, parseMs)
    }

    /**
     * totalMs is passed through as given and is not computed from the other timings.
     */
    override fun onDecoded(metadata: Metadata, startMs: Long, decodeMs: Long, readMs: Long, parseMs: Long, totalMs: Long) {
        playerAdapter.onMetadataDecoded(metadata, startMs, decodeMs, readMs, parseMs, totalMs)
    }
}
