/*
 * Plays one pre-roll ad taken from a VAST model through ExoPlayer, reports impressions and
 * tracking events over the network, and calls onAdComplete when the ad ends, fails or has no media
 * file. playAd is the entry point: it sends the impressions and the "start" event, then builds and
 * starts the player. From there playerListener drives the flow. On STATE_READY it stores the
 * duration and starts a main-thread polling loop that sends each quartile event once. On end or
 * error it stops polling, releases the player and calls the completion callback. The notification
 * objects are used only if updateNotificationWhenReady has stored them before those state changes.
 */
package kr.co.raltalin.library.player.ads

import app.network.ServerAddress
import api.callbacks.ApiManager
import logging.Logger
import app.playback.NotificationListener
import app.playback.PlaybackNotificationBuilder
import app.radio.data.BroadcastStateStore
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.selrelix.zenneto.ZennetoApplication
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import retrofit2.Call

class PreRollAdPlayer(
    private val context: Context,
    private val vast: SimpleVastModel.Ad?,
    private val onAdComplete: () -> Unit
) {

    private var exoPlayer: SimpleExoPlayer? = null
    var notificationManager: PlaybackNotificationBuilder? = null
    var mediaMetadata : MediaMetadataCompat? = null
    var sessionToken : MediaSessionCompat.Token? = null
    var notificationListener: NotificationListener? = null
    /**
     * Written only by setPlaying; isPlaying ignores it and asks the player instead.
     */
    private var playing = false

    /**
     * Runs the progress loop on the main thread; stopTrackingProgress clears every callback posted
     * to this handler.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Stays 0 until the player reaches STATE_READY.
     */
    private var adDuration: Long = 0L
    /**
     * These three flags are never reset in this class, so each quartile is sent at most once per
     * instance.
     */
    private var firstQuartileSent = false
    private var midpointSent = false
    private var thirdQuartileSent = false
    private val checkInterval: Long = 500L // 0.5초 간격

    fun getPlayerState() {

    }

    fun onSendErrorLog(errorCode: String, url: String?, extra: String?, errorMsg: String?) {
        // The stored seed is read and incremented, not written back here; the result is capped at
        // 100, so a stored 40 gives 41 and a stored 100 gives 100.
        val auincamRandomSeed = BroadcastStateStore.instance.auincamRandomSeed + 1
        val auincamRandomSeedResult = if (auincamRandomSeed > 100) 100 else auincamRandomSeed
        val appContext = context.applicationContext
        // This cast assumes the application object is a ZennetoApplication. Any other application
        // class throws ClassCastException.
        val apiHelper = (appContext as ZennetoApplication).apiHelper
        AdUtils.sendAdErrorLog(
            appContext,
            apiHelper,
            false,
            errorCode,
            url,
            extra,
            errorMsg,
            auincamRandomSeedResult
        )
    }

    /**
     * 광고 재생 시작
     */
    fun playAd() {
        // vast에서 미디어 파일 경로 가져오기
        val adUrl = vast?.inLine?.creatives?.creative?.firstOrNull()?.linear?.mediaFiles?.mediaFile?.firstOrNull()?.value
            ?: return onAdComplete()


        // Impressions and "start" are sent before the player is built, so they are reported even
        // if playback later fails.
        logImpression()
        trackEvent("start")

        // ExoPlayer 초기화 및 설정
        exoPlayer = SimpleExoPlayer.Builder(context).build()
        // The ad URL goes through ServerAddress.of before it is parsed into a Uri.
        exoPlayer?.setMediaItem(MediaItem.fromUri(Uri.parse(ServerAddress.of(adUrl))))
        exoPlayer?.addListener(playerListener)
        exoPlayer?.prepare()
        exoPlayer?.play()
    }


    val playerListener = object : Player.EventListener {
        override fun onPlaybackStateChanged(state: Int) {
            if (state == Player.STATE_READY) {
                adDuration = exoPlayer?.duration ?: 0L
                startTrackingProgress()
                notificationManager?.getNotification(mediaMetadata, PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0L, 0.0f).build(), sessionToken, notificationListener)

            }
            if (state == Player.STATE_ENDED) {
                trackEvent("complete") // 완료 트래킹
                stopTrackingProgress()
                notificationManager?.getNotification(mediaMetadata, PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PLAYING, 0L, 0.0f).build(), sessionToken, notificationListener)

                // The player is released before onAdComplete, so the callback never sees a live
                // player from this ad.
                releasePlayer()
                onAdComplete()
            }
        }

        // Any playback error ends the ad the same way as completion, after sending the "error"
        // event and an ERR-AC-003 log with the current ad tag.
        override fun onPlayerError(error: ExoPlaybackException) {
            trackEvent("error")
            onSendErrorLog("ERR-AC-003",  BroadcastStateStore.instance.adTag,"", error.message.toString())
            releasePlayer()
            onAdComplete()
        }
    }

    /**
     * 리소스 정리를 위한 메서드
     */
    private fun releasePlayer() {
        stopTrackingProgress()
        exoPlayer?.release()
        // Nulling the field turns later safe calls such as isPlaying, stopAd and
        // checkQuartileEvents into no-ops.
        exoPlayer = null
    }

    private fun startTrackingProgress() {
        // The runnable reposts itself every checkInterval, so the first check comes 500 ms after
        // ready, and it keeps running until stopTrackingProgress.
        handler.postDelayed(object : Runnable {
            override fun run() {
                checkQuartileEvents()

                // 다음 체크
                handler.postDelayed(this, checkInterval)
            }
        }, checkInterval)
    }

    // 트래킹 타이머 중지
    private fun stopTrackingProgress() {
        handler.removeCallbacksAndMessages(null)
    }

    private fun checkQuartileEvents() {
        // Returns if the player has already been released.
        val currentPosition = exoPlayer?.currentPosition ?: return

        // firstQuartile 이벤트 (25% 지점에서 전송)
        if (!firstQuartileSent && currentPosition >= adDuration / 4) {
            trackEvent("firstQuartile")
            firstQuartileSent = true
        }

        // midpoint 이벤트 (50% 지점에서 전송)
        if (!midpointSent && currentPosition >= adDuration / 2) {
            trackEvent("midpoint")
            midpointSent = true
        }

        // thirdQuartile 이벤트 (75% 지점에서 전송)
        if (!thirdQuartileSent && currentPosition >= adDuration * 3 / 4) {
            trackEvent("thirdQuartile")
            thirdQuartileSent = true
        }
    }

    /**
     * 광고 도달 성공 트래킹
     */
    private fun logImpression() {
        // Sends one request per impression; a failed request goes through logImpressionFailure,
        // which also sends an ERR-AC-004 error log.
        vast?.inLine?.impressions?.forEach { impression ->
            Logger.debug("### [AuInCam]Impression: $impression")
            ApiManager.getInstance().requestAdImpression(
                context,
                impression.value,
                { call, body -> logImpressionSuccess(call, body) },
                { call -> logImpressionFailure(this, call) }
            )
        }
    }

    private fun logImpressionSuccess(call: Call<*>, body: String) {
        Logger.debug(">> [AuInCam] 성공 Impression: $call")
    }

    companion object {
        /**
         * Receives the player explicitly because it lives in the companion and has no instance of
         * its own.
         */
        internal fun logImpressionFailure(player: PreRollAdPlayer, call: Call<*>) {
            Logger.debug(">> [AuInCam] 실패 Impression: $call")
            player.onSendErrorLog("ERR-AC-004", BroadcastStateStore.instance.adTag,"","" )
        }
    }


    /**
     * trackingEvent로 트래킹 이벤트 전송
     */
    private fun trackEvent(eventType: String) {
        Logger.debug("### [AuInCam]Event: $eventType")
        // Only the first creative's tracking entries whose event name matches are sent, one
        // request per match; if none match, only the log line above is written.
        vast?.inLine?.creatives?.creative?.firstOrNull()?.linear?.trackingEvents?.trackingEvents?.filter { it.event == eventType }?.forEach { event ->
            Logger.debug("### [AuInCam]Tracking Event: ${event.event}, URL: ${event.value}")
            ApiManager.getInstance().requestAuinCamTrackEvent(
                context,
                event.event,
                event.value,
                {
                    call, body -> logTrackEventSuccess(eventType, call, body)
                },
                {
                    call -> logTrackEventFailure(eventType, call)
                }
            )
        }
    }

    private fun logTrackEventSuccess(eventType: String, call: Call<*>, body: String) {
        Logger.debug(">> [AuInCam] 성공 event: $eventType, call: $call")
    }

    private fun logTrackEventFailure(eventType: String, call: Call<*>) {
        Logger.debug(">> [AuInCam] 실패 event: $eventType, call: $call")
    }

    fun setPlaying(isPlaying: Boolean) {
        playing = isPlaying
    }

    fun isPlaying(): Boolean {
        return exoPlayer?.isPlaying == true
    }

    /**
     * Stops and releases the player without calling onAdComplete.
     */
    fun stopAd() {
        exoPlayer?.stop()
        releasePlayer()
    }

    /**
     * Only stores the objects; the notification is updated at the next READY or ENDED state.
     */
    fun updateNotificationWhenReady(
        notificationManager: PlaybackNotificationBuilder?,
        mediaMetadata: MediaMetadataCompat?,
        sessionToken: MediaSessionCompat.Token?,
        notificationListener: NotificationListener?
    ) {
        this.notificationManager = notificationManager
        this.mediaMetadata = mediaMetadata
        this.sessionToken = sessionToken
        this.notificationListener = notificationListener
    }

}
