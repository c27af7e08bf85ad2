package app.player

import com.google.android.exoplayer2.metadata.Metadata

/**
 * Told by [MetadataRenderer] of each metadata entry as it is decoded, with the renderer's timing
 * values, before the entry is queued for output.
 */
interface MetadataDecodeListener {
    fun onDecoded(metadata: Metadata, positionUs: Long, timeUs: Long, elapsedRealtimeUs: Long, uptimeUs: Long)

    fun onDecoded(metadata: Metadata, positionUs: Long, timeUs: Long, elapsedRealtimeUs: Long, uptimeUs: Long, readingPositionMs: Long)
}
