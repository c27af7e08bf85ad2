/*
 * Sends periodic listening logs while playback runs, using a main-looper Handler as a timer. start
 * zeroes the counter and posts message 1001 at once. Each delivery reads channel and on-air data
 * from BroadcastStateStore, sends at most one log, advances streamTimeMinutes and schedules the
 * next message. pause and stop cancel the pending message, and stop also zeroes the counter.
 * resume schedules again from the counter's current value.
 */
package app.playback

import android.content.Context
import android.os.Looper
import analytics.raas.UserTrackingManager
import logging.Logger
import app.radio.data.BroadcastStateStore

/**
 * 스트리밍 로그 전송 관리
 * 60s, 240s, 이후 300s 간격 타이머 로직 담당
 */
class StreamingLogManager(
    private val context: Context
) {

    companion object {
        const val ONAIR_TYPE_AUDIO = 0
        const val ONAIR_TYPE_VIDEO = 1
        const val ONAIR_TYPE_VIDEO_PORT = 2
    }

    /**
     * Minutes value sent with the next log; it runs 0, 1, 5, 10, 15 and so on, and only start and
     * stop reset it.
     */
    var streamTimeMinutes: Int = 0
        private set
    /**
     * Checked again when the message fires, so a message delivered after pause or stop sends
     * nothing and reschedules nothing.
     */
    private var running: Boolean = false
    private val handler = StreamingLogHandler(this, Looper.getMainLooper())

    /**
     * 스트리밍 로그 전송 후 다음 전송 예약
     */
    internal fun sendStreamingLogInternal() {
        if (!running) {
            Logger.debug(">>> [StreamingLogManager] not running, skipping log")
            return
        }
        Logger.debug(">>> [StreamingLogManager] sendStreamingLogInternal() streamTimeMinutes: $streamTimeMinutes")

        val currentState = BroadcastStateStore.getInstance()

        // When is256k is set, three channel codes are replaced by other codes; any other channel
        // is reported unchanged.
        val fmChannelNow = when {
            currentState.fmChannel == "RA01" && currentState.is256k -> "RA41"
            currentState.fmChannel == "RA02" && currentState.is256k -> "RA42"
            currentState.fmChannel == "RA03" && currentState.is256k -> "RA43"
            else -> currentState.fmChannel
        }
        val currentOnair = currentState.getCurrentOnairInfo()
        val isPlayingVod = currentState.isPlayingBora

        // With no on-air info no log is sent, but the counter still advances and the next send is
        // still scheduled.
        if (currentOnair != null) {
            // Comes from the same isPlayingBora flag as isPlayingVod, so the audio branch needs
            // that flag false and the video branch needs it true.
            val onairTypeNow = if (BroadcastStateStore.getInstance().isPlayingBora)
                StreamingLogManager.ONAIR_TYPE_VIDEO else StreamingLogManager.ONAIR_TYPE_AUDIO

            val userTrackingManager = UserTrackingManager(context)

            if (onairTypeNow == StreamingLogManager.ONAIR_TYPE_AUDIO && !isPlayingVod) {
                // 오디오 라이브 로그
                userTrackingManager.sendOnairListening(
                    fmChannelNow,
                    currentOnair.vodid,
                    streamTimeMinutes.toString()
                )
                Logger.debug(">>> [StreamingLogManager] Audio log sent (time: $streamTimeMinutes min)")
            } else if (onairTypeNow == StreamingLogManager.ONAIR_TYPE_VIDEO && isPlayingVod) {
                // 비디오 Bora 로그
                val bora = if (currentState.fmChannel == "RA01") {
                    if (currentState.isPortBora) "RA31" else "RA11"
                } else if (currentState.fmChannel == "RA02") {
                    if (currentState.isPortBora) "RA32" else "RA12"
                } else {
                    currentState.fmChannel
                }
                userTrackingManager.sendBoraListening(
                    bora,
                    currentOnair.vodid,
                    streamTimeMinutes.toString()
                )
                Logger.debug(">>> [StreamingLogManager] Bora video log sent (time: $streamTimeMinutes min)")
            } else if (onairTypeNow == StreamingLogManager.ONAIR_TYPE_VIDEO_PORT && isPlayingVod) {
                // 비디오 포트 Bora 로그
                userTrackingManager.sendBoraPortListening(
                    fmChannelNow,
                    currentOnair.vodid,
                    streamTimeMinutes.toString()
                )
                Logger.debug(">>> [StreamingLogManager] Bora port video log sent (time: $streamTimeMinutes min)")
            }
        } else {
            Logger.debug(">>> [StreamingLogManager] Skipping log - channel: $fmChannelNow, onair: null")
        }

        // The delay and the next value follow from the value just sent: 0 waits 60 s and then
        // sends 1, 1 waits 240 s and then sends 5, and from 5 on each 300 s wait adds 5. The value
        // sent therefore matches the minutes elapsed since start.
        val nextDelay = when (streamTimeMinutes) {
            0 -> 60000L    // 1분 후
            1 -> 240000L    // 4분 후
            else -> 300000L // 5분 후
        }

        streamTimeMinutes = when (streamTimeMinutes) {
            0 -> 1
            1 -> 5
            else -> streamTimeMinutes + 5
        }

        Logger.debug(">>> [StreamingLogManager] Next log scheduled in ${nextDelay / 1000}s, next streamTimeMinutes will be: $streamTimeMinutes")
        scheduleLog(nextDelay)
    }

    /**
     * 스트리밍 로그 예약
     */
    internal fun scheduleLog(delayMs: Long) {
        // Removing first keeps at most one log message pending, so scheduling again cannot double
        // the rate.
        handler.removeMessages(1001)
        val msg = handler.obtainMessage(1001)
        // start passes 0 here so the first log is posted at once instead of after a delay.
        if (delayMs == 0L) {
            handler.sendMessage(msg)
        } else {
            handler.sendMessageDelayed(msg, delayMs)
        }
    }

    /**
     * 스트리밍 로그 타이머 일시정지
     */
    fun pause() {
        Logger.debug(">>> [StreamingLogManager] pause()")
        running = false
        handler.removeMessages(1001)
    }

    /**
     * 스트리밍 로그 타이머 재개
     */
    fun resume() {
        Logger.debug(">>> [StreamingLogManager] resume()")
        // Does nothing while running, so a second resume does not restart the wait.
        if (!running) {
            running = true
            // 이전 상태에 따라 적절한 시간 계산하여 재개
            val nextDelay = when (streamTimeMinutes) {
                0, 1 -> 60000L      // 1분 예정
                5 -> 240000L      // 5분 예정
                else -> 300000L   // 이후 5분 간격
            }
            scheduleLog(nextDelay)
        }
    }

    /**
     * 현재 타이머 실행 중인지 확인
     */
    fun isRunning(): Boolean = running

    /**
     * 스트리밍 로그 타이머 시작
     */
    fun start() {
        Logger.debug(">>> [StreamingLogManager] start()")
        // Going through stop cancels the pending message before the counter is set back to 0.
        if (running) {
            Logger.debug(">>> [StreamingLogManager] already running, resetting...")
            stop()
        }
        running = true
        streamTimeMinutes = 0
        scheduleLog(0)
    }

    /**
     * 스트리밍 로그 타이머 중지
     */
    fun stop() {
        Logger.debug(">>> [StreamingLogManager] stop()")
        running = false
        handler.removeMessages(1001)
        streamTimeMinutes = 0
    }
}
