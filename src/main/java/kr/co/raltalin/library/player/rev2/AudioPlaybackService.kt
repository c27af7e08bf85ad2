/*
 * This is an abstract media browser service that owns one MediaSessionCompat, one AudioPlayback
 * player and the foreground notification for audio playback. onCreate creates the session with
 * SessionCallback, which routes each transport control to an open or abstract hook that a subclass
 * implements. It also creates the player and registers forwarder objects and a
 * PlaybackStateListener on it. Each playback state goes to the session and then, through
 * ServiceStateManager, to the notification provider. The service is promoted to the foreground by
 * showNotification(), which runs in onCreate below Android 12 and in onStartCommand otherwise, and
 * the serviceInStartedState flag tracks whether that has succeeded. Audio focus objects are
 * created lazily and are released when playback stops and when the service is destroyed.
 */
package kr.co.raltalin.library.player.rev2

import androidx.media.MediaBrowserServiceCompat
import app.playback.AnalyticsForwarder
import app.playback.AudioFocusListener
import app.playback.AudioPlayback
import app.playback.ZennetoNotificationProvider
import app.playback.MediaSourceEventForwarder
import app.playback.MetadataDecodeForwarder
import app.playback.PlaybackCallback
import app.playback.PlayerBase
import app.playback.PlayerEventForwarder
import app.playback.RetryRunnable
import app.playback.SessionEventForwarder
import compat.ForegroundCompat
import logging.Logger
import android.annotation.SuppressLint
import android.app.ForegroundServiceStartNotAllowedException
import android.app.Service
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.ResultReceiver
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import java.io.IOException

/**
 * The three lateinit fields mCallback, mSession and mPlayback are assigned only in onCreate, so
 * their accessors throw UninitializedPropertyAccessException if they are called before the service
 * is created.
 */
abstract class AudioPlaybackService : MediaBrowserServiceCompat() {
    private lateinit var mCallback: MediaSessionCompat.Callback
    fun getSessionCallback(): MediaSessionCompat.Callback = mCallback

    private lateinit var mSession: MediaSessionCompat
    fun getSession(): MediaSessionCompat = mSession
    /**
     * This property reads through requirePlayback() on every access, so it always returns the same
     * AudioPlayback instance that onCreate assigned.
     */
    val playback: PlayerBase
        get() = requirePlayback()

    private lateinit var mPlayback: AudioPlayback
    fun requirePlayback(): PlayerBase = mPlayback

    /**
     * A null value means that onPrepare has not run or that stopPlayback(true) has since cleared
     * the metadata; onSeekTo checks this field to decide whether it has to prepare first.
     */
    var metadata: MediaMetadataCompat? = null

    /**
     * The forwarders are built during construction with a reference to this service, but they are
     * only attached to the player in onCreate.
     */
    val eventListener = PlayerEventForwarder(this)
    val mediaSourceListener = MediaSourceEventForwarder(this)
    val metadataDecodeListener = MetadataDecodeForwarder(this)
    private val analyticsListener: AnalyticsListener = AnalyticsForwarder(this)
    val playerStateListener = SessionEventForwarder(this)


    /**
     * The audio manager, attributes and focus request are created on the first requestAudioFocus()
     * call and then reused by every later request and abandon.
     */
    var audioManager: AudioManager? = null
    var audioAttributes: AudioAttributes? = null
    var audioFocusRequest: AudioFocusRequest? = null
    var audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener = AudioFocusListener(this, 0)

    internal fun onLoadingChanged(isLoading: Boolean) {
        Logger.debug("     >> [앱오디오서비스!] onLoadingChanged isLoading: $isLoading <<")
    }

    internal fun onPositionDiscontinuity(reason: Int) {
        Logger.debug("     >> [앱오디오서비스!] onPositionDiscontinuity isLoading: $reason <<")
    }

    /**
     * 오디오 포커스 해제
     */
    fun abandonAudioFocus() {
        Logger.info(">>> abandonAudioFocus()")
        // On Android O and later, focus is released with the same AudioFocusRequest object that
        // was used to request it. If focus was never requested, both fields are still null and
        // nothing happens. Below O, a null audioManager turns the call into a no-op.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null && audioManager != null) {
                audioManager?.abandonAudioFocusRequest(audioFocusRequest!!)
            }
        } else {
            audioManager?.abandonAudioFocus(audioFocusChangeListener)
        }
    }

    /**
     * 오디오 포커스 획득
     */
    fun requestAudioFocus() {
        Logger.info(">>> requestAudioFocus()")
        if (audioManager == null) audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (audioAttributes == null) {
            audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The request is built once and captures the listener and attributes at that moment.
            // On O and later, assigning a new audioFocusChangeListener afterwards does not change
            // the stored request, while below O each call uses the current listener.
            if (audioFocusRequest == null) {
                audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).run {
                    setAudioAttributes(audioAttributes!!)
                    setOnAudioFocusChangeListener(audioFocusChangeListener)
                    build()
                }
            }
            audioManager?.requestAudioFocus(audioFocusRequest!!)
        } else {
            audioManager?.requestAudioFocus(audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )
        }
    }


    var notificationProvider: ZennetoNotificationProvider? = null
    /**
     * This flag is true only after a startForeground call has returned without throwing. onDestroy
     * clears it, and a foreground-start-not-allowed failure sets it back to false.
     */
    var serviceInStartedState: Boolean = false

    /**
     * This counts consecutive retryPlayback calls and is reset to zero only when the limit is
     * reached.
     */
    var retryCount = 0
    private val retryRunnable: Runnable = RetryRunnable(this)

    @SuppressLint("WrongConstant")
    override fun onCreate() {
        super.onCreate()
        // The callback has to exist before the session is built, because the apply block below
        // passes it to setCallback.
        mCallback = SessionCallback()
        // MediaSession 생성
        val mediaSessionFlags = MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS or MediaSessionCompat.FLAG_HANDLES_QUEUE_COMMANDS
        val mediaSession = MediaSessionCompat(this, "AudioService").apply {
            setCallback(mCallback)
            setFlags(
                mediaSessionFlags
            )
        }
        mSession = mediaSession
        // Publishing the token lets browser clients connect to this session.
        // MediaBrowserServiceCompat accepts a session token only once for each service instance.
        sessionToken = mSession.getSessionToken()

        // NotificationProvider 초기화
        notificationProvider = ZennetoNotificationProvider(this)
        mPlayback = AudioPlayback(this.applicationContext).also {
            it.setMetadataDecodeListener(metadataDecodeListener)
        }
        // This listener keeps the session state and the notification in step with every state the
        // player reports.
        playback.setPlaybackInfoListener(PlaybackStateListener())


        playback.setEventListener(eventListener)
        playback.setAnalyticsListener(analyticsListener)
        playback.setMediaSourceEventListener(mediaSourceListener)

        Logger.debug("     >> [오디오서비스!] onCreate AudioService creating MediaSession <<")
        val powerManager: PowerManager = getApplicationContext().getSystemService(Context.POWER_SERVICE) as PowerManager
        Logger.info("     ++ [오디오서비스] isPowerSaveMode: ${powerManager.isPowerSaveMode}")

        // Before Android 12 the service goes to the foreground right away. From Android 12 on,
        // promotion waits for onStartCommand, where the not-allowed exception is caught and the
        // flag is left false so a later start command can retry.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            showNotification()
        } else {
            // Android 12+: startForegroundService() 사용 시
            // FGS 시작 제한으로 인해 foreground 시작은 onStartCommand()에서 수행
            Logger.debug("     >> [앱오디오서비스!] Android 12+ detected, deferring showNotification() to onStartCommand() <<")
        }
    }

    override fun onDestroy() {
        // Teardown runs in this order: drop audio focus, leave the foreground and remove the
        // notification, destroy the provider, release the player, then release the session.
        // Because the provider is nulled before playback is released, any state change the release
        // triggers finds no provider and updates no notification.
        super.onDestroy()
        abandonAudioFocus()
        stopForeground(true)
        serviceInStartedState = false

        // NotificationProvider cleanup
        notificationProvider?.onDestroy()
        notificationProvider = null

        requirePlayback().release(true)
        mSession.release()
        Logger.debug("     >> [오디오서비스!] onDestroy MediaSession released <<")
    }

    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        Logger.debug("     >> [오디오서비스!] onGetRoot clientPackageName: $clientPackageName, clientUid: $clientUid, rootHints: $rootHints <<")
        // Every client package and uid receives the same root "root", and onLoadChildren answers
        // each parent id with an empty list, so browsing returns no items.
        return BrowserRoot("root", null)
    }

    override fun onLoadChildren(parentId: String, result: MediaBrowserServiceCompat.Result<List<MediaBrowserCompat.MediaItem>>) {
        Logger.info("     >> [오디오서비스!] onLoadChildren parentId: $parentId, result: $result <<")
        result.sendResult(ArrayList())
    }

    /**
     * Called when the client calls Service#startService(Intent)<br></br>
     * This keeps the service alive until service#stopService(Intent) to call again
     */
    override fun onStartCommand(intent: Intent?, flag: Int, startId: Int): Int {
        Logger.debug("     >> [앱오디오서비스!] onStartCommand flag: $flag, startId, $startId <<")
        super.onStartCommand(intent, flag, startId)

        // showNotification runs here only when the service is not already in the foreground. For
        // example, below Android 12 after onCreate succeeded it is skipped; on Android 12 or later
        // it runs on the first start command, and again on any later command after a failed
        // attempt.
        if (!serviceInStartedState) {
            showNotification()
        }
        // START_STICKY asks the system to recreate the service after it is killed. In that case
        // the intent may arrive as null.
        return START_STICKY
    }

    /**
     * 미디어세션 플레이백 prepare 단계에서 만들 Metadata 정의
     */
    abstract fun createMediaMetadata(): MediaMetadataCompat?


    private fun moveServiceOutOfStartedState(): (PlaybackStateCompat) -> Unit {
        // All three factories build a lambda that reads the player's current media when it is
        // called and passes a different notifier to the provider. When notificationProvider is
        // null, for example after onDestroy, the lambda does nothing.
        return { state ->
            notificationProvider?.getNotification(requirePlayback().currentMedia, state, sessionToken, ForegroundStopNotifier(this))
        }
    }

    private fun moveServiceToStartedState(): (PlaybackStateCompat) -> Unit  {
        return { state ->
            notificationProvider?.getNotification(requirePlayback().currentMedia, state, sessionToken, ForegroundStartNotifier(this))
        }
    }

    private fun updateNotificationForPause(): (PlaybackStateCompat) -> Unit {
        return { state ->
            notificationProvider?.getNotification(requirePlayback().currentMedia, state, sessionToken, NotificationRefresher(this))
        }
    }

    fun showNotification() {
        Logger.debug("     >> [앱오디오서비스!] showNotification mServiceInStartedState: $serviceInStartedState<<")
        // The intro notification and its id both come from the provider, so when the provider is
        // null neither is built and the method returns without changing any state.
        val notification = notificationProvider?.buildIntroNotification()?.build()
        val notificationId = notificationProvider?.getNotificationId()
        if (notificationId != null && notification != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    ForegroundCompat.startForeground(this, notificationId, notification)
                } else {
                    startForeground(notificationId, notification)
                }
                // The flag is set only after startForeground has returned, so a failure inside the
                // foreground call leaves its previous value in place.
                serviceInStartedState = true
                val powerManager: PowerManager = getApplicationContext().getSystemService(Context.POWER_SERVICE) as PowerManager
                // In power-save mode the same notification is also posted through the provider
                // under the same id.
                if (powerManager.isPowerSaveMode()) {
                    notificationProvider?.notify(notificationId, notification)
                }
            } catch (e: Exception) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && e is ForegroundServiceStartNotAllowedException) {
                    // 백그라운드 시작 제한 - 로그만 남기고 넘어감
                    Logger.warning("     >> [앱오디오서비스!] ForegroundServiceStartNotAllowedException: ${e.message}")
                    Logger.warning("     >> [앱오디오서비스!] 서비스가 백그라운드에서 시작되었습니다. onStartCommand()에서 재시도합니다. <<")
                    // serviceInStartedState를 false로 유지하여 onStartCommand()에서 다시 시도
                    serviceInStartedState = false
                } else {
                    Logger.error("     >> [앱오디오서비스!] showNotification() failed: ${e.message}", e)
                }
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    /////////////// MediaSessionCompat.Callback 구현
    ///////
    inner class SessionCallback: MediaSessionCompat.Callback() {
        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            this@AudioPlaybackService.onCommand(command, extras, cb)
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            // The default MediaSessionCompat handling runs first and is then followed by the
            // service hook.
            super.onCustomAction(action, extras)
            this@AudioPlaybackService.onCustomAction(action, extras)
        }

        override fun onFastForward() {
            Logger.debug("     >> [오디오서비스!] onFastForward <<")
        }

        override fun onMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
            val handled = this@AudioPlaybackService.handleMediaButtonEvent(mediaButtonEvent)
            // When the hook returns false, the event goes to MediaSessionCompat's default
            // handling, which turns media key presses into the transport callbacks in this class.
            return if (!handled) super.onMediaButtonEvent(mediaButtonEvent)
            else handled
        }

        override fun onPause() {
            this@AudioPlaybackService.onPause()
        }

        override fun onPlay() {
            // The start cleanup hook always runs before the play hook, including when
            // retryPlayback calls onPlay directly.
            this@AudioPlaybackService.onStartCleanup()
            this@AudioPlaybackService.onPlay()
        }

        override fun onPrepare() {
            this@AudioPlaybackService.onPrepare()
        }

        override fun onRewind() {
            Logger.debug("     >> [오디오서비스!] onRewind <<")
        }

        // 메타데이터가 아직 없으면 prepare 를 먼저 수행한 뒤 이동한다
        override fun onSeekTo(pos: Long) {
            Logger.debug("     >> [오디오서비스!] onSeekTo pos: $pos <<")
            if (this@AudioPlaybackService.metadata == null) this@AudioPlaybackService.onPrepare()
            // The order is prepare if there is no metadata, then the seek cleanup hook, then the
            // player seek.
            this@AudioPlaybackService.onSeekCleanup()
            requirePlayback().seekTo(pos)
        }

        override fun onSkipToNext() {
            this@AudioPlaybackService.onSkipToNext()
        }

        override fun onSkipToPrevious() {
            this@AudioPlaybackService.onSkipToPrevious()
        }

        override fun onStop() {
            // Stopping always clears the session here: it deactivates the session and drops the
            // metadata through stopPlayback(true).
            this@AudioPlaybackService.onStopCleanup()
            this@AudioPlaybackService.stopPlayback(true)
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    /////////////// PlaybackCallback override , 재생 상태에 따라 Notification 상태를 업데이트한다
    ///////
    inner class PlaybackStateListener : PlaybackCallback() {
        val serviceManager = ServiceStateManager()

        override fun onPlaybackStateChange(state: PlaybackStateCompat?) {
            // The state, including null, is given to the session before the null check, so a null
            // state still replaces the session's playback state.
            mSession.setPlaybackState(state)
            if (state == null)
                return

            // STOPPED takes the service out of foreground, its notification left showing; PAUSED
            // only refreshes the notification; PLAYING promotes the service to foreground; other
            // states leave the notification unchanged.
            when (state.state) {
                PlaybackStateCompat.STATE_STOPPED ->
                    serviceManager.moveServiceOutOfStartedState(state)
                PlaybackStateCompat.STATE_PAUSED ->
                    serviceManager.updateNotificationForPause(state)
                PlaybackStateCompat.STATE_PLAYING ->
                    serviceManager.moveServiceToStartedState(state)
            }
        }
    }

    inner class ServiceStateManager {
        /**
         * Each call builds a new lambda from the outer factory and runs it immediately with the
         * given state.
         */
        fun moveServiceToStartedState(state: PlaybackStateCompat) = this@AudioPlaybackService.moveServiceToStartedState()(state)

        fun updateNotificationForPause(state: PlaybackStateCompat) = this@AudioPlaybackService.updateNotificationForPause()(state)

        fun moveServiceOutOfStartedState(state: PlaybackStateCompat) = this@AudioPlaybackService.moveServiceOutOfStartedState()(state)
    }






    ////////////////////////////////////////////////////////////////////////////////
    /////////////// 하위 클래스에서 구현하거나 재정의하는 부분
    ///////



    /**
     * 컨텐츠 Service Class type을 리턴한다.
     */
    abstract fun getServiceClass(): Class<out Service>

    /**
     * 디버그 여부
     */
    open fun isDebug(): Boolean = false

    /**
     * 로그 태그
     */
    open fun getEventLogTag(): String = "libplayer"
    /**
     * Both tag getters default to "libplayer" and can be overridden separately.
     */
    open fun getLogTag(): String = "libplayer"

    /**
     * 세션 이벤트 전달
     */
    abstract fun onSessionEvent(event: String?, extras: Bundle?)

    /**
     * 사용자 command 이벤트
     * 기본구현 원한다면 상속을 통해서 super 호출
     */
    open fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
        // The default implementation only logs, and it sends nothing back through the
        // ResultReceiver.
        Logger.debug("     >> [오디오서비스!] onCommand command: $command, extras: $extras, cb: $cb <<")
    }

    /**
     * 사용자 커스텀 이벤트 hook
     * 기본구현 원한다면 상속을 통해서 super 호출
     */
    open fun onCustomAction(action: String?, extras: Bundle?) {
        Logger.info(">>> [오디오서비스!] onCustomAction action:$action")
    }

    /**
     * 미디어버튼 이벤트 핸들링
     * @return 처리했으면 true, false 이면 MediaSession 기본 처리로 넘긴다
     */
    open fun handleMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
        Logger.debug("     >> [오디오서비스!] onMediaButtonEvent mediaButtonEvent: $mediaButtonEvent <<")
        return false // MediaButton 처리의 구현은 하위 클래스로 넘긴다.
    }

    /**
     * 미디어세션 플레이백 prepare 단계 요청 핸들링
     */
    open fun onPrepare() {
        Logger.debug("     >> [오디오서비스!] onPrepare <<")
        // createMediaMetadata() may return null. In that case the session metadata is cleared and
        // this field stays null, so the next seek runs onPrepare again.
        metadata = createMediaMetadata()
        mSession.setMetadata(metadata)
        // The session is activated on the first prepare and stays active until stopPlayback(true)
        // deactivates it.
        if (!mSession.isActive)
            mSession.isActive = true
    }

    /**
     * 재생 시작 전 처리가 필요할 경우 재정의할 수 있도록 한다
     */
    open fun onPlayRequested() {
        Logger.debug("     >> [오디오서비스!] onPlay isRetry: false <<")
    }


    /**
     * 미디어세션 플레이 요청 핸들링
     */
    open fun onPlay() {
        Logger.info(" >>> onPlayMedia()")

        // The isInitialized check makes this hook safe to call before onCreate has assigned the
        // session. It activates the session but does not request audio focus or start the player
        // itself.
        if (this::mSession.isInitialized && !mSession.isActive) {
            mSession.isActive = true
        }
    }

    /**
     * 미디어세션 일시정지 요청 핸들링
     */
    open fun onPause() {
        Logger.debug("     >> [오디오서비스!] onPause <<")
        requirePlayback().pause()
    }

    /**
     * 미디어세션 플레이백 정지 핸들링
     */
    open fun stopPlayback(clearSession: Boolean) {
        Logger.debug("     >> [오디오서비스!] onStop reset: $clearSession <<")
        // Audio focus is abandoned before the player is stopped. If clearSession is false, the
        // session stays active and keeps its metadata, so a later seek does not prepare again.
        abandonAudioFocus()
        requirePlayback().stop()
        if (clearSession) {
            mSession.isActive = false
            metadata = null
        }
    }

    /**
     * 컨텐츠 리스트에서 현재재생정보의 다음재생 핸들링
     */
    open fun onSkipToNext() {
        Logger.debug("     >> [오디오서비스!] onSkipToNext <<")
    }

    /**
     * 컨텐츠 리스트에서 현재재생정보의 이전재생 핸들링
     */
    open fun onSkipToPrevious() {
        Logger.debug("     >> [오디오서비스!] onSkipToPrevious <<")
    }

    /**
     * 실패 재시도 처리
     */
    open fun retryPlayback(
        isAdsFailed: Boolean,
        isStreamFailed: Boolean,
    ) {
        Logger.debug("     >> [오디오서비스!] retry resetAd: $isAdsFailed, resetHls: $isStreamFailed, retryCount: $retryCount <<")
        // The counter is incremented before the limit check, so with a starting value of 0, calls
        // 1 to 9 retry and call 10 resets the count to 0 and calls onRetryFailed. That gives at
        // most nine retries in a row.
        retryCount++
        // 최대 10회까지 재시도
        if (retryCount >= 10) {
            Logger.warning("     >> [오디오서비스!] Max retry count reached. Stopping playback. <<")
            retryCount = 0
            onRetryFailed()
            return
        }
        // A stream failure stops playback with the session cleared, then replays through the
        // session callback, which runs onStartCleanup and onPlay. Any other failure posts
        // retryRunnable to the main looper after 500 ms, and each such call adds another post.
        if (isStreamFailed) {
            stopPlayback(isStreamFailed)
            mCallback.onPlay()
        } else {
            val mainHandler = Handler(Looper.getMainLooper())
            mainHandler.postDelayed(retryRunnable, 500L)
        }
    }

    /**
     * Retry 최대 횟수 도달 시 호출되어야 하는 메서드
     */
    /** Called before the session starts, stops or seeks playback. */
    open fun onStartCleanup() {}

    /**
     * SessionCallback.onStop runs this hook just before stopPlayback(true), and onSeekTo runs
     * onSeekCleanup just before the player seeks.
     */
    open fun onStopCleanup() {}

    open fun onSeekCleanup() {}

    /**
     * By default, running out of retries stops playback, deactivates the session and clears the
     * metadata.
     */
    open fun onRetryFailed() {
        Logger.debug("     >> [오디오서비스!] onRetryFailed - stopping service <<")
        stopPlayback(true)
    }


    /**
     * With the default value of false, both mutePlayback and recoverPlayback do nothing.
     */
    open val isMutePlaybackEnabled: Boolean
        get() = false

    /**
     * 앱이 음소거되어야 할 때 처리
     */
    fun mutePlayback() {
        if (isMutePlaybackEnabled) {
            Logger.debug("     >> [앱오디오서비스] 음소거 <<")
            (requirePlayback() as AudioPlayback?)?.mute()
        }
    }

    /**
     * 앱이 음소거해제 되어야 할 때 처리
     */
    fun recoverPlayback() {
        if (isMutePlaybackEnabled) {
            Logger.debug("     >> [앱오디오서비스] 음소거 해제 <<")
            (requirePlayback() as AudioPlayback?)?.recoverVolume()
        }
    }

    /**
     * 오디오 포커스 일시 변경 처리
     */
    abstract fun onAudioFocusTransient(isGain: Boolean)

    /**
     * 오디오 포커스 변경 처리
     */
    abstract fun onAudioFocus(isGain: Boolean)

    abstract fun onMetadata(metadata: Metadata)

    abstract fun onMetadataDecoded(
        state: Metadata,
        chType: Long,
        chNo: Long,
        eventMsg: Long,
        otIndex: Long,
    )

    /**
     * This overload differs from the one above in two ways: it accepts a null Metadata, and it
     * takes an extra programName value between chNo and eventMsg.
     */
    abstract fun onMetadataDecoded(
        state: Metadata?,
        chType: Long,
        chNo: Long,
        programName: Long,
        eventMsg: Long,
        otIndex: Long,
    )


    abstract fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)

    abstract fun onMediaSourceEventLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    )

    abstract fun onPlayerError(error: ExoPlaybackException)

    abstract fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    )

    companion object {
    }

}
