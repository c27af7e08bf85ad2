/*
 * Plays a live HLS video stream in an ExoPlayer, with picture-in-picture, ad slots prepared from
 * stream metadata, audio focus, and a hand-off back to audio-only playback. showLiveStream fetches
 * a stream address, and startPlayer builds a fresh player for it after releasing any earlier one
 * through resetPlayer. resetPlayer also clears the retry counters unless resetPlayerKeepingRetries
 * carries them over. Load errors reach onLoadError, which either prepares the same player again or
 * fetches the address again, and handleLoadError caps the retries and ends in a popup. Lifecycle
 * callbacks, a call-state listener and a broadcast receiver tear the player down or restart it,
 * while deferred steps run as handler messages in onHandleMessage.
 */
package app.callbacks

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.bluetooth.BluetoothClass
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.Icon
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Rational
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.lifecycle.Lifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.R
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.RenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.ResolvingDataSource
import com.google.android.exoplayer2.util.Util

import java.io.IOException
import java.util.concurrent.TimeUnit

import kr.co.raltalin.library.player.ads.AdAudioPlayerAdapter
import kr.co.raltalin.library.player.ads.AdHelper
import kr.co.raltalin.library.player.ads.AdUtils

import app.base.BaseActivity
import app.dialog.DialogType
import app.dialog.MessageDialogFragment
import logging.Logger
import app.network.UrlFetcher
import app.playback.AudioFocusListener
import app.playlist.NetworkUtil
import app.player.DecoderFallbackRenderersFactory
import app.player.PlaybackErrors
import app.radio.data.BroadcastStateStore

/**
 * Subclasses supply the actual screens. They override the open hooks (onPlayerAttached,
 * showPlayingState, isPortMode, isPipEnabled and others) and leave player building, retries and
 * teardown to this class.
 */
open class PipPlayerActivity : BaseActivity() {

    /**
     * Null whenever no stream is set up: resetPlayer always nulls it after release, and
     * startPlayer rebuilds it. Most methods therefore go through a safe call and do nothing when
     * it is null.
     */
    var exoPlayer: SimpleExoPlayer? = null
    var adAudioAdapter: AdAudioPlayerAdapter? = null
    var adHelper: AdHelper? = null
    var renderersFactory: RenderersFactory? = null
    /**
     * The player volume saved by mutePlayback just before it sets zero, so recoverPlayback can
     * restore the level from before the mute.
     */
    var lastVolume: Float = 0f
    /**
     * Cleared on each full reset. No shown code increments it.
     */
    var recoveryCount = 0
    /**
     * Cleared on every full reset. That includes the reset startPlayer itself runs, so the seek at
     * the end of startPlayer only sees a value set after that reset.
     */
    private var savedPosition: Long = 0
    /**
     * Count of scheduled load-error retries in the current run. handleLoadError increments it and
     * compares it with maxRetryCount. It survives resets only through resetPlayerKeepingRetries.
     */
    @JvmField var retryCount = 0
    /**
     * Upper bound for retryCount. Because handleLoadError compares with <=, four retries are
     * scheduled before the popup appears.
     */
    private val MAX_RETRY_COUNT = 3
    val maxRetryCount: Int = MAX_RETRY_COUNT
    val showDebugToast: Boolean
        get() = false

    /**
     * Registered for call-state changes in onCreate and unregistered with LISTEN_NONE in
     * onDestroy, so both calls must pass this same instance.
     */
    private val phoneStateHandler = PhoneStateHandler()
    private val metadataDecodeListener = MetadataDecodeListener(this)
    private val playerEventListener = PlayerEventListener(this)
    private val mediaSourceListener = MediaSourceListener(this)
    /**
     * Created and registered in onCreate, and unregistered in onDestroy. The unregister is wrapped
     * because registration may have thrown.
     */
    private var audioEventReceiver: AudioEventReceiver? = null
    protected var playerContainer: FrameLayout? = null
    var loadingIndicator: android.widget.ProgressBar? = null
    /**
     * When true, closing the screen (back press or stop) only releases the video player and skips
     * switchToAudio, so audio playback is not started.
     */
    open var isBackgroundAudio: Boolean = false
    /** Set by the screens' close paths just before finish(), so teardown sees the close as deliberate. */
    @JvmField var isClosing = false
    /** Set when a channel change closes the video screen. */
    @JvmField var isChannelChanged = false

    companion object {
        const val DEFAULT_MODE = 0x0
    }

    // Define handler message constants
    val MSG_PLAY_VIDEO = 3002
    /**
     * Codes for the delayed handler messages that onHandleMessage dispatches. MSG_PLAY_VIDEO stays
     * public so other code can post it.
     */
    private val MSG_PIP_FINISH = 3003
    private val MSG_PROCESS_PAUSE = 3004
    private val MSG_TEST_AD_TAG = 3005
    private val MSG_CANCEL_ID3_TAG = 3006
    private val MSG_STOP_PLAYBACK = 3007

    // Variables related to PIP mode
    protected open var isPipEnabled: Boolean = true   // PIP mode enabled flag
    /**
     * Action string matched in AudioEventReceiver to react to system volume changes.
     */
    val volumeAction: String = "android.media.VOLUME_CHANGED_ACTION"
    var videoUri: String? = null

    // Variables for PIP control
    val pipControlAction: String = "pip_media_control"
    /**
     * Extra key carrying pipControlPlayType or pipControlPauseType in the PiP control broadcast
     * built by showPipAction.
     */
    val pipControlTypeKey: String = "control_type"
    /**
     * Used as PendingIntent request codes, so the play and pause PiP actions get distinct pending
     * intents.
     */
    val pipControlPlay: Int = 1
    val pipControlPause: Int = 2
    protected val pipControlPlayType = 1
    protected val pipControlPauseType = 2

    /**
     * Registered only while the activity is in PiP mode (see onPictureInPictureModeChanged) to
     * receive the PiP control broadcasts.
     */
    private val pipReceiver = PlaybackActionReceiver(this)
    /**
     * Non-null only on API 26+ when isPipEnabled is true at onCreate. showPipAction collects
     * actions on it, and enterPipMode builds the PiP params from it.
     */
    private var pipParamsBuilder: PictureInPictureParams.Builder? = null
    /**
     * Playback position captured when entering PiP.
     */
    var videoPosition: Long = 0

    var audioManager: AudioManager? = null
    var audioAttributes: AudioAttributes? = null
    var audioFocusRequest: AudioFocusRequest? = null
    var volumeBeforeFocusLoss: Float = 0f
    var audioFocusChangeListener: AudioManager.OnAudioFocusChangeListener =
        AudioFocusListener(this, 1)

    /**
     * At most one popup is kept: showRetryPopup dismisses this one before creating its
     * replacement.
     */
    var retryPopup: MessageDialogFragment? = null

    /**
     * Metadata decoded without an offset is forwarded to the ad helper with both trailing offsets
     * set to 0. The logged values are truncated from microseconds to milliseconds, so 2,500,999 us
     * logs as 2500 ms.
     */
    fun onMetadataDecoded(
        metadata: Metadata,
        positionUs: Long,
        timeUs: Long,
        elapsedRealtimeUs: Long,
        durationUs: Long
    ) {
        adHelper?.postPrepareAdSlotsDelayed(metadata, positionUs, timeUs, elapsedRealtimeUs, durationUs, 0L, 0L)

        val positionMs = TimeUnit.MILLISECONDS.convert(positionUs, TimeUnit.MICROSECONDS)
        val timeMs = TimeUnit.MILLISECONDS.convert(timeUs, TimeUnit.MICROSECONDS)
        val elapsedRealtimeMs = TimeUnit.MILLISECONDS.convert(elapsedRealtimeUs, TimeUnit.MICROSECONDS)
        Logger.debug("     >> [앱오디오서비스!] onMetadataDecoded metadata: $metadata, positionMs: $positionMs, timeMs: $timeMs, elapsedRealtimeUs: $elapsedRealtimeMs <<")
    }

    /**
     * Same as the overload above, but it passes the stream offset through to the ad helper as the
     * sixth argument.
     */
    fun onMetadataDecoded(
        metadata: Metadata,
        positionUs: Long,
        timeUs: Long,
        elapsedRealtimeUs: Long,
        durationUs: Long,
        offsetUs: Long
    ) {
        adHelper?.postPrepareAdSlotsDelayed(metadata, positionUs, timeUs, elapsedRealtimeUs, durationUs, offsetUs, 0L)

        val positionMs = TimeUnit.MILLISECONDS.convert(positionUs, TimeUnit.MICROSECONDS)
        val timeMs = TimeUnit.MILLISECONDS.convert(timeUs, TimeUnit.MICROSECONDS)
        val elapsedRealtimeMs = TimeUnit.MILLISECONDS.convert(elapsedRealtimeUs, TimeUnit.MICROSECONDS)
        Logger.debug("     >> [앱오디오서비스!] onMetadataDecoded metadata: $metadata, positionMs: $positionMs, timeMs: $timeMs, elapsedRealtimeUs: $elapsedRealtimeMs <<")
    }

    /**
     * Full reset: resetPlayer(true), which also clears recoveryCount, retryCount and
     * savedPosition. Subclasses may override to add their own teardown.
     */
    open fun resetPlayerDefault() {
        resetPlayer(true)
    }

    /**
     * resetPlayerDefault that carries retryCount over the reset, so a retry stays counted.
     */
    fun resetPlayerKeepingRetries() {
        // The reset zeroes retryCount, so it is saved first and written back afterwards.
        val pendingRetries = retryCount
        resetPlayerDefault()
        retryCount = pendingRetries
    }

    /**
     * 플레이어를 완전히 정리하는 함수 (상태 초기화 포함)
     * @param resetRecoveryState 재시도 카운터 등 상태도 초기화할지 여부
     */
    fun resetPlayer(resetRecoveryState: Boolean = true) {
        // Releasing the player and resetting the ad helper happen regardless of the flag. The flag
        // only decides whether the counters and saved position are cleared.
        Logger.debug("####= resetPlayer(resetRecoveryState=" + resetRecoveryState + ")")

        if (resetRecoveryState) {
            recoveryCount = 0
            retryCount = 0
            savedPosition = 0
        }


        // Stop, remove listener, detach surface and release run in that order so that no listener
        // callback or surface write follows the release. Each exception type is only logged, so
        // the reference is still nulled below.
        exoPlayer?.let { player ->
            try {
                // Explicitly stop and cleanup in proper order
                player.stop() // Ensure player is stopped before clearing

                // Removing the listener before release keeps state-change callbacks from a dying
                // player out of PlayerEventListener.
                player.removeListener(playerEventListener)

                // 리스너 제거 후 약간의 대기 시간
                Thread.sleep(50)

                player.setVideoSurfaceView(null)
                player.clearVideoSurface()
                player.release() // Then release
            } catch (e: IllegalStateException) {
                // This can happen if the player is already in a released state. Safe to log and ignore.
                Logger.warning("     >> [보라!] resetPlayer() state error (safe to ignore): ${e.message}")
            } catch (e: InterruptedException) {
                // Thread.sleep이 중단된 경우
                Logger.warning("     >> [보라!] resetPlayer() interrupted: ${e.message}")
            } catch (e: Exception) {
                Logger.error("     >> [보라!] Unexpected error during resetPlayer(): ${e.message}", e)
            }
        }

        // Nulled even if release threw, so the next startPlayer always builds a new player.
        exoPlayer = null

        // 광고 헬퍼 초기화
        adHelper?.reset()

    }

    /**
     * Always a full reset through resetPlayerDefault, whatever clearState is.
     */
    fun stopPlayer(clearState: Boolean) {
        Logger.debug("####= stopPlayer()")
        resetPlayerDefault()
    }

    /**
     * Hook for subclasses with a play/pause control; the base does nothing.
     */
    open fun togglePlayback() {
        // no-op
    }

    /**
     * 오디오 포커스를 요청하고 비디오 시청 커맨드를 전송합니다.
     */
    open fun onPlayVideo() {
        // Takes audio focus first, then tells the audio service which video is being watched: the
        // port command when isPortMode is true, otherwise the normal one. Nothing is sent if the
        // application has no audio browser helper.
        Logger.debug(">>> onPlayVideo()")

        requestAudioFocus()

        val audioBrowserHelper =
            (application as ZennetoApplication).audioBrowserHelper
        if (audioBrowserHelper != null) {
            if (isPortMode()) {
                audioBrowserHelper.sendCommand(
                    "COMMAND_WATCH_ONAIR_PORT_VIDEO",
                    null,
                    null
                )
            } else {
                audioBrowserHelper.sendCommand(
                    "COMMAND_WATCH_ONAIR_VIDEO",
                    null,
                    null
                )
            }
        }
    }

    /**
     * Stops the player without releasing it, so it can be prepared again, resets the ad state, and
     * tells the service the video ended with the command matching isPortMode.
     */
    fun stopVideo() {
        if (exoPlayer?.isPlaying == true) exoPlayer?.stop()

        if (adHelper != null) {
            resetAdHelper()
        }

        // 서비스에 비디오 종료 커맨드 전송
        val audioBrowserHelper = (application as ZennetoApplication).audioBrowserHelper
        if (audioBrowserHelper != null) {
            if (isPortMode()) {
                audioBrowserHelper.sendCommand("COMMAND_STOP_ONAIR_PORT_VIDEO", null, null)
            } else {
                audioBrowserHelper.sendCommand("COMMAND_STOP_ONAIR_VIDEO", null, null)
            }
        }

    }

    /**
     * Builds a new player for videoUri and starts it at once. It returns early on an empty
     * address, leaving any current player untouched.
     */
    open fun startPlayer(videoUri: String?) {

        if (NetworkUtil.isEmpty(videoUri)) return

        // Decoder fallback lets playback try another decoder when the first one fails. The factory
        // also receives metadataDecodeListener, which routes decoded metadata into
        // onMetadataDecoded.
        renderersFactory = DecoderFallbackRenderersFactory(this, metadataDecodeListener).apply {
            setEnableDecoderFallback(true)
        }
        @Suppress("DEPRECATION")
        val trackSelection = DefaultTrackSelector(this, AdaptiveTrackSelection.Factory())

        // Any previous player is released before building a new one; this also clears savedPosition,
        // so the seek below only sees a position set after this call. retryCount is carried over.
        resetPlayerKeepingRetries()

        // Create LoadControl with optimized buffer settings
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                25000,  // Min buffer - 25 seconds
                50000,  // Max buffer - 50 seconds
                1500,   // Buffer for rebuffering - 1.5 seconds
                2000    // Buffer after rebuffering - 2 seconds
            )
            .build()

        // Both modes share the buffer settings; only the non-port player sets the scale-to-fit
        // video scaling mode.
        if (isPortMode()) {
            exoPlayer = SimpleExoPlayer.Builder(this, renderersFactory!!)
                .setLoadControl(loadControl)
                .build()
        } else {
            exoPlayer =
                SimpleExoPlayer.Builder(this, renderersFactory!!)
                    .setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                    .setLoadControl(loadControl)
                    .build()
        }

        // The same playerEventListener instance is removed in resetPlayer, so it must be this
        // exact field.
        exoPlayer?.addListener(playerEventListener)
        exoPlayer?.addAnalyticsListener(PlayerEventLogger())

        val mediaItem = MediaItem.fromUri(videoUri!!)
        Util.getUserAgent(this, applicationInfo.name)

        // Each address goes where the zenneto.server setting points it (ServerAddress).
        val dataSourceFactory = ResolvingDataSource.Factory(DefaultHttpDataSource.Factory()) {
            // Each request URI, playlists and segments alike, is rewritten through
            // ServerAddress.of before the HTTP data source opens it.
            it.withUri(android.net.Uri.parse(app.network.ServerAddress.of(it.uri.toString())))
        }

        val hlsMediaSourceFactory =
            HlsMediaSource.Factory(dataSourceFactory)
        val hlsMediaSource: HlsMediaSource = hlsMediaSourceFactory.createMediaSource((mediaItem))

        // Load events are delivered on the activity's handler and routed through
        // mediaSourceListener, which leads to the onLoad* methods below.
        hlsMediaSource.addEventListener(handler, mediaSourceListener)
        exoPlayer?.setMediaSource(hlsMediaSource)
        // Play-when-ready is set before prepare, so playback starts on its own once enough is
        // buffered.
        exoPlayer?.setPlayWhenReady(true)
        exoPlayer?.prepare()
        // Subclasses attach the new player to their views here. This runs after prepare, so any
        // seek below happens after the views are bound.
        onPlayerAttached()

        // Seek to saved position if we're resuming playback
        if (savedPosition > 0) {
            Logger.info("     >> [보라!] Seeking to saved position: $savedPosition ms")
            try {
                exoPlayer?.seekTo(savedPosition)
                Logger.info("     >> [보라!] Seek completed successfully")
            } catch (e: Exception) {
                Logger.warning("     >> [보라!] Seek failed (will play from live edge): ${e.message}")
                // Don't throw exception - continue playback from default position
            }
            // The saved position is used once; later starts play from the default (live) position.
            savedPosition = 0 // Reset after seeking
        }

    }

    /**
     * 오류 상황 발생 시 재시도 로직을 위해 플레이어를 초기화하고 재생을 다시 시도합니다.
     * @param isAdError true인 경우 광고 핼퍼의 상태도 초기화합니다.
     */
    fun retryPlayback(isAdError: Boolean, isUriError: Boolean) {
        // isAdError resets the ad helper. isUriError throws the player away and fetches a new
        // address. Otherwise the existing player is prepared again with the same media source.
        Logger.debug("     >> [앱오디오서비스!] retry resetAd: $isAdError, resetHls: $isUriError <<")

        if (isAdError) resetAdHelper()

        if (isUriError) {

            // The ad state is read before the reset, because resetPlayer resets the ad helper. A
            // missing helper counts as idle.
            val currentState = adHelper?.getAdState() ?: AdHelper.STATE_AD_IDLE
            Logger.info("     ++ [앱오디오서비스!] adState: $currentState")

            // The retry count survives this reset, so handleLoadError keeps counting across
            // address refetches.
            resetPlayerKeepingRetries()

            showLiveStream() //hlsUri 재조회 호출
            // Relies on the AdHelper state constants being ordered, so every state from
            // STATE_AD_START upward counts as an ad in progress.
            if (currentState >= AdHelper.STATE_AD_START) mutePlayback()

        } else {
            // Without a new address, prepare lets the same player re-enter buffering after an
            // error.
            exoPlayer?.prepare()
        }

    }


    /**
     * HTTP 및 기타 오류 발생 시 재시도 로직을 처리합니다. (최대 maxRetryCount회)
     * 최대 횟수 초과 시 사용자에게 재시도 팝업을 표시합니다.
     */
    fun handleLoadError() {
        // Example with maxRetryCount 3: errors at retryCount 0, 1, 2 and 3 each schedule a refetch
        // 500 ms later and raise the count, and the error that finds retryCount 4 resets
        // everything and shows the popup.
        Logger.warning("     >> [보라!] Load error - retry attempt ${retryCount}/${maxRetryCount}")
        if (retryCount <= maxRetryCount) {
            retryCount++
            handler.postDelayed({
                retryPlayback(false, true)
            }, 500)
        } else {
            Logger.error("     >> [보라!] Max retry count reached, showing retry popup")
            // Cleared before the popup so a later manual retry starts a fresh cycle of four.
            retryCount = 0
            resetAdHelper()
            resetPlayerDefault()
            showRetryPopup()
        }
    }

    /**
     * Picture-in-Picture 모드에서 일시정지 컨트롤을 표시합니다.
     * showPIPAction 호출을 단순화합니다.
     */
    open fun pausePip() {
        // Puts a single pause action on the PiP params, keyed by the pause type and request code.
        showPipAction(
            R.drawable.ic_button_video_pause,
            pipControlPauseType,
            pipControlPause,
            "pause"
        )
    }


    // Functions related to live broadcasting control
    open fun stopAudio() {

        // Stops the audio-only playback through the media transport controls, so it does not play
        // over the video. Any failure is only printed.
        Logger.debug("####= stopAudio()")


        // 오디오 브라우저 헬퍼를 가져옴
        val audioBrowserHelper = (application as ZennetoApplication).audioBrowserHelper
        if (audioBrowserHelper != null) {
            try {
                val transportControls = audioBrowserHelper.transportControls
                if (transportControls != null) {
                    transportControls.stop() // 재생 중지 명령 전송
                }

            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    /**
     * Leaves video for audio: clears the video flags in BroadcastStateStore, tells the service the
     * video stopped (only if the player was playing), asks it to play the on-air audio, then
     * releases the player.
     */
    fun switchToAudio() {

        Logger.debug("####= switchToAudio()")

        // 상태 초기화
        BroadcastStateStore.getInstance().updatePlayingBora(false)
        BroadcastStateStore.getInstance().updateShowingBora(false)
        BroadcastStateStore.getInstance().isPortBora = false


        // 오디오 브라우저 헬퍼를 가져옴
        val audioBrowserHelper = (application as ZennetoApplication).audioBrowserHelper

        // 플레이어가 초기화되어 있고, 현재 재생 중인 상태인지 확인
        if (exoPlayer?.isPlaying == true) {
            // The stop command matches the mode, as in stopVideo.
            exoPlayer?.stop()

            // 컨트롤 매개변수 설정 (비디오 종료 명령 전송)
            if (isPortMode()) {
                audioBrowserHelper?.sendCommand("COMMAND_STOP_ONAIR_PORT_VIDEO", null, null)
            } else {
                audioBrowserHelper?.sendCommand("COMMAND_STOP_ONAIR_VIDEO", null, null)
            }
        }


        // 오디오 재생 명령 전송
        audioBrowserHelper?.sendCommand("COMMAND_PLAY_ONAIR", null, null)

        // 플레이어가 초기화되어 있으면 리소스 해제
        if (exoPlayer != null) {
            // Released after the audio command is sent, and only when a player exists.
            resetPlayerDefault()
        }

    }

    /**
     * 로딩 표시 후 현재 FM 채널의 라이브 스트림 주소를 비동기로 조회합니다.
     */
    fun showLiveStream() {

        // The indicator is hidden again by the MSG_PLAY_VIDEO branch of onHandleMessage.
        loadingIndicator?.visibility = View.VISIBLE

        // The current FM channel decides which of the fixed stream addresses is requested. Each of
        // the two known channel codes has a port address and a non-port address.
        val fmChannel = BroadcastStateStore.getInstance().fmChannel

        val hlsUri =
            if ("RA01" == fmChannel) {
                if (isPortMode()) {
                    "https://api.broadcast.example/play-api/1.0/livestream/RA31?device=mobile"
                } else {
                    "https://api.broadcast.example/play-api/1.0/livestream/RA21?device=mobile"
                }
            } else if ("RA02" == fmChannel) {
                if (isPortMode()) {
                    "https://api.broadcast.example/play-api/1.0/livestream/RA32?device=mobile"
                } else {
                    "https://api.broadcast.example/play-api/1.0/livestream/RA22?device=mobile"
                }
            } else {
                // Any other channel leaves the address null, and that null is passed to the
                // fetcher unchanged.
                null
            }

        // Audio playback is stopped before the video address is fetched.
        stopAudio() // 오디오 재생 중지

        val urlFetcher = UrlFetcher()
        // The fetch is asynchronous. Its result is delivered to VideoUriResultListener, so this
        // method returns before any player exists.
        urlFetcher.getUrlAsync(
            applicationContext,
            VideoUriResultListener(this),
            hlsUri
        )
    }

    open fun recoverPlayback() {
        // Restores the volume saved by mutePlayback. If none was saved it uses the system music
        // volume: step 7 of a 15-step range gives about 0.47.
        exoPlayer?.let { player ->
            if (lastVolume > 0f) {
                player.volume = lastVolume
            } else {
                // fallback: system media volume
                val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // getStreamVolume returns a step index, so it is scaled to a 0..1 gain.
                val sysVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() /
                    audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                player.volume = sysVolume
            }
        }
    }

    /**
     * 광고 등으로 인해 잠시 음소거가 필요할 때 ExoPlayer의 볼륨을 0으로 설정합니다.
     */
    open fun mutePlayback() {
        // Saves the current volume before muting. If the player was already silent, lastVolume
        // becomes 0, and recoverPlayback then falls back to the system volume.
        exoPlayer?.let { player ->

            lastVolume = player.volume
            player.volume = 0f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The ad audio adapter is always replaced, but the ad helper is created only if none
        // exists, so a helper assigned earlier is kept.
        adAudioAdapter = AdAudioPlayerAdapter(this)
        if (adHelper == null) {
            adHelper = AdHelper(this, adAudioAdapter)
            adHelper!!.setIntroModel(BroadcastStateStore.getInstance().introModel)
        }

        // isPipEnabled is read here once, so a subclass must fix its value before onCreate runs.
        // Otherwise pipParamsBuilder stays null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isPipEnabled) {
            pipParamsBuilder = PictureInPictureParams.Builder()
        }

        audioEventReceiver = AudioEventReceiver()
        try {
            val filter = IntentFilter()
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            filter.addAction(volumeAction)
            // This action makes the receiver mark the screen as closing and finish it.
            filter.addAction("com.selrelix.zenneto.zenneto_finished")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the receiver is registered as not exported, so it only accepts
                // broadcasts from this app.
                registerReceiver(audioEventReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(audioEventReceiver, filter)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }

        // The call-state listener pauses and restarts the stream around calls (see
        // PhoneStateHandler).
        @Suppress("DEPRECATION")
        val mgr = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        @Suppress("DEPRECATION")
        mgr.listen(phoneStateHandler, PhoneStateListener.LISTEN_CALL_STATE)

        // Marks the video screen as showing. onResume and onStart repeat this so the flags stay
        // right after returning to the screen.
        BroadcastStateStore.getInstance().updateShowingBora(true)
        BroadcastStateStore.getInstance().isPortBora = isPortMode()
    }

    /**
     * With a player present, audio playback resumes (unless isBackgroundAudio) and the player is
     * released before the default back handling finishes the screen.
     */
    override fun onBackPressed() {
        if (exoPlayer != null) {
            if (!isBackgroundAudio) switchToAudio()
            resetPlayerDefault()
        }
        super.onBackPressed()
    }


    // ////////////////////////////////////////////////////////////////////
    // ////////////////////////////////////////////////// PIP mode methods
    // ////////////////////////////////////////////////////////////////////

    /**
     * PIP(Picture-in-Picture) 모드에서 재생 컨트롤 버튼을 표시합니다.
     *
     * - 지정된 아이콘, 액션 타입, 요청 코드를 사용하여 RemoteAction을 생성합니다.
     * - Android 8.0(API 26) 이상에서만 동작합니다.
     *
     * @param imageId 표시할 아이콘 리소스 ID
     * @param type 액션 타입 식별자
     * @param requestCode 펜딩 인텐트 요청 코드
     * @param title 접근성을 위한 액션 설명 문자열
     */
    fun showPipAction(imageId: Int, type: Int, requestCode: Int, title: String) {
        // Does nothing when PiP is disabled. The built action is only stored on pipParamsBuilder;
        // it reaches the PiP window the next time enterPipMode builds params from the builder.
        if (!isPipEnabled) return
        val actionList: MutableList<RemoteAction> = ArrayList()
        // The broadcast carries only the control type; pipReceiver reads it under
        // pipControlTypeKey.
        val intent = Intent(
            pipControlAction,
        ).putExtra(pipControlTypeKey, type)
        // The request code keeps play and pause as separate pending intents, and FLAG_IMMUTABLE
        // stops the receiver side from changing the intent.
        val pendingIntent = PendingIntent.getBroadcast(
            this,
            requestCode,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        val icon = Icon.createWithResource(this, imageId)
        // RemoteAction exists only from API 26, so on older versions the list stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            actionList.add(
                RemoteAction(
                    icon,  // Icon
                    title,  // Accessibility (title)
                    title,  // Accessibility (description)
                    pendingIntent
                )
            )
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pipParamsBuilder?.let {
                try {
                    it.setActions(actionList)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Determine if auto enter PIP mode is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pipParamsBuilder?.let {
                try {
                    // Auto-enter is kept off, so PiP is entered only through the explicit
                    // enterPipMode calls.
                    it.setAutoEnterEnabled(false)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * While in PiP the control receiver is registered. When PiP ends, the receiver is removed, and
     * the lifecycle state decides whether the screen stays or the task is closed.
     */
    override fun onPictureInPictureModeChanged(inPipMode: Boolean) {
        super.onPictureInPictureModeChanged(inPipMode)
        if (!isPipEnabled) return // PIP 인 경우만 사용함.

        if (inPipMode) {
            onPictureInPictureEntered()
            try {
                // The receiver is registered only while in PiP and removed below on leaving PiP,
                // so controls never arrive in full screen.
                registerReceiver(pipReceiver, IntentFilter(pipControlAction))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                unregisterReceiver(pipReceiver)
            } catch (e: Exception) {
                try {
                    e.printStackTrace()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
            // STARTED here means the screen is still visible after PiP ended, so only the hook
            // runs. In any other state the task is finished and a local broadcast tells other
            // screens to finish as well.
            if (lifecycle.currentState == Lifecycle.State.STARTED) {
                onStopAudioHook()
            } else {
                finishAndRemoveTask()
                val intent = Intent("ACTION_FINISH_ACTIVITY")
                LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
            }
        }
    }

    /**
     * Hook for subclasses to hide their controls when PiP starts.
     */
    open fun onPictureInPictureEntered() {
        // no-op
    }

    /** The video stopped: the service is told, and subclasses show the stopped state. */
    /** The new player is built and preparing; the screens attach it to their views. */
    open fun onPlayerAttached() {
    }

    /** The video plays (the address was fetched and the player started); the screens show their pause state. */
    open fun showPlayingState() {
    }

    /** The live stream ended; the screens show their play button so that it can be started again. */
    open fun showReplayState() {
    }

    /** The video is ready and plays. */
    open fun onVideoPrepared() {
    }

    /** The video's size changed; the screens fit their player views to it. */
    open fun onVideoSizeUpdated() {
    }

    /** The screens with their own controller show or hide it. */
    open fun showPlayerController(show: Boolean) {
    }

    fun pauseVideo() {
        exoPlayer?.pause()
    }

    /**
     * By default a stopped stream leads to stopVideo; subclasses may extend this.
     */
    open fun onPlaybackStopped() {
        stopVideo()
    }

    /**
     * Hook called when PiP ends while the screen is still visible.
     */
    open fun onStopAudioHook() {
        // no-op
    }

    /**
     * Needs PiP enabled, a known video format, API 24+ and the PiP system feature. Without all
     * four it returns without doing anything.
     */
    open fun enterPipMode() {


        Logger.debug("####= enterPIPMode()")
        if (!isPipEnabled) return
        if (exoPlayer?.videoFormat == null) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && packageManager.hasSystemFeature(
                PackageManager.FEATURE_PICTURE_IN_PICTURE
            )
        ) {
            exoPlayer?.let {
                // The position is saved before the window shrinks.
                videoPosition = it.currentPosition
            }
            var requested = true
            // On Android 8+ devices, the PIP params take the width-height ratio of the video.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The video's pixel size gives the ratio, so a 1920×1080 stream yields 1920/1080,
                // which is 16:9. pipParamsBuilder is non-null here because isPipEnabled was
                // checked and the API is 26+.
                val aspectRatio = Rational(exoPlayer!!.videoFormat!!.width, exoPlayer!!.videoFormat!!.height)

                pipParamsBuilder!!.setAspectRatio(aspectRatio)
                if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    // On API 26+ the call reports whether PiP was entered. The older call returns
                    // nothing, so requested stays true there.
                    requested = enterPictureInPictureMode(pipParamsBuilder!!.build())
                }
            } else {
                @Suppress("DEPRECATION")
                enterPictureInPictureMode()
            }

            // If the request was refused, after 30 ms the handler finishes the activity if it did not actually end up in PiP.
            if (!requested) sendHandlerMessageDelayed(MSG_PIP_FINISH, 30)
        }
    }

    // ////////////////////////////////////////////////////////////////////
    // ///////////////////////////////////////////////// User Leave Action
    // ////////////////////////////////////////////////////////////////////
    final override fun onUserLeaveHint() {
        // Runs when the user leaves via Home or recents. Subclasses cannot override it, because
        // PiP entry and the replay below depend on it.
        super.onUserLeaveHint()

        Logger.debug("####= onUserLeaveHint()")

        if (!isPipEnabled) return


        Logger.debug("####= processPauseForPIP()")

        if (isFinishing) return

        // isTop becomes true only when enterPipMode was called: below API 31 this happens when the
        // app is detected as sent to background on API 24+, and from API 31 when the top task's
        // activity is not a login screen.
        val isTop =
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                if (!isApplicationSentToBackground(this) || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    false
                } else {
                    enterPipMode()
                    true
                }
            } else {
                val am = getSystemService(ACTIVITY_SERVICE) as ActivityManager
                @Suppress("DEPRECATION")
                val taskInfo = am.getRunningTasks(1)
                if (taskInfo.isNotEmpty()) {
                    // The check is on the short class name of the top activity of the first
                    // running task. A name containing the login marker means no PiP.
                    if (!taskInfo[0].topActivity!!.shortClassName!!.contains("LoginAct")) {
                        Logger.debug("####= 최상위 앱이 로그인Activity는 아니다()")
                        // 전환을 진행
                        enterPipMode()
                        true
                    } else {

                        // 전환을 진행하지 않는다.
                        false
                    }
                } else {
                    false
                }
            }

        // 비디오 화면 재생 진행
        if (exoPlayer != null && !isTop && exoPlayer?.videoFormat != null) // on playing video on background.
            // Reached when PiP was not entered but a video is loaded: audio is stopped and
            // MSG_PLAY_VIDEO restarts the video 300 ms later.
            try {

                stopAudio()
                sendHandlerMessageDelayed(MSG_PLAY_VIDEO, 300)

            } catch (e: Exception) {
                e.printStackTrace()
            }
    }

    /**
     * Returning without a player, for example after a stop or reset, fetches the stream address
     * again.
     */
    override fun onResume() {
        super.onResume()

        // 플레이어가 없으면 라이브 스트림을 다시 조회
        if (exoPlayer == null) {
            showLiveStream()
        }

        // 상태 초기화
        BroadcastStateStore.getInstance().updateShowingBora(true)
        BroadcastStateStore.getInstance().isPortBora = isPortMode()
    }

    /**
     * Cancels a pending delayed stop, stops audio if the video is paused, and resumes video that
     * was paused while in PiP.
     */
    override fun onStart() {
        super.onStart()

        Logger.debug("####= onStart")

        // A deferred stop from onStop no longer applies once the screen is started again.
        handler.removeMessages(MSG_STOP_PLAYBACK)

        // A player that exists but is not playing still gets audio stopped, so audio and video
        // never both start on return.
        if (exoPlayer != null && !(exoPlayer!!.isPlaying)) {
            stopAudio()
        }

        // plays video again on PIP mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && isInPictureInPictureMode &&
            exoPlayer?.videoFormat != null && exoPlayer?.isPlaying == false
        ) {
            exoPlayer?.play()
        }

        // 상태 초기화
        BroadcastStateStore.getInstance().updateShowingBora(true)
        BroadcastStateStore.getInstance().isPortBora = isPortMode()

    }

    override fun onStop() {
        super.onStop()

        Logger.debug("####= onStop()")

        // Below API 26 the video is stopped and released at once and audio takes over (unless
        // isBackgroundAudio).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) { // handles immediately in onStop below version 26.
            if (exoPlayer != null) {
                exoPlayer?.stop()
                if (!isBackgroundAudio) switchToAudio()
            }

            resetPlayerDefault()

            BroadcastStateStore.getInstance().updateShowingBora(false)


        } else { // waits a second before stopping for 26+ version.
            // From API 26 the stop is deferred by 1000 ms. onStart cancels it, and the handler
            // skips it while in PiP, so a brief stop during the PiP transition leaves playback
            // running.
            sendHandlerMessageDelayed(MSG_STOP_PLAYBACK, 1000)
        }


    }

    override fun onHandleMessage(msg: Message) {
        super.onHandleMessage(msg)

        // Hides the loading indicator, starts the player with the current videoUri, and shows the
        // pause action and the playing state.
        if (msg.what == MSG_PLAY_VIDEO) {

            loadingIndicator?.let { it.visibility = View.GONE }

            startPlayer(videoUri)

            // PIP 일시정지 버튼 표시
            pausePip()
            showPlayingState()
        } else if (msg.what == MSG_PIP_FINISH) {
            // Sent 30 ms after a refused PiP request. The screen finishes only if it is still not
            // in PiP and not already finishing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (isPipEnabled && isPipEnabled && !isInPictureInPictureMode && !isFinishing) {
                    finish()
                }
            }
        } else if (msg.what == MSG_PROCESS_PAUSE) {

            // A pause request fetches the stream address again.
            showLiveStream()

        } else if (msg.what == MSG_TEST_AD_TAG) {
            val adTagMetadata: com.google.android.exoplayer2.metadata.Metadata? =
                AdUtils.getTestTag()

            // A test ad tag is fed straight into ad-slot preparation, with -1 for every timing
            // argument.
            adTagMetadata?.let { adHelper?.prepareAdSlots(it, -1, -1, -1, -1, -1) }
        } else if (msg.what == MSG_CANCEL_ID3_TAG) {
            val id3Tag: com.google.android.exoplayer2.metadata.Metadata? =
                AdUtils.getCancelId3Tag()

            // Same as above with the cancel tag, which clears the prepared ad slots.
            id3Tag?.let { adHelper?.prepareAdSlots(it, -1, -1, -1, -1, -1) }
        } else if (msg.what == MSG_STOP_PLAYBACK) {
            // The deferred stop from onStop. It does the same teardown as the pre-26 path but
            // skips it entirely while in PiP.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only stop if we're not in picture-in-picture mode
                if (!isInPictureInPictureMode) {
                    exoPlayer?.let { player ->
                        player.stop()
                        if (!isBackgroundAudio) switchToAudio()
                    }
                    resetPlayerDefault()
                    BroadcastStateStore.getInstance().updateShowingBora(false)
                }
            }

        }
    }

    /**
     * Returns false when no task is reported. Otherwise it uses the first task's top activity, as
     * the comment below describes.
     */
    fun isApplicationSentToBackground(context: Context): Boolean {
        val am = context.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // Only the first running task is checked; the app counts as backgrounded when that task's
        // top activity belongs to another package or is still this activity, so nothing of the app
        // was opened over it (from API 21 the list holds only the app's own tasks, and maybe home).
        @Suppress("DEPRECATION")
        val tasks = am.getRunningTasks(1)
        if (!tasks.isEmpty()) {
            @Suppress("DEPRECATION")
            val topActivity = tasks[0].topActivity
            if (topActivity!!.packageName != context.packageName || topActivity.className == context.javaClass.name) {
                return true
            }
        }
        return false
    }

    /**
     * On the Home key it first tries to enter PiP, then falls through to the default key handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // HOME button
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            enterPipMode()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Releases the player and the ad objects, unregisters the receiver and the call listener, and
     * gives up audio focus, in that order.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Ad objects are released after the player, which no longer needs them once it is reset.
        resetPlayerDefault()
        adHelper?.release()
        adAudioAdapter?.release()

        // 등록되지 않은 리시버 해제 시 예외 방지
        try {
            audioEventReceiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
            Logger.error(e)
        }


        @Suppress("DEPRECATION")
        val mgr = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        @Suppress("DEPRECATION")
        mgr.listen(phoneStateHandler, PhoneStateListener.LISTEN_NONE)

        // Gives up the focus taken in requestAudioFocus, using the same request object or
        // listener.
        abandonAudioFocus()
    }

    /**
     * Logs only; subclasses may override these load callbacks.
     */
    open fun onDownstreamFormatChanged(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        mediaLoadData: MediaLoadData?
    ) {
        val simpleName = PipPlayerActivity::class.java.simpleName
        Logger.debug("     >> [$simpleName] onDownstreamFormatChanged windowIndex: $windowIndex, mediaLoadData.mediaStartTimeMs: ${mediaLoadData?.mediaStartTimeMs} <<")
    }

    open fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData?
    ) {
        val simpleName = PipPlayerActivity::class.java.simpleName
        val loadDurationMs = loadEventInfo?.loadDurationMs ?: 0L
        Logger.debug(
            "     >> [$simpleName] onLoadCanceled windowIndex: $windowIndex" +
                ", mediaLoadData.mediaStartTimeMs: ${mediaLoadData?.mediaStartTimeMs}" +
                ", mediaLoadData?.mediaEndTimeMs: ${mediaLoadData?.mediaEndTimeMs}" +
                ", loadEventInfo.loadDurationMs: $loadDurationMs <<"
        )
    }

    @Suppress("DEPRECATION")
    open fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData?
    ) {
        val simpleName = PipPlayerActivity::class.java.simpleName
        Logger.debug(
            "     >> [$simpleName] onLoadCompleted windowIndex: $windowIndex" +
                ", mediaPeriod.windowSequenceNumber: ${mediaPeriodId?.windowSequenceNumber}" +
                ", loadEventInfo.dataSpec.uri: ${loadEventInfo?.dataSpec?.uri}" +
                ", loadEventInfo.dataSpec.absoluteStreamPosition: ${loadEventInfo?.dataSpec?.absoluteStreamPosition}" +
                ", loadEventInfo.dataSpec.position: ${loadEventInfo?.dataSpec?.position}" +
                ", loadEventInfo.loadDurationMs: ${loadEventInfo?.loadDurationMs}" +
                ", mediaLoadData.trackSelectionData: ${mediaLoadData?.trackSelectionData}" +
                ", mediaLoadData.mediaStartTimeMs: ${mediaLoadData?.mediaStartTimeMs}" +
                ", mediaLoadData?.mediaEndTimeMs: ${mediaLoadData?.mediaEndTimeMs} <<"
        )
    }

    /**
     * Decides how to recover from a failed load. What counts is whether the player was playing and
     * what kind of error it is.
     */
    open fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData?,
        error: IOException?,
        wasCanceled: Boolean
    ) {
        val simpleName = PipPlayerActivity::class.java.simpleName
        Logger.debug(
            "     >> [$simpleName] onLoadError windowIndex: $windowIndex" +
                ", loadEventInfo.uri: ${loadEventInfo?.uri}" +
                ", mediaLoadData.mediaStartTimeMs: ${mediaLoadData?.mediaStartTimeMs}" +
                ", error: $error <<"
        )

        // With no player there is nothing to recover.
        val player = exoPlayer ?: return
        // While playing, a socket timeout just prepares the same player again. An HTTP response
        // error is checked for 401, which fetches a new address. Other response codes also prepare
        // again. A not-playing player counts every error toward the retry limit.
        if (player.isPlaying) {
            if (PlaybackErrors.isSocketTimeOut(error)) {
                retryPlayback(false, false)
            } else if (PlaybackErrors.isInvalidHttpDataSource(error)) {
                // InvalidResponseCodeException is a subclass of HttpDataSourceException, so it
                // must be tested first. Otherwise every response-code error would take the generic
                // branch.
                if (error is HttpDataSource.InvalidResponseCodeException) {
                    val responseCode = error.responseCode
                    Logger.info("     ++ [앱오디오서비스!] onLoadError responseCode: $responseCode")
                    // 인증 만료 시 스트림 주소를 다시 조회
                    if (responseCode == 401) {
                        retryPlayback(false, true)
                        return
                    }
                } else if (error is HttpDataSource.HttpDataSourceException) {
                    // A data-source error that is not a bad response code goes through the bounded
                    // retry.
                    handleLoadError()
                    return
                }
                retryPlayback(false, false)
            }
        } else {
            handleLoadError()
        }
    }

    /**
     * Logs only; subclasses may override.
     */
    @Suppress("DEPRECATION")
    open fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo?,
        mediaLoadData: MediaLoadData?
    ) {
        val simpleName = PipPlayerActivity::class.java.simpleName
        Logger.debug(
            "     >> [$simpleName] onLoadStarted windowIndex: $windowIndex" +
                ", mediaPeriod.windowSequenceNumber: ${mediaPeriodId?.windowSequenceNumber}" +
                ", loadEventInfo.dataSpec.uri: ${loadEventInfo?.dataSpec?.uri}" +
                ", loadEventInfo.dataSpec.absoluteStreamPosition: ${loadEventInfo?.dataSpec?.absoluteStreamPosition}" +
                ", loadEventInfo.dataSpec.position: ${loadEventInfo?.dataSpec?.position}" +
                ", loadEventInfo.loadDurationMs: ${loadEventInfo?.loadDurationMs}" +
                ", mediaLoadData.trackSelectionData: ${mediaLoadData?.trackSelectionData}" +
                ", mediaLoadData.mediaStartTimeMs: ${mediaLoadData?.mediaStartTimeMs}" +
                ", mediaLoadData?.mediaEndTimeMs: ${mediaLoadData?.mediaEndTimeMs} <<"
        )

        // 시작 시간이 있는 구간인지 확인
        if ((mediaLoadData?.mediaStartTimeMs ?: -1L) > 0L) {
            val mediaStartTimeMs = mediaLoadData?.mediaStartTimeMs!!
        }
    }

    open fun onUpstreamDiscarded(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        mediaLoadData: MediaLoadData?
    ) {
        val simpleName = PipPlayerActivity::class.java.simpleName
        Logger.debug("     >> [$simpleName] onUpstreamDiscarded windowIndex: $windowIndex, mediaLoadData.mediaStartTimeMs: ${mediaLoadData?.mediaStartTimeMs} <<")
    }

    /**
     * Subclasses return true for the port variant. This picks the port service commands, the port
     * stream addresses, and the player setup without scale-to-fit.
     */
    open fun isPortMode(): Boolean {
        return false
    }

    /**
     * 통화 상태에 따라 재생을 정리하거나 재개합니다.
     */
    @Suppress("DEPRECATION")
    inner class PhoneStateHandler : PhoneStateListener() {
        /**
         * Remembers that video was playing when a call started, so the end of the call can restart
         * it.
         */
        private var isPlayingForPhoneState = false

        fun setPlayingForPhoneState(isPlaying: Boolean) {
            Logger.debug("     >> [앱오디오서비스!] setPlayingForPhoneState isPlaying: $isPlaying mIsPlayingForPhoneState: $isPlayingForPhoneState <<")
            this.isPlayingForPhoneState = isPlaying
        }

        /**
         * Any ringing or off-hook state tears down the player and ads. Idle restarts the stream
         * only if playback was interrupted by the call.
         */
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {

            val player = this@PipPlayerActivity
            // Sampled before the reset below, so the first call event still sees the stream
            // playing.
            val isPlaying = player.exoPlayer?.isPlaying == true

            Logger.debug("     >> [앱오디오서비스!] onCallStateChanged state: $state, isPlaying: $isPlaying <<")

            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    if (isPlayingForPhoneState) {
                        // The stream address is fetched again, which restarts playback.
                        player.showLiveStream()
                        setPlayingForPhoneState(false)
                    }
                }

                else -> {   // TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING
                    // The flag is only ever set to true here. Example: ringing while playing sets
                    // it and resets the player, and the following off-hook sees no playing player
                    // and leaves the flag set.
                    if (isPlaying) {
                        setPlayingForPhoneState(isPlaying)
                    }
                    player.adHelper?.reset()
                    player.resetPlayerDefault()
                }
            }
        }

    }


    // ////////////////////////////////////////////////////////////////////
    // /////////////////////////////////////////////////////////  Headphone
    // ////////////////////////////////////////////////////////////////////
    inner class AudioEventReceiver : BroadcastReceiver() {

        /**
         * Reacts to audio output changes, the app's finish broadcast and volume changes. Losing an
         * output device releases the player.
         */
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action ?: "Unknown action"
            Logger.debug("     ++ [앱오디오서비스!] onReceive intent.action: $action")

            val player = this@PipPlayerActivity

            when (intent?.action) {
                Intent.ACTION_HEADSET_PLUG -> {
                    // A state of 0 means the wired headset was unplugged; plugging one in changes
                    // nothing.
                    val state = intent.getIntExtra("state", 0)
                    if (state == 0) {
                        player.resetPlayerDefault()// 플레이어 정리
                    }
                }
                BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED -> {
                    val bluetoothState = intent.getIntExtra(
                        BluetoothHeadset.EXTRA_STATE, 0)
                    if (bluetoothState == BluetoothHeadset.STATE_DISCONNECTED || bluetoothState == BluetoothHeadset.STATE_DISCONNECTING) {
                        player.resetPlayerDefault()
                    }
                }
                BluetoothDevice.ACTION_ACL_DISCONNECTED -> {
                    // Only a disconnected device whose Bluetooth class offers the audio service
                    // counts as a headset.
                    val bluetoothDevice = intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)
                    val isHeadset = bluetoothDevice?.bluetoothClass?.hasService(
                        BluetoothClass.Service.AUDIO) == true
                    if (isHeadset) {
                        player.resetPlayerDefault()
                    }
                }
                AudioManager.ACTION_AUDIO_BECOMING_NOISY -> {
                    // The call flag is cleared first, so a later end of call does not restart a
                    // stream the user lost through the output change.
                    player.phoneStateHandler.setPlayingForPhoneState(false)
                    player.resetPlayerDefault()

                }
                "com.selrelix.zenneto.zenneto_finished" -> {
                    // Marked as closing before finish(), so teardown treats it as a deliberate
                    // close.
                    player.isClosing = true
                    player.finish()
                }
                player.volumeAction -> {  // 볼륨 변화
                    // audioManager is set only by requestAudioFocus, so before that the volume is
                    // logged as null.
                    val audioManager = player.audioManager
                    Logger.debug("### Volume now ${audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)}")

                    val exoPlayer = player.exoPlayer
                    if (exoPlayer != null) {
                        Logger.debug("### volume player: ${exoPlayer.volume}")
                        // A zero player volume is raised to full only while the ad helper reports
                        // no ads playing. A mute set during an ad stays in place.
                        if( player.adHelper?.isPlayingAds() == false &&
                            exoPlayer.volume == 0f) { //미디어 광고 재생중 아닌 경우 체크되도록 확인
                            exoPlayer.volume = 1.0f
                        }
                    }
                }
            }
        }
    }


    /**
     * Creates the audio manager, the attributes and, on API 26+, the focus request once, and
     * reuses them later. Reusing the same request is what lets abandonAudioFocus release it.
     */
    fun requestAudioFocus() {

        Logger.info(">>>> requestAudioFocus()")

        // Request audio focus for playback
        if (audioManager == null) audioManager = this@PipPlayerActivity.getSystemService(
            Context.AUDIO_SERVICE
        ) as AudioManager


        val sdkInt = Build.VERSION.SDK_INT
        if (audioAttributes == null) {

            audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build()

        }

        if (sdkInt >= Build.VERSION_CODES.O) {
            if (audioFocusRequest == null) {
                // API 26+ asks for transient gain with the shared focus listener.
                audioFocusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
                        .setAudioAttributes(audioAttributes!!)
                        .setOnAudioFocusChangeListener(audioFocusChangeListener)
                        .build()
            }
            audioManager?.requestAudioFocus(audioFocusRequest!!)
        } else {
            // Below API 26 focus is requested on the music stream with full gain instead of
            // transient gain.
            @Suppress("DEPRECATION")
            audioManager?.requestAudioFocus(
                audioFocusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN
            )

        }

    }


    /**
     * On API 26+ nothing is abandoned when no request was ever built.
     */
    fun abandonAudioFocus() {
        Logger.info(">>>> abandonAudioFocus()")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (audioFocusRequest != null) audioManager?.abandonAudioFocusRequest(audioFocusRequest!!)
        } else {
            @Suppress("DEPRECATION")
            audioManager?.abandonAudioFocus(audioFocusChangeListener)
        }

    }

    /**
     * Resets the ad helper and also releases its debug error state; used wherever a load or retry
     * path starts over.
     */
    fun resetAdHelper() {
        adHelper?.reset()
        adHelper?.releaseAdDebugError()
    }

    fun showRetryPopup() {
        // Any earlier popup is dismissed first, so only one is ever shown.
        retryPopup?.let { try { it.dismiss() } catch (e: Exception) { e.printStackTrace() } }
        retryPopup = null
        retryPopup =
            MessageDialogFragment.newInstance(
                DialogType.TYPE_OK_CANCEL,
                "연결이 원활하지 않아요.",
                "다시 시도해 주세요."
            )
        // The listener maps the popup's buttons onto stopping or restarting the stream; cancelling
        // the popup does nothing.
        retryPopup?.setPopupclickListener(object: app.dialog.DialogListener {
            override fun onPositiveClicked(data: Any?) = onClicked(true)

            override fun onNegativeClicked() = onClicked(false)

            override fun onCanceled() {}

            fun onClicked(yesNo: Boolean) {
                // The negative button resets the player and counters and fetches the address
                // again. The positive button stops the video and tells the service.
                if (!yesNo) {
                    resetPlayerDefault()
                    showLiveStream()
                } else {
                    stopVideo()
                }
            }
        })
        // Show the retry popup using this.supportFragmentManager
        try {
            // Showing can fail when the fragment manager has already saved its state, so the
            // failure is only printed.
            retryPopup?.show(this.supportFragmentManager, "")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
