/*
 * Parses server broadcast feeds and passes them on to BroadcastStateStore, the app view model and
 * the playlist. processInteractionParse drops any feed whose timestamp is missing or older than
 * the last accepted one, then reports whether the shown data changed. requestBroadcastInfo runs a
 * BroadcastInfoLoop coroutine on the main thread and replaces any earlier one. stopBroadcastInfo
 * cancels that coroutine and clears isActive.
 */
package unnamed

import app.playlist.PlaylistHelper
import app.podcast2.getAppViewModel
import app.radio.data.BroadcastStateStore
import logging.Logger
import com.selrelix.zenneto.models.home.Event
import com.selrelix.zenneto.models.home.HomeModel
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kr.co.raltalin.library.player.rev2.ZennetoService

class BroadcastInfoManager(private val audioService: ZennetoService) {

    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var broadcastJob: Job? = null
    /**
     * Holds the newest feed timestamp accepted so far; because it starts at 0, the first feed with
     * a non-negative timestamp passes.
     */
    var interactionTimestamp = 0L
    var testTime: Long = 0
    var isActive = true

    /**
     * server feed parse  및 필요한 데이터 셋팅
     */
    fun processInteractionParse(value: String): Boolean {
        val mapper = ObjectMapper()
        var result = false
        var model: HomeModel? = null

        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

        try {
            model = mapper.readValue(value, HomeModel::class.java)
            if (model == null) {
                return result
            }

            if (model.timestamp == null) {
                return result
            }

            // Equal timestamps still pass: with 100 stored, a feed stamped 99 is dropped and one
            // stamped 100 is processed again.
            if (model.timestamp!! < interactionTimestamp) {
                return result
            }
            if (model.timestamp != null) {
                interactionTimestamp = model.timestamp!!.toLong()
            }
            result = BroadcastStateStore.getInstance().setBroadcastData(model)
        } catch (e: Exception) {
            e.printStackTrace()
            return result
        }

        // From here on, failures are only printed, and the result gathered so far is returned.
        try {
            val viewModel = getAppViewModel(audioService.application)

            var broadCastResult = false
            if (viewModel != null) {
                broadCastResult = viewModel.setBroadcastData(model)
                if (broadCastResult) {
                    result = broadCastResult
                }

                val modelevents: List<Event>? = model.homeData?.events?.asList()
                // This is set once, on the first feed that reaches the view model.
                if (testTime == 0L) {
                    testTime = System.currentTimeMillis()
                }
                val isDiff = audioService.isDifferent(viewModel.events.value, modelevents)
                if (isDiff) {
                    viewModel.setEventData(model.homeData?.events?.asList())
                }
            }

            val fmChannel = BroadcastStateStore.getInstance().fmChannel
            val playlist = BroadcastStateStore.getInstance().getPlaylist(fmChannel)

            var songTitle = ""
            if ("RA07" == fmChannel) {
                songTitle = PlaylistHelper.getCurrentPickSong(playlist)?.songTitle ?: ""
            } else {
                songTitle = audioService.getSongTitle(playlist) ?: ""
            }

            // When no song title is found, the channel title is used instead for the comparison
            // below.
            if (songTitle.isNullOrEmpty()) {
                val title = BroadcastStateStore.getInstance().getFmChannelTitle(fmChannel) ?: ""
                songTitle = title
            }

            // An unchanged title returns early, so the playlist refresh below runs only when the
            // shown title differs.
            if (songTitle == (audioService.songInfo ?: "")) {
                return result
            }

            // If the view model already took the new data, true is returned without refreshing the
            // playlist.
            if (broadCastResult) {
                return true
            }
            result = true
            getAppViewModel(audioService.application)?.refreshPlaylist(fmChannel)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * 방송 정보를 가져오는 메소드
     */
    fun requestBroadcastInfo(onReceived: (Boolean) -> Unit) {
        // Cancelling first replaces any running loop, and the SupervisorJob scope stays usable
        // after a cancel or a child failure.
        broadcastJob?.cancel()
        isActive = true

        broadcastJob = scope.launch {
            // A null result is passed on as false.
            BroadcastInfoLoop(this@BroadcastInfoManager) { received -> onReceived(received ?: false) }.run()
        }
    }

    fun stopBroadcastInfo() {
        Logger.debug(">>> stopBroadcastInfo() 호출")
        isActive = false
        broadcastJob?.cancel()
    }
}
