/*
 * Holds the ad audio adapter and ad helper for an audio service and builds them in order.
 * initializeAdHelper first replaces the adapter through resetAdPlaybacks, then creates a helper
 * bound to that new adapter and loads downloads and the intro model into it. Stream metadata is
 * passed on to the helper, and each such call is a no-op while the helper is null, as before
 * initialization or after releaseAdHelper.
 */
package unnamed

import app.radio.data.BroadcastStateStore
import logging.Logger
import com.google.android.exoplayer2.metadata.Metadata
import kr.co.raltalin.library.player.ads.AdAudioPlayerAdapter
import kr.co.raltalin.library.player.ads.AdHelper
import kr.co.raltalin.library.player.rev2.ZennetoService
import java.util.concurrent.TimeUnit

class AdManager(audioService: ZennetoService, listener: AdPlayerListener? = null) {

    val service: ZennetoService = audioService
    var audioAdapter: AdAudioPlayerAdapter? = null
    var adHelper: AdHelper? = null
    val listener: AdPlayerListener? = listener

    fun initializeAdHelper() {
        resetAdPlaybacks()
        adHelper = AdHelper(service, audioAdapter)
        adHelper?.loadAdsDownloads()
        adHelper?.setIntroModel(BroadcastStateStore.getInstance().introModel)
    }

    fun loadAd() {
    }

    fun prepareAdSlots(metadata: Metadata) {
        adHelper?.prepareAdSlots(metadata, -1L, -1L, -1L, -1L, -1L)
    }

    fun releaseAdHelper() {
        adHelper?.release()
        adHelper = null
    }

    fun reset() {
        adHelper?.reset()
        adHelper?.releaseAdDebugError()
    }

    fun resetAdPlaybacks() {
        // The old adapter is stopped and released before a new one replaces it. Each new adapter
        // gets its own forwarder, so its events reach this manager's listener.
        audioAdapter?.stop()
        audioAdapter?.release()
        audioAdapter = AdAudioPlayerAdapter(service)
        audioAdapter?.setEventListener(PlayerEventForwarder(this))
    }

    fun onMetadataDecoded(
        metadata: Metadata,
        positionMs: Long,
        timeMs: Long,
        elapsedRealtimeUs: Long,
        positionUs: Long,
        timeUs: Long
    ) {
        // The helper gets the raw values with zero delay; the conversions below only feed the
        // debug log.
        adHelper?.postPrepareAdSlotsDelayed(metadata, positionMs, timeMs, elapsedRealtimeUs, positionUs, timeUs, 0L)
        val unit = TimeUnit.MILLISECONDS
        val micros = TimeUnit.MICROSECONDS
        val positionMs = unit.convert(positionMs, micros)
        val timeMs = unit.convert(timeMs, micros)
        val elapsedRealtimeMs = unit.convert(elapsedRealtimeUs, micros)
        Logger.debug("     >> [AdManager!] onMetadataDecoded metadata: " + metadata + ", positionMs: " + positionMs + ", timeMs: " + timeMs + ", elapsedRealtimeUs: " + elapsedRealtimeMs + " <<")
    }
}
