/*
 * Plays live radio streams and MP3 episodes through one media session, with the inherited `action`
 * string selecting on-air audio, on-air video or MP3 behaviour in almost every method. UI commands
 * arrive as strings in onCommand and go to handler objects registered in onCreate. Media buttons,
 * system broadcasts, call state and ExoPlayer callbacks feed the same playback methods. Channel,
 * on-air info and playlists live in the BroadcastStateStore singleton, which updateNotification
 * and createMediaMetadata turn into session metadata and the notification. Start-up runs onCreate,
 * then handlePlayOnairCommand 500 ms later, which goes either to a pre-roll ad or to playOnair.
 */
package kr.co.raltalin.library.player.rev2

import app.playback.PlaybackErrorHandler
import app.playback.AudioPlayback
import app.playback.AdCancellationCommand
import app.playback.ChannelUpdateRunnable
import app.playback.StopAudioCommand
import app.playback.StopAudioServiceCommand
import app.playback.ForegroundNotificationListener
import app.playback.UserPropensityCommand
import app.playback.NotificationListener
import app.playback.StreamingLogManager
import app.playback.Mp3PlaybackCommand
import app.playback.PlayOnairCommand
import app.playback.Mp3ErrorCallback
import app.playback.PlayOnairAction
import app.playback.RegisterPhoneStateCommand
import app.playback.ServiceCallback
import app.playback.PlayerRestoreHandler
import app.playback.StopCallsHandler
import app.playback.ZennetoResultHandler
import app.playback.BroadcastInfoCommand
import app.playback.SaveChannelCommand
import app.playback.QualityChangeCommand

import app.playlist.NetworkUtils
import app.playlist.PlaylistHelper
import app.playlist.Prefs
import app.playlist.NetworkUtil

import app.podcast2.getAppViewModel

import app.share.Analytics
import app.player.PlaybackErrors
import logging.Logger
import app.radio.data.BroadcastStateStore
import app.network.UrlFetcher
import app.playback.BackgroundTask

import unnamed.AdManager
import unnamed.BroadcastInfoManager
import unnamed.RecentPlayCallback

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.os.Process
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.TelephonyManager
import android.view.KeyEvent

import com.selrelix.zenneto.ZennetoApplication
import com.selrelix.zenneto.models.home.IUIChannelChangeLisener
import com.selrelix.zenneto.models.home.OnairModel
import com.selrelix.zenneto.models.home.PlaylistModel
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.upstream.HttpDataSource

import java.io.IOException
import java.net.ProtocolException
import java.util.ArrayList
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

import kr.co.raltalin.library.player.ads.AdHelper
import kr.co.raltalin.library.player.ads.PreRollAdPlayer

/**
 * Implements IUIChannelChangeLisener so that BroadcastStateStore can call onChannelChanged;
 * onCreate registers this instance as that listener.
 */
class ZennetoService : AudioServiceBase(), IUIChannelChangeLisener {
	/**
	 * Non-null while a pre-roll ad player is held. The first playPreRollAd call creates it, and
	 * the next call stops it, clears it and switches to on-air. stopPlayback(reset) stops the ad
	 * but keeps the reference, so a later playPreRollAd takes its else branch. onBroadcastReceived
	 * also reads this field to decide whether to refresh the ad notification.
	 */
	var auincamPlayer: PreRollAdPlayer? = null

	/**
	 * One-shot guard for the pre-roll ad. Once it is true, handlePlayOnairCommand skips the ad
	 * path and calls playOnair. onCreate sets it when ads are disabled, and both
	 * handlePlayOnairCommand and playPreRollAd set it before starting an ad.
	 */
	var isAuInCamCalled = false

	/**
	 * Created in onCreate and released in onDestroy. It stays null if onCreate returns early,
	 * which is why every use goes through a safe call.
	 */
	private var adHelperManager: AdManager? = null // 대체광고 헬퍼 관리자

	/**
	 * Read through the manager on each access, so it is null whenever the manager or its helper is
	 * null. retryPlayback treats null as STATE_AD_IDLE.
	 */
	val adHelper: AdHelper?
		get() = adHelperManager?.adHelper

	/**
	 * Both loggers are created again in onCreate. onairLogger is started by startOnairLog and
	 * stopped on pause, stop, error and video stop. onairLogHelper is only ever stopped in this
	 * class and is recreated lazily if null before that stop.
	 */
	private var onairLogger: StreamingLogManager? = null
	private var onairLogHelper: StreamingLogManager? = null

	/**
	 * Set by onCallStateChanged when a call arrives during playback, and read when the call goes
	 * idle to decide whether to resume. AUDIO_BECOMING_NOISY clears it, so a call that ends after
	 * the headset was unplugged does not restart audio.
	 */
	var mIsPlayingForPhoneState = false // 전화 수신 전에 재생 중이었는지 여부

	/**
	 * True when the application had no audioBrowserHelper at onCreate. It selects which preference
	 * key restores the channel, requires READ_PHONE_STATE before auto-play, allows auto-play
	 * without a network check, and makes onBroadcastReceived refresh the notification.
	 */
	private var mediaResumeMode = false // Media Resume/Album Art 클릭으로 시작된 모드인지 확인

	/**
	 * Stream type currently being logged. handleStopVideoCommand resets it to -1 when the stopped
	 * type matches. handleVideoCommand starts the log only when the type differs, so a repeated
	 * watch command of the same type does not restart logging.
	 */
	var onairType: Int = AudioServiceBase.ONAIR_TYPE_AUDIO

	/**
	 * The initializer already builds a manager with this, but onCreate replaces it with a fresh
	 * instance.
	 */
	var broadcastInfoManager: BroadcastInfoManager = BroadcastInfoManager(this)

	/**
	 * Handed to AdManager in onCreate as its event listener.
	 */
	private val adEventListener = PlaybackErrorHandler(this)

	/**
	 * Passed to the notification provider in updateNotification and to the pre-roll ad player when
	 * it builds its notification.
	 */
	val notificationListener: NotificationListener = ForegroundNotificationListener(this)

	/**
	 * Lets the base class refer to this concrete service class.
	 */
	override fun getServiceClass(): Class<out Service> {
		return ZennetoService::class.java
	}

	@SuppressLint("MissingPermission")
	override fun onReceiveBroadcastEvent(ctx: Context?, intent: Intent?) {
		Logger.info(">>> [고릴라서비스] onReceiveBroadcastEvent() action: ${intent?.action}")

		// A null intent or action ends the call after the log line.
		val action = intent?.action ?: return

		when (action) {
			"com.selrelix.zenneto.zenneto_alarm" -> {
				handlePlayOnairCommand()
				return
			}
			"com.selrelix.zenneto.zenneto_finished" -> {
				stopAudioService()
				return
			}

			"android.media.AUDIO_BECOMING_NOISY" -> {
				// Only the phone-resume flag is cleared here. The stop itself happens after the
				// when block.
				mIsPlayingForPhoneState = false
			}

			"android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED" -> {
				// 연결 해제(0) 또는 해제 중(3)일 때만 정지한다
				val state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0)
				// A missing extra defaults to 0 and so also stops playback. A connected state (2)
				// returns without touching playback.
				if (state != BluetoothProfile.STATE_DISCONNECTED && state != BluetoothProfile.STATE_DISCONNECTING) {
					return
				}
			}

			else -> return
		}

		// stopAndClearMedia stops the session callback, refreshes the notification and drops
		// metadata. pausePlayback then runs the mode-specific stop and stops both loggers.
		stopAndClearMedia()
		pausePlayback()
	}

	override fun onCreate() {
		// The base onCreate runs first, so inherited members such as handler and the playback are
		// available to everything below.
		super.onCreate()

		Logger.info(">>> ZennetoService onCreate() called - Service is starting!")

		// Media Resume 설정 확인
		val isMediaEnable = Prefs.getBoolean("KEY_MEDIA_RESUME", applicationContext)
		// This is a nullable cast, so app is null only when application is null; the safe calls
		// below handle that case.
		val app = application as ZennetoApplication?

		// Media Resume OFF → Application 초기화 확인 필요
		if (!isMediaEnable && app != null && !app.isShownIntro()) {
			// stopAudioService stops the session and ends the process, so none of the setup below
			// runs in this case.
			stopAudioService()
			return
		}

		// Fresh manager and loggers are created on every service creation.
		broadcastInfoManager = BroadcastInfoManager(this)
		onairLogHelper = StreamingLogManager(this)
		onairLogger = StreamingLogManager(this)

		// AdHelperManager 초기화 - 광고 관련 초기화 작업을 담당
		adHelperManager = AdManager(this, adEventListener)
		// The ad helper is built before the commands are registered, because handlers such as
		// COMMAND_CANCEL_AD reach it through adHelper.
		adHelperManager?.initializeAdHelper()

		// onCommand looks handlers up by these exact strings. A client sending any other string
		// only gets a warning log.
		registerCommand("COMMAND_PLAY_ONAIR", PlayOnairCommand(this))
		registerCommand("COMMAND_UPDATE_CHANNEL", SaveChannelCommand(this))
		registerCommand("COMMAND_WATCH_ONAIR_VIDEO", WatchVideoCommand(this))
		registerCommand("COMMAND_STOP_ONAIR_VIDEO", StopVideoCommand(this))
		registerCommand("COMMAND_WATCH_ONAIR_PORT_VIDEO", WatchPortVideoCommand(this))
		registerCommand("COMMAND_STOP_ONAIR_PORT_VIDEO", StopPortVideoCommand(this))
		registerCommand("COMMAND_PLAY_MP3", Mp3PlaybackCommand(this))
		registerCommand("COMMAND_FINISH_SERVICE", StopAudioServiceCommand(this))
		registerCommand("COMMAND_FINISH", StopAudioCommand(this))
		registerCommand("COMMAND_INIT_DATA", UserPropensityCommand(this))
		registerCommand("COMMAND_STOP_INIT_DATA", StopCallsHandler(this))
		registerCommand("COMMAND_CANCEL_AD", AdCancellationCommand(this))
		registerCommand("COMMAND_UPDATE_BROADCAST_INFO_NOW", BroadcastInfoCommand(this))
		registerCommand("COMMAND_SET_PLAYER", PlayerRestoreHandler(this))
		registerCommand("COMMAND_REGISTER_PHONE_LISTENER", RegisterPhoneStateCommand(this))
		registerCommand("COMMAND_QUALITY_CHANGED", QualityChangeCommand(this))

		val audioBrowserHelper = app?.audioBrowserHelper
		// app is null in Media Resume mode, so no session listener is added then.
		audioBrowserHelper?.addSessionEventListener(playerStateListener)

		// From here on, UI channel changes call onChannelChanged, which forces a notification
		// refresh.
		BroadcastStateStore.getInstance().addUiChannelChangeListener(this)

		// Media Resume mode is detected purely by the absence of audioBrowserHelper.
		mediaResumeMode = (app?.audioBrowserHelper == null)
		Logger.info(">>> isStartedByMediaResume: $mediaResumeMode (audioBrowserHelper is ${if (app?.audioBrowserHelper == null) "null" else "not null"})")

		// Only an AudioPlayback is handed to the application; other playback types are left alone.
		if (requirePlayback() is AudioPlayback) {
			(application as ZennetoApplication).setPlayer(requirePlayback() as AudioPlayback)
		}

		// The reply arrives through onBroadcastReceived and may come before or after the channel
		// restore below.
		requestBroadcastInfo()

		// Media Resume mode reads this service's own KEY_RECENT_CHANNEL, which saveLastChannel
		// writes. Normal mode reads the multi-process KEY_FM_CHANNEL.
		val restorePref = if (mediaResumeMode) {
			// Media Resume일 때는 서비스 자체 SharedPreferences에서 채널 읽기
			Prefs.getString("KEY_RECENT_CHANNEL", applicationContext)
		} else {
			// 일반 모드에서는 멀티프로세스 설정값 사용
			Prefs.getStringValueMultiProcess("KEY_FM_CHANNEL", this)
		}

		// A null value leaves the store's current channel as it is.
		if (restorePref != null) {
			BroadcastStateStore.getInstance().setFmChannel(restorePref)
		}

		// 광고 태그 가져오기
		val adTag = Prefs.getString("KEY_AUINCAM_AD_TAG", this)

		// Ads are enabled only when the YN flag is anything other than "N" and a tag exists;
		// otherwise isAuInCamCalled is set so that handlePlayOnairCommand skips the pre-roll ad
		// and goes straight to on-air.
		if ("N" != Prefs.getString("KEY_AUINCAM_YN", this) && NetworkUtil.isNotEmpty(adTag)) {
			BroadcastStateStore.getInstance().adTag = adTag
			BroadcastStateStore.getInstance().adEnable = true
		} else {
			BroadcastStateStore.getInstance().adEnable = false
			isAuInCamCalled = true
		}

		// Media Resume 모드에서 READ_PHONE_STATE 권한 확인
		if (mediaResumeMode) {
			// Without the permission, onCreate returns here and the delayed auto-play below is
			// never posted.
			if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
				Logger.info(">>> Media Resume mode without READ_PHONE_STATE permission - service running in standby, waiting for app to start and grant permission")
				// 권한이 없으면 자동 재생 없이 대기한다
				return
			} else {
				Logger.info(">>> Media Resume mode with permission - will proceed with playback")
			}
		}

		// Auto-play waits 500 ms on the handler. Without a usable network, and outside Media
		// Resume mode, the service starts idle.
		if (NetworkUtils.isAvalableInNetworkState(applicationContext) || mediaResumeMode) {
			handler.postDelayed({
				handlePlayOnairCommand()
			}, 500)
		}
		else {
			Logger.info(">>> 시작했지만 자동으로 재생하지 않는다. LTE 상태 등 이슈")
		}
	}

	/**
	 * Broadcast-info updates stop and the ad helper is released before the base class tears down
	 * the session.
	 */
	override fun onDestroy() {
		Logger.debug(">>>>> onDestroy()")

		broadcastInfoManager.stopBroadcastInfo()
		adHelperManager?.releaseAdHelper() // 광고 헬퍼 매니저 메모리 정리

		super.onDestroy()
	}

	/**
	 * Both branches of the callback forward the received flag unchanged to onBroadcastReceived.
	 */
	fun requestBroadcastInfo() {
		// 방송 정보 요청
		broadcastInfoManager.requestBroadcastInfo { mutable ->
			if (mutable) onBroadcastReceived(true)
			else onBroadcastReceived(false)
		}
	}

	/**
	 * Command 처리
	 */
	override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {

		// A registered handler receives the extras and the result receiver and ends the call. A
		// null or unregistered command falls through to the warning. onSkipToNext,
		// onSkipToPrevious and onFinishButton also call this method directly, with null extras and
		// callback.
		Logger.debug(">> [고릴라서비스!] onCommand command: $command, extras: $extras, cb: $cb <<")

		if (command != null) {
			val item = commandHandlers[command]

			if (item != null) {
				Logger.debug("     >> [라디오서비스!] Executing command: $command with handler <<")
				item.handle(extras, cb)
				return
			}

			Logger.debug("     >> [라디오서비스!] No handler found for command: $command <<")
		}

		Logger.warning(">> [고릴라서비스!] Unknown command: $command <<")
	}

	/**
	 * The base handling runs first. Only ZENNETO_CLOSE adds anything, the delayed finish sequence.
	 */
	override fun onCustomAction(action: String?, extras: Bundle?) {
		super.onCustomAction(action, extras)
		if (action == "ZENNETO_CLOSE") {
			onFinishButton()
		}
	}

	/**
	 * Only key-down events are handled. It returns true when this method consumed the key (mute,
	 * or play in video or on-air mode). Every other path returns false, so the caller keeps its
	 * default handling.
	 */
	override fun handleMediaButtonEvent(mediaButtonEvent: Intent?): Boolean {
		Logger.debug("     >> [라디오서비스!] onMediaButtonEvent mediaButtonEvent: $mediaButtonEvent <<")

		val keyEvent = mediaButtonEvent?.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: return false
		Logger.debug("     ++ [라디오서비스!] key event: $keyEvent")

		if (keyEvent.action == KeyEvent.ACTION_UP) {
			return false
		}

		// Ads are reset on every key-down, even for keys the switch below ignores.
		resetAdHelper()

		when (keyEvent.keyCode) {
			KeyEvent.KEYCODE_MEDIA_STOP -> {
				// From API 33 on, the stop key is left to the default handling.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
					stopPlayback()
				}
			}
			KeyEvent.KEYCODE_MUTE -> {
				onFinishButton()
				return true
			}
			KeyEvent.KEYCODE_MEDIA_PLAY -> {
				// While the video view is shown, play is redirected to it as a session event and
				// audio is not started.
				if (BroadcastStateStore.getInstance().isShowingBora) {
					getSession().sendSessionEvent("SESSION_EVENT_PLAY_VIDEO", null)
					return true
				}
				// A user play press starts with a zeroed retry count before the mode check.
				resetPlayerState()
				if (action == "ACTION_LISTENING_ONAIR") {
					getSessionCallback().onPlay()
					return true
				}
				// In MP3 mode only the event is sent, and the method still returns false.
				if (action == "ACTION_LISTENING_MP3") {
					getSession().sendSessionEvent("SESSION_EVENT_STARTING_MP3", null)
				}
			}
		}
		return false
	}

	/**
	 * Removing the task ends playback, the service and the process.
	 */
	override fun onTaskRemoved(rootIntent: Intent?) {
		super.onTaskRemoved(rootIntent)
		Logger.debug(">>onTaskRemoved()")

		stopAudioService()
	}

	/**
	 * Only logs; the base class decides the restart mode.
	 */
	override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
		Logger.info(">>> onStartCommand called - flags: $flags, startId: $startId")
		Logger.info(">>> intent: action=${intent?.action}")
		return super.onStartCommand(intent, flags, startId)
	}

	/**
	 * Without ad metadata under EXTRA_COMMAND_AD_METADATA nothing happens. Otherwise the ad slots
	 * are prepared with -1 for all five position arguments.
	 */
	fun handleAdCancellation(bundle: Bundle?) {
		val metadata = bundle?.getParcelable<Metadata>("EXTRA_COMMAND_AD_METADATA") ?: return
		adHelper?.prepareAdSlots(metadata, -1L, -1L, -1L, -1L, -1L)
	}

	fun handleMp3Playback(bundle: Bundle?) {
		// previous values come from the metadata currently prepared; next values come from the
		// command bundle, with "" when absent.
		val previousUri = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
		val previousId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
		val nextUri = bundle?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI) ?: ""
		val nextId = bundle?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) ?: ""

		// It counts as the same item only when the previous URI is non-empty and equal to the next
		// one. For example, previous "a.mp3" and next "a.mp3" gives true; a null previous URI
		// gives false.
		val playingCurrent = if (!previousUri.isNullOrEmpty()) nextUri == previousUri else false
		// completed is true only when an MP3 was already playing and a different URI arrives. For
		// example, MP3 mode with "a.mp3" switching to "b.mp3" saves the recent-play position of
		// "a.mp3".
		val completed = action == "ACTION_LISTENING_MP3" && !playingCurrent

		Logger.info("### handleMp3Playback(Bundle) - mPreparedMedia: ${if (metadata == null) "null" else "not null"}, previous: $previousId, next: $nextId, playingCurrent: $playingCurrent")

		// This must run before metadata is replaced below, so the position saved belongs to the
		// outgoing episode.
		updateMp3Flag(completed)
		resetAdHelper()
		// The mode changes before the AudioPlayback is told, so the playback sees the MP3 mode.
		action = "ACTION_LISTENING_MP3"
		if (requirePlayback() is AudioPlayback) {
			(requirePlayback() as AudioPlayback).setAction(action)
		}
		// Clears old MP3 fields before updateMetadata fills them from the bundle.
		mp3Metadata.reset()

		// MP3 playback uses the pseudo channel GPOD in the store, in the view model and for
		// channel listeners. updateNotification skips that channel, so no radio notification
		// overwrites the episode.
		BroadcastStateStore.getInstance().setFmChannel("GPOD")
		getAppViewModel(application)?.currentChennl?.value = "GPOD"
		BroadcastStateStore.getInstance().onChannelChanged("GPOD")

		updateMetadata(bundle)

		if (bundle != null) {
			val mediaUri = bundle.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
			// Without a media URI, nothing is played and no start event is sent.
			if (mediaUri != null) {
				val episodeId = bundle.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
				// Seek precedence: a positive SEEK_TO_POSITION seeks directly, then
				// SKIP_SEEK_TO_LAST_POSITION suppresses seeking, then for a different episode the
				// saved recent-play position is looked up. A position of 0 is treated as absent.
				val seekPosition = bundle.getLong("SEEK_TO_POSITION", -1L)
				val skipSeek = bundle.getBoolean("SKIP_SEEK_TO_LAST_POSITION", false)

				Logger.info("### Episode comparison - isDifferent: ${previousId != episodeId}, skipSeek: $skipSeek, seekPos: $seekPosition")

				// action was set to MP3 a few lines above, so the else branch is never
				// taken here.
				val url: String? = if (action == "ACTION_LISTENING_ONAIR" || action == "ACTION_LISTENING_MP3") {
					updateMediaUri(mediaUri)
					getMediaUri()
				} else {
					null
				}
				// handleUrlPlayback stops the session on a null or empty URL; otherwise it swaps
				// in the new metadata and starts playback.
				handleUrlPlayback(url)

				if (seekPosition > 0L) {
					Logger.info("### Seeking to position from Bundle: $seekPosition for episode: $episodeId")
					// Seeks after playback was requested, through the session callback.
					getSessionCallback().onSeekTo(seekPosition)
				} else if (skipSeek) {
					Logger.info("### Skipping seek to last position due to flag for episode: $episodeId")
				} else if (!playingCurrent) {
					Logger.info("### seekToPodCastLastPosition - episodeId: $episodeId, playingCurrentMp3: $playingCurrent")
					if (!playingCurrent && !episodeId.isNullOrEmpty()) {
						// The lookup needs an episode id. Its result is delivered to
						// RecentPlayCallback, which receives the id and this service.
						getAppViewModel(application)?.getRecentPlay(episodeId, RecentPlayCallback(2, episodeId, this))
					} else {
						Logger.info("### Skipping seekToPodCastLastPosition - playingCurrentMp3: $playingCurrent, episodeId empty: ${episodeId.isNullOrEmpty()}")
					}
				}

				// Sent after playback and any seek have been requested.
				getSession().sendSessionEvent("SESSION_EVENT_STARTING_MP3", null)
			}
		}
	}

	/**
	 * Playback state is forced to stopped only if the current mode is video. The notification is
	 * always refreshed. The logger stops only when the stopped type matches onairType, and
	 * resetting to -1 lets the next watch command of any type start logging again.
	 */
	fun handleStopVideoCommand(type: Int) {
		Logger.debug("### handleStopVideoCommand()")
		if (action == "ACTION_WATCHING_ONAIR_VIDEO") {
			requirePlayback().setState(PlaybackStateCompat.STATE_STOPPED)
		}
		updateNotification(true)
		if (onairType == type) {
			onairLogger?.stop()
			onairType = -1
		}
	}

	fun handleVideoCommand(action: String, type: Int) {
		// Ads are reset and the mode switched before the notification refresh and before the
		// playing state is set.
		resetAdHelper()
		this.action = action
		updateNotification(true)
		requirePlayback().setState(PlaybackStateCompat.STATE_PLAYING)
		val fmChannel = BroadcastStateStore.getInstance().fmChannel
		// Logging starts only with a channel set and a changed type. For example, onairType
		// ONAIR_TYPE_AUDIO and a video type start the log; repeating the same video type does not.
		if (!fmChannel.isNullOrEmpty() && onairType != type) {
			onairType = type
			startOnairLog()
		}
	}

	fun prepareAndPlayMedia() {
		// createMediaMetadata can return null. In that case null is set as current and session
		// metadata and playFromMedia is skipped.
		metadata = createMediaMetadata()
		requirePlayback().setCurrentMedia(metadata)
		getSession().setMetadata(metadata)
		metadata?.let { requirePlayback().playFromMedia(it) }
		updateNotification(true)
	}

	fun requestUserPropensity() {
		val app = application as ZennetoApplication
		val apiHelper = app.apiHelper
		val adId = app.adId
		// Reads apiHelper and adId from the application and passes two ServiceCallback instances
		// that differ only in their code, 0 and 1.
		apiHelper.requestAdsUserPropensity(this, adId, ServiceCallback(this, 0), ServiceCallback(this, 1))
	}

	fun saveLastChannel() {
		// Writes the key that onCreate reads back in Media Resume mode.
		Prefs.putString("KEY_RECENT_CHANNEL", BroadcastStateStore.getInstance().fmChannel, applicationContext)
	}

	val adEventListenerForTest: Nothing? = null
		get() = field

	// 서비스 시작 시 수행할 작업들
	fun handlePlayOnairCommand() {
		Logger.info(">>> handlePlayOnairCommand()")

		// Coming from MP3 mode, the episode position is saved before anything switches to on-air.
		updateMp3Flag(action == "ACTION_LISTENING_MP3")

		// The ad path runs only once per service and never from MP3 mode. Every other case goes
		// straight to playOnair, which also switches an MP3 session to on-air.
		if (action != "ACTION_LISTENING_MP3" && !isAuInCamCalled) {
			isAuInCamCalled = true

			// With a startup VAST already held by the application, the ad player starts
			// immediately.
			if ((application as ZennetoApplication).startupAdVAST == null) {
				val callback = PlayOnairAction(this, 1)
				// With no startup VAST cached, a background task fetches it on a new single-thread
				// executor; PlayOnairAction presumably continues from there.
				val executor = Executors.newSingleThreadExecutor()
				executor.execute(BackgroundTask(10, this, callback))
				// shutdown lets the queued task run to completion and then releases the thread; no
				// other work is accepted.
				executor.shutdown()
			}
			else {
				playPreRollAd()
			}
		} else {
			playOnair()
		}
	}

	/**
	 * 송출여부확인, 비송출시 음원정리 (RA07 일때만.)
	 */
	fun isBroadcastAvailable(): Boolean {
		// Only the RA07 channel can be unavailable; every other channel returns true with no side
		// effects.
		val channel = BroadcastStateStore.getInstance().fmChannel

		// 공감FM이 아니면 비송출 체크를 하지 않는다.
		if ("RA07" != channel) {
			return true
		}

		val onairModel = BroadcastStateStore.getInstance().getCurrentOnairInfo()
		// 방송 정보가 없으면 재생하지 않는다
		if (onairModel == null) {
			// Without on-air info, the notification is refreshed unforced and playback is refused.
			updateNotification(false)
			return false
		}

		val onairID = onairModel.gonggam_channel_id
		val boradCastYn = onairModel.isBroadcast // 공감 기본방송을 송출한다면 true 아니면 false

		// Both checks must hold: the on-air info's channel id must also be RA07, and isBroadcast
		// null counts as not broadcasting. Playback pauses, the log stops, a STOP event is sent,
		// and 500 ms later onRetryFailed runs the no-argument stopPlayback.
		if ("RA07" == onairID && (boradCastYn != true)) {
			pausePlayback()
			onairLogger?.stop()
			getSession().sendSessionEvent("SESSION_EVENT_STOP", null)
			handler.postDelayed({
				onRetryFailed()
			}, 500)
			return false
		}
		return true
	}

	fun handleUrlPlayback(url: String?) {
		// A null or empty URL stops the session and plays nothing.
		if (url.isNullOrEmpty()) {
			getSessionCallback().onStop()
			return
		}

		if (!isBroadcastAvailable()) return

		val action = this.action
		// On-air URLs are resolved asynchronously by UrlFetcher and the result goes to
		// ZennetoResultHandler. Video mode stops after the availability check.
		if (action == "ACTION_LISTENING_ONAIR") {
			Logger.info(">>> handdleOnairPlayback()")
			UrlFetcher().getUrlAsync(applicationContext, ZennetoResultHandler(this), url)
		} else if (action == "ACTION_LISTENING_MP3") {
			Logger.info(">>> handleMp3Playback() - no args")
			// The next item is built from mp3Metadata, because the mode is MP3 here. It is null
			// when the title or artist is missing.
			val nextMedia = createMediaMetadata()
			val nextUri = nextMedia?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
			val nextId = nextMedia?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
			val previousUri = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI)
			val previousId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

			// Unlike handleMp3Playback, both URIs must be non-empty for a match.
			val playingCurrent = if (!previousUri.isNullOrEmpty() && !nextUri.isNullOrEmpty()) nextUri == previousUri else false

			Logger.info("### handleMp3Playback() - mPreparedMedia: ${if (metadata == null) "null" else "not null"}, previous: $previousId, next: $nextId, playingCurrent: $playingCurrent")

			val previousMedia = metadata
			// Both branches stop and clear the same way; the position and state only change the
			// log. Stopping clears metadata, and it is replaced just below.
			if (previousMedia != null && !playingCurrent) {
				val currentPosition = requirePlayback().currentPosition
				val state = requirePlayback().getState().state
				if (currentPosition > 0L && state != 4) {
					Logger.info("### Different episode, stopping playback (current: $currentPosition)")
					stopAndClearMedia()
				} else {
					Logger.info("### No current position or ended, stopping playback")
					stopAndClearMedia()
				}
			} else if (previousMedia == null) {
				Logger.info("### No prepared media, stopping playback")
				stopAndClearMedia()
			} else {
				Logger.info("### Same episode, NOT seeking here (will be handled by seekToPodCastLastPosition)")
			}

			// This replaces the null left by stopAndClearMedia with the new item.
			metadata = nextMedia
			requirePlayback().setCurrentMedia(metadata)
			getSession().setMetadata(metadata)

			// A new episode is started from its metadata; the same episode resumes with play() so
			// its position is kept.
			if (!playingCurrent) {
				Logger.info("### Playing new episode from start")
				metadata?.let { requirePlayback().playFromMedia(it) }
			} else {
				Logger.info("### Continuing current episode")
				requirePlayback().play()
			}

			if (requirePlayback() is AudioPlayback) {
				(requirePlayback() as AudioPlayback).recoverVolume()
			}
			// Volume is restored before the session callback's onPlay runs.
			getSessionCallback().onPlay()
		}
	}

	fun stopPlayback() {
		// Called for the stop key below API 33 and from onRetryFailed. Ads are reset only in
		// on-air mode, pausePlayback does the mode-specific stop, and in MP3 mode the episode
		// position is saved afterwards.
		Logger.info(">>> onStop()")
		if (action == "ACTION_LISTENING_ONAIR") {
			resetAdHelper()
		}
		pausePlayback()
		onairLogger?.stop()
		updateMp3Flag(action == "ACTION_LISTENING_MP3")
	}

	fun playPreRollAd() {
		// Acts as a toggle. With no ad player, it creates one whose completion is a
		// PlayOnairAction with code 0. With an ad player, it stops the ad, clears it and plays
		// on-air.
		val player = auincamPlayer
		if (player == null) {
			// Marked as called before the ad starts, so handlePlayOnairCommand will not start
			// another ad.
			isAuInCamCalled = true

			val aad = PreRollAdPlayer(applicationContext, (application as ZennetoApplication).startupAdVAST, PlayOnairAction(this, 0))

			auincamPlayer = aad
			aad.playAd()

			// Auincam 광고 정보 세팅
			action = "ACTION_LISTENING_ONAIR"
			val onairState = BroadcastStateStore.getInstance()
			val channel: String = onairState.fmChannel
			val encryptedHlsUrl: String = getStreamUrl(channel)
			val onairModel = BroadcastStateStore.getInstance().getCurrentOnairInfo()
			if (onairModel != null) {
				val artist: String? = getSongTitleFor(channel, onairState.getPlaylist(channel))
				val artworks = buildArtworkPair(onairModel)
				val albumArtUri = artworks.first
				val displayIconUri = artworks.second

				val bundle = Bundle()
				bundle.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, channel)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_GENRE, "GENRE_ONAIR")
				bundle.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, encryptedHlsUrl)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumArtUri)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, displayIconUri)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_TITLE, onairModel.title)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, onairModel.title)
				// Fills the on-air metadata with the same fields playOnair uses. The ad player
				// then builds its notification from metadata, the session token and
				// notificationListener once it is ready.
				updateMetadata(bundle)

				// 노티 업데이트
				auincamPlayer?.updateNotificationWhenReady(
					notificationProvider,
					metadata,
					sessionToken,
					notificationListener
				)
				Logger.debug(">>> [PreRollAd] Notification updated with onair info: ${onairModel.title}")
			}
			Logger.debug("### onair:$onairModel")
		} else {
			player.stopAd()
			auincamPlayer = null

			playOnair()
		}
	}

	fun sendStartedAnalyticFA() {
		// Tells controllers that init data is ready, then reports appStart with the channel name.
		// An empty channel is reported as RA01, and any exception is only logged.
		val bundle = Bundle()
		bundle.putBoolean("EXTRA_SESSION_RESPONSE_INIT_DATA_STATE", true)
		getSession().sendSessionEvent("SESSION_EVENT_RESPONSE_INIT_DATA", bundle)
		Logger.debug("     >> [라디오서비스!] sendFAEventStart <<")
		try {
			val fmChannel = BroadcastStateStore.getInstance().fmChannel
			val channel = if (NetworkUtil.isEmpty(fmChannel)) "RA01" else fmChannel
			val channelName = Analytics.getChannelName(channel)
			Analytics.sendFA(applicationContext, "appStart", channelName.orEmpty())
		} catch (e: Exception) {
			Logger.error(e)
		}
	}

	fun stopAndClearMedia() {
		// metadata is cleared last. updateNotification assigns metadata itself, so clearing
		// afterwards is what leaves it null.
		getSessionCallback().onStop()
		updateNotification(false)
		metadata = null
	}

	fun startOnairLog() {
		Logger.debug("### startOnairLog()")
		// Does nothing if onairLogger was never created.
		onairLogger?.start()
	}

	// broadcastInfoManager 수신 콜백에서 호출된다
	fun onBroadcastReceived(changed: Boolean) {
		// Three steps run in order: Media Resume notification refreshes, pausing a
		// non-broadcasting RA07 stream, and a final refresh when the info changed or no
		// notification is showing. In Media Resume mode the notification can therefore be rebuilt
		// up to three times per call.
		Logger.debug(">>>[고릴라서비스] onBroadcastReceived() changed:$changed")

		// Media Resume 모드에서 방송 정보 수신 시 명시적으로 notification 업데이트 호출
		if (mediaResumeMode) {
			Logger.info(">>> Media Resume mode - updating notification with broadcast info")
			try {
				val onairState = BroadcastStateStore.getInstance()
				val currentChannel = onairState.fmChannel
				val onairModel = onairState.getCurrentOnairInfo()

				Logger.info(">>> updateNotificationWithBroadcastInfo - channel: $currentChannel, onair: ${onairModel?.title}")

				if (currentChannel == null) {
					Logger.info(">>> Channel not set, using default channel: LOVE_FM")
					// A null channel is replaced by RA01 before the refresh, because
					// updateNotification returns early on a null channel.
					onairState.setFmChannel("RA01")
				}
				updateNotification(true)
			} catch (e: Exception) {
				Logger.error("Error updating notification with broadcast info", e)
				e.printStackTrace()
			}

			// PreRollAd가 재생 중인 경우 방송 정보로 notification 업데이트
			if (auincamPlayer != null && action == "ACTION_LISTENING_ONAIR") {
				// During a pre-roll ad the on-air metadata is rebuilt the same way playPreRollAd
				// builds it, so the ad notification shows the latest program.
				Logger.info(">>> Media Resume mode - PreRollAd is playing, updating notification with onair info")
				try {
					val onairState = BroadcastStateStore.getInstance()
					val channel = onairState.fmChannel
					if (channel != null) {
						val onairModel = onairState.getCurrentOnairInfo()
						Logger.info(">>> updatePreRollAdNotification - channel: $channel, onair: ${onairModel?.title}")

						if (onairModel != null) {
							val playlist = onairState.getPlaylist(channel)
							val artist = getSongTitleFor(channel, playlist)
							val artworks = buildArtworkPair(onairModel)
							val albumArtUri = artworks.first
							val displayIconUri = artworks.second
							val encryptedUrl = getStreamUrl(channel)

							// OnairMedia metadata 업데이트
							val bundle = Bundle()
							bundle.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, channel)
							bundle.putString(MediaMetadataCompat.METADATA_KEY_GENRE, "GENRE_ONAIR")
							bundle.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, encryptedUrl)
							bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumArtUri)
							bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, displayIconUri)
							bundle.putString(MediaMetadataCompat.METADATA_KEY_TITLE, onairModel.title)
							bundle.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
							bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, onairModel.title)
							// The refresh right after is unforced, so it can still be skipped by
							// updateNotification's unchanged-song check.
							updateMetadata(bundle)

							// notification 업데이트
							updateNotification(false)
							Logger.info(">>> updatePreRollAdNotification - Notification updated with onair: ${onairModel.title}")
						}
					}
				} catch (e: Exception) {
					Logger.error("Error updating PreRollAd notification", e)
					e.printStackTrace()
				}
			}
		}

		// 미송출 채널 체크 로직
		val channelId: String = BroadcastStateStore.getInstance().fmChannel

		// 공감 채널이 비송출 상태인 경우에만 일시 정지
		if ("RA07" == channelId) {
			// Unlike isBroadcastAvailable, only an explicit false pauses here, and only while
			// playing or buffering; a null isBroadcast leaves playback running.
			val onairModel = BroadcastStateStore.getInstance().getCurrentOnairInfo()
			if (onairModel != null) {
				val boradCastYn = onairModel.isBroadcast
				if (boradCastYn == false) {
					val playbackState = requirePlayback().getState()
					if (playbackState.state == PlaybackStateCompat.STATE_PLAYING
						|| playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
						Logger.error("### 현재 방송이 픽채널 이고 방송을 안하므로 AduioService에서  정지!!")
						pausePlayback()
					}
				}
			}
		}

		// showNoti is inherited. A forced refresh happens when the info changed or no notification
		// is up yet.
		if (changed || !showNoti) {
			updateNotification(true)
		}
	}

	fun updateNotification(forceUpdate: Boolean) {
		// The radio metadata is updated even when an MP3 is active. The GPOD check below covers
		// MP3 playback started through handleMp3Playback.
		val mediaItem = radioMetadata

		Logger.info(">>> updateNotification() forceUpdate:$forceUpdate")

		try {
			// 현재 채널 ID 가져오기 (OnairState를 source of truth로 사용)
			val onairState = BroadcastStateStore.getInstance()
			val channelId = onairState.fmChannel

			// Nothing is built without a channel. The same happens for GPOD, so MP3 playback keeps
			// its own notification.
			if (channelId == null) {
				Logger.info(">>> updateNotification - channel is null, cannot update")
				return
			}

			if (channelId == "GPOD") {
				Logger.info(">>> updateNotification - GPOD channel, skipping")
				return
			}

			val onairModel = onairState.getCurrentOnairInfo()

			Logger.info(">>> updateNotification - channel: $channelId, onairModel: ${onairModel?.title}")

			// 현재 프로그램 타이틀
			val channelTitle: String = onairModel?.title ?: ""

			// ========== 채널명 ==========
			val realChannelName = onairState.getFmChannelTitle(channelId)

			// ========== 앨범 커버 설정 ==========
			val albumArtUri: String = onairModel?.appImages?.miniThumb.takeIf { !it.isNullOrEmpty() } ?: "drawable://2131231339"

			// ========== 아티스트 정보 설정 ==========
			val playlist = onairState.getPlaylist(channelId)
			// The helpers below work on a copy of the store's playlist.
			val playlistSync: ArrayList<PlaylistModel> = ArrayList()

			if (playlist != null) {
				playlistSync.addAll(playlist)
			}

			// ========== 음악 제목 설정 ==========
			var songTitle: String?
			if (channelId == "RA07") { // 픽 채널은 현재 픽송에서 가져온다
				val pickSongModel = PlaylistHelper.getCurrentPickSong(playlistSync)
				// RA07 takes the title from the current pick song; other channels use the
				// inherited getSongTitle.
				songTitle = pickSongModel?.songTitle
			} else {
				songTitle = getSongTitle(playlistSync)
			}
			// An unforced refresh is skipped when the last song info equals the channel name,
			// which is what the fallback below stores when no song title was found. For example,
			// songInfo and channel name both "X" returns early; a different songInfo proceeds.
			if (!forceUpdate && !songInfo.isNullOrEmpty() && !realChannelName.isNullOrEmpty()) {
				if (realChannelName == songInfo) {
					Logger.debug("### update 안함.")
					return
				}
			}

			// 곡 제목이 없으면 채널명을 사용
			if (songTitle.isNullOrEmpty()) {
				songTitle = onairState.getFmChannelTitle(channelId)
			}

			// These inherited fields keep the last values shown, and the next unforced call
			// compares against them.
			curChannelTitle = channelTitle
			songInfo = songTitle
			val artist: String = songInfo ?: ""

			mediaItem.setMediaId(channelId)
			mediaItem.setAlbumArtUri(albumArtUri)
			mediaItem.setProgramTitle(channelTitle)
			mediaItem.setArtist(artist)

			metadata = createMediaMetadata()

			requirePlayback().setCurrentMedia(metadata)
			getSession().setMetadata(metadata)

			var playbackState = buildPlaybackState(onairState)
			val state: Int = playbackState.state
			val mediaTitle = metadata?.description?.title

			val programTitle = (if (action == "ACTION_LISTENING_MP3") mp3Metadata else radioMetadata).getProgramTitle()

			Logger.debug("### state:" + state + ",channelTitle:" + channelTitle + ", mPreparedMedia:" + mediaTitle + ", title:" + programTitle)

			// 상태가 없으면 일시정지 상태로 노티를 만든다
			if (playbackState.state == PlaybackStateCompat.STATE_NONE) {
				// A player with no state gets a paused state with position 0 and speed 0, so the
				// notification still shows controls.
				playbackState =
					PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_PAUSED, 0, 0f).build()
			}
			// If notificationProvider is null, no notification is built.
			notificationProvider?.getNotification(
				metadata,
				playbackState,
				sessionToken,
				notificationListener
			)
		}
		catch (e: Exception) {
			// Any exception in the build is printed and the notification stays as it was.
			e.printStackTrace()
		}
	}

	override fun createMediaMetadata(): MediaMetadataCompat? {
		// MP3 mode reads mp3Metadata; every other mode reads radioMetadata.
		val media = if (action == "ACTION_LISTENING_MP3") mp3Metadata else radioMetadata

		val mediaId = media.getMediaId() ?: ""
		// Returns null without a program title or an artist. A missing id, URL or art becomes "",
		// and a missing genre becomes GENRE_ONAIR. For example, an MP3 entry with a title but no
		// artist yields null.
		val programTitle = media.getProgramTitle() ?: return null
		val artist = media.getArtist() ?: return null
		val genre = media.getGenre() ?: "GENRE_ONAIR"
		val duration = media.getDuration()
		val mediaUrl = getMediaUri() ?: ""
		val albumArtUri = media.getAlbumArtUri() ?: ""

		// The duration is passed in milliseconds.
		return MediaMetadataHelper.createMediaMetadataCompat(
			mediaId, programTitle, artist, "", genre, duration, TimeUnit.MILLISECONDS, mediaUrl, albumArtUri, ""
		)
	}

	override fun onPlay() {
		// The base onPlay runs first. Afterwards, a null action or video mode takes the else
		// branch.
		super.onPlay()
		Logger.info(">>> onPlayMedia()")

		val action = this.action
		if (action != null && action != "ACTION_WATCHING_ONAIR_VIDEO") {
			// A playback already reporting PLAYING only triggers a PLAYING event, so controllers
			// resync without restarting the stream.
			playback?.let {
				if (it.getState()?.state == PlaybackStateCompat.STATE_PLAYING) {
					Logger.debug("### PlaybackStateCompat.STATE_PLAYING, onPlayMedia return")
					getSession().sendSessionEvent("SESSION_EVENT_PLAYING", null)

					return
				}
			}
			// 이미 재생 중이면 다시 재생하지 않는다
			if (requirePlayback().isPlaying) {
				Logger.debug("### mPlayback.isPlaying(), onPlayMedia return")
				return
			}

			// This is the only path here that actually starts audio.
			onPlayRequested()
		} else {
			// In video mode or with no action, play forwards to the video view when it is shown
			// and stops audio that is still running.
			if (BroadcastStateStore.getInstance().isShowingBora) {
				getSession().sendSessionEvent("SESSION_EVENT_PLAY_VIDEO", null)
			}
			if (requirePlayback().isPlaying) {
				getSessionCallback().onStop()
			}
		}
	}

	override fun onRetryFailed() {
		// A failed retry, or an RA07 stream that is not broadcasting, ends in the no-argument
		// stopPlayback.
		Logger.debug("     >> [고릴라서비스!] onRetryFailed <<")
		stopPlayback()
	}

	override fun onSkipToNext() {
		super.onSkipToNext()

		// Any mode other than on-air or video, including a null action, asks the view model for
		// the next podcast episode.
		if (action != "ACTION_LISTENING_ONAIR" && action != "ACTION_WATCHING_ONAIR_VIDEO") {
			getAppViewModel(application)?.setPodCastData("next", Mp3ErrorCallback(this, 1))
			return
		}

		// Video, or the isPlayingBora or isShowingBora flags, gets a STOP event before the channel
		// changes.
		if (action == "ACTION_WATCHING_ONAIR_VIDEO"
			|| BroadcastStateStore.getInstance().isPlayingBora || BroadcastStateStore.getInstance().isShowingBora) {
			getSession().sendSessionEvent("SESSION_EVENT_STOP", null)
		}

		// The channels cycle RA01, RA02, RA03, RA07 and back to RA01. For example, RA03 becomes
		// RA07. An unknown channel changes nothing.
		val nextChannel = when (BroadcastStateStore.getInstance().fmChannel) {
			"RA01" -> "RA02"
			"RA02" -> "RA03"
			"RA03" -> "RA07"
			"RA07" -> "RA01"
			else -> null
		}

		if (nextChannel != null) {
			BroadcastStateStore.getInstance().setFmChannel(nextChannel)
			getAppViewModel(application)?.currentChennl?.value = nextChannel
			// The channel command runs synchronously, and ChannelUpdateRunnable follows 500 ms
			// later with the new channel and code 1.
			onCommand("COMMAND_UPDATE_CHANNEL", null, null)
			handler.postDelayed(ChannelUpdateRunnable(this, nextChannel, 1), 500L)
		}
	}

	override fun onSkipToPrevious() {
		super.onSkipToPrevious()

		if (action != "ACTION_LISTENING_ONAIR" && action != "ACTION_WATCHING_ONAIR_VIDEO") {
			// In MP3 mode the view model is asked for the previous episode, using code 0.
			getAppViewModel(application)?.setPodCastData("previous", Mp3ErrorCallback(this, 0))
			return
		}

		if (action == "ACTION_WATCHING_ONAIR_VIDEO"
			|| BroadcastStateStore.getInstance().isPlayingBora || BroadcastStateStore.getInstance().isShowingBora) {
			getSession().sendSessionEvent("SESSION_EVENT_STOP", null)
		}

		// Reverse of onSkipToNext's cycle. For example, RA01 becomes RA07.
		val previousChannel = when (BroadcastStateStore.getInstance().fmChannel) {
			"RA01" -> "RA07"
			"RA02" -> "RA01"
			"RA03" -> "RA02"
			"RA07" -> "RA03"
			else -> null
		}

		if (previousChannel != null) {
			BroadcastStateStore.getInstance().setFmChannel(previousChannel)
			getAppViewModel(application)?.currentChennl?.value = previousChannel
			onCommand("COMMAND_UPDATE_CHANNEL", null, null)
			// The same sequence as onSkipToNext, except the delayed runnable gets code 0.
			handler.postDelayed(ChannelUpdateRunnable(this, previousChannel, 0), 500L)
		}
	}

	override fun onStartCleanup() {
		// Ads are reset before the base cleanup. The on-air logger is then paused rather than
		// stopped, while the helper logger is stopped.
		resetAdHelper()
		super.onStartCleanup()

		onairLogger?.pause()

		if (onairLogHelper == null) {
			onairLogHelper = StreamingLogManager(this)
		}
		onairLogHelper!!.stop()
	}

	override fun onStopCleanup() {
		// 광고 리셋
		resetAdHelper()

		super.onStopCleanup()
	}

	override fun onSeekCleanup() {
		// 광고 리셋
		resetAdHelper()

		super.onSeekCleanup()
	}

	override fun onLoadError(
		eventTime: AnalyticsListener.EventTime,
		loadEventInfo: LoadEventInfo,
		mediaLoadData: MediaLoadData,
		error: IOException,
		wasCanceled: Boolean) {

		// An error while neither playing nor loading stops playback. Otherwise a socket timeout
		// retries and keeps the HLS state, and a 401 retries with an HLS reset. Other invalid HTTP
		// responses stop MP3 and retry on-air. Errors of any other kind during playback are
		// ignored.
		Logger.debug(">> [오디오서비스!] onLoadError : eventTime=$eventTime, loadEventInfo=$loadEventInfo, mediaLoadData=$mediaLoadData, error=$error, wasCanceled=$wasCanceled")

		val type = this.action
		val cause = error.cause

		// mp3 재생 중 스트림이 예기치 않게 끝난 경우는 무시한다
		if (cause != null && cause.javaClass == ProtocolException::class.java) {
			if (error.localizedMessage?.contains("unexpected end of stream") == true && type == "ACTION_LISTENING_MP3") {
				return
			}
		}

		if (!requirePlayback().isPlaying && !requirePlayback().isLoading) {
			stopPlaybackOnError()
		} else {
			if (PlaybackErrors.isSocketTimeOut(error)) {
				// 소켓 타임아웃이면 재시도한다
				retryPlayback(resetAd = false, resetHls = false)
			} else if (PlaybackErrors.isInvalidHttpDataSource(error)) {
				if (error is HttpDataSource.InvalidResponseCodeException && error.responseCode == 401) {
					retryPlayback(resetAd = false, resetHls = true)
				} else {
					if (type == "ACTION_LISTENING_MP3") {
						stopPlaybackOnError()
					} else {
						retryPlayback(resetAd = false, resetHls = false)
					}
				}
			}
		}
	}

	fun stopPlaybackOnError() {
		// Ads are reset only for on-air. The log always stops before the session callback stops
		// playback.
		val type = this.action

		if (type == "ACTION_LISTENING_ONAIR")
			resetAdHelper() // 광고에도 리셋

		onairLogger?.stop()
		getSessionCallback().onStop()
	}

	override fun onMediaSourceEventLoadError(
		windowIndex: Int,
		mediaPeriodId: MediaSource.MediaPeriodId?,
		loadEventInfo: LoadEventInfo,
		mediaLoadData: MediaLoadData,
		error: IOException,
		wasCanceled: Boolean) {

		// Only logged. Recovery is left to onLoadError and onPlayerError.
		Logger.debug(">> [라디오서비스!] onLoadError windowIndex: $windowIndex, mediaLoadData.mediaStartTimeMs: ${mediaLoadData.mediaStartTimeMs}, error: $error <<")
	}

	/**
	 * Raw metadata is ignored; ads rely on the decoded callbacks below.
	 */
	override fun onMetadata(metadata: Metadata) {
	}

	override fun onMetadataDecoded(metadata: Metadata, positionUs: Long, timeUs: Long, elapsedRealtimeUs: Long, renderStartTime: Long) {
		Logger.info(">>> onMetadataDecoded ()")
		// This overload has no reading position and forwards 0 for it.
		if (adHelperManager == null) {
			Logger.debug("### [대체광고헬퍼] is null")
		}
		adHelperManager?.onMetadataDecoded(metadata, positionUs, timeUs, elapsedRealtimeUs, renderStartTime, 0L)
	}

	override fun onMetadataDecoded(
		metadata: Metadata?,
		positionUs: Long,
		timeUs: Long,
		elapsedRealtimeUs: Long,
		renderStartTime: Long,
		readingPosition: Long
	) {
		Logger.info(">>> onMetadataDecoded ()")
		if (adHelperManager == null) {
			Logger.debug("### [대체광고헬퍼] is null")
		}
		// Null metadata is dropped after the log lines.
		metadata ?: return
		adHelperManager?.onMetadataDecoded(metadata, positionUs, timeUs, elapsedRealtimeUs, renderStartTime, readingPosition)
	}

	override fun onCallStateChanged(state: Int, phoneNumber: String?) {
		// isPlaying is read before any pause, so it reflects the state at the moment the call
		// state changed.
		val isPlaying = requirePlayback().isPlaying
		Logger.debug("     >> [라디오서비스!] onCallStateChanged state: $state, isPlaying: $isPlaying <<")

		when (state) {
			TelephonyManager.CALL_STATE_IDLE -> {
				// Example: ringing while playing sets the flag and pauses. Off-hook then sees
				// isPlaying false but keeps the flag. Idle resumes playback, restarts the log and
				// clears the flag.
				if (mIsPlayingForPhoneState) {
					getSessionCallback().onPlay()
					startOnairLog()

					mIsPlayingForPhoneState = false
				}
			}

			else -> {
				// 전화가 들어오거나 벨이 울릴때 재생중 이면 일시정지
				if (isPlaying) {
					mIsPlayingForPhoneState = true
				}

				// Ringing and off-hook both reset ads and pause, whether or not audio was playing.
				adHelperManager?.reset()
				getSessionCallback().onPause()
			}
		}
	}

	/** A user's play request starts with a fresh retry count. */
	fun resetPlayerState() {
		retryCount = 0
	}

	/** When the MP3 that was playing gives way to another stream, its episode position is saved. */
	fun updateMp3Flag(completed: Boolean) {
		if (completed) updatePodCastRecentPlay()
	}

	fun resetAdHelper() {
		// Does nothing while the manager is null.
		adHelperManager?.reset()
	}

	override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
		// ExoPlayer state changes are mirrored onto the playback state and playerState. READY
		// without playWhenReady and ENDED are both reported as STOPPED and return early; IDLE and
		// BUFFERING fall through to the raw value.
		Logger.debug(">> [라디오서비스!] onPlayerStateChanged playWhenReady: $playWhenReady, playbackState: $playbackState <<")

		val isMp3 = this.action == "ACTION_LISTENING_MP3"

		// Ready and set to play means playback actually runs, so the retry count is reset.
		val isBufferPlaying = (playWhenReady && playbackState == Player.STATE_READY)

		if (isBufferPlaying) {
			retryCount = 0
		}

		when (playbackState) {
			Player.STATE_IDLE -> {
				// IDLE sends STOP and then still falls through to mirror the state.
				getSession().sendSessionEvent("SESSION_EVENT_STOP", null)
			}

			Player.STATE_READY -> {
				if (isMp3 && isBufferPlaying) {
					val duration = if (this.action == "ACTION_LISTENING_MP3") mp3Metadata.getDuration() else radioMetadata.getDuration()

					// A stored MP3 duration of 0 or less is replaced by the player's duration. For
					// example, 0 with a 180000 ms player duration stores 180000.
					val updatedDuration = duration.takeIf { it > 0L } ?: requirePlayback().duration

					if (this.action == "ACTION_LISTENING_MP3") {
						mp3Metadata.setDuration(updatedDuration)
					}

					// The metadata is rebuilt so controllers see the corrected duration.
					metadata = createMediaMetadata()
					requirePlayback().setCurrentMedia(metadata)
					getSession().setMetadata(metadata)
				}

				// Ready but not set to play is reported as stopped, not paused.
				if (!playWhenReady) {
					requirePlayback().setState(PlaybackStateCompat.STATE_STOPPED)
					playerState = PlaybackStateCompat.STATE_STOPPED
					return
				}
			}

			Player.STATE_ENDED -> {
				if (isMp3) {
					// A finished MP3 sends the completion event and saves its recent-play
					// position.
					getSession().sendSessionEvent("SESSION_EVENT_COMPLETION_MP3", null)
					updateMp3Flag(true)
				}

				requirePlayback().setState(PlaybackStateCompat.STATE_STOPPED)

				// ENDED 상태
				playerState = PlaybackStateCompat.STATE_STOPPED
				return
			}
		}

		requirePlayback().setState(playbackState)
		playerState = playbackState
	}

	override fun onPlayerError(error: ExoPlaybackException) {
		// The checks run in order: codec crash, behind live window, invalid response code,
		// playlist stuck. Each matched case retries and returns; anything unmatched, or a
		// mode-limited case outside on-air, falls to the ERROR event.
		val type = error.type
		val reason = error.message ?: ""

		val isActiveSession = getSession().isActive
		Logger.debug("     >> [라디오서비스!] onPlayerError error: " + error + ", type: " + type + ", reason: " + reason + ", isActiveSession: " + isActiveSession + " <<")

		if (PlaybackErrors.isMediaCodecError(error)) {
			Logger.warning("     >> [라디오서비스!] MediaCodec crashed - attempting recovery <<")
			// A codec crash retries in any mode with an HLS reset, and controllers get a RETRY
			// event.
			retryPlayback(resetAd = false, resetHls = true)

			val args = Bundle().apply {
				putString("EXTRA_SESSION_ERROR_REASON", "MediaCodec crashed")
			}
			getSession().sendSessionEvent("SESSION_EVENT_RETRY", args)
			return
		} else if (PlaybackErrors.isBehindLiveWindow(error)) {
			// Falling behind the live window is retried only for on-air, without resetting ads or
			// HLS.
			val isCorrectType = (this.action == "ACTION_LISTENING_ONAIR")

			if (isCorrectType) {
				// BEHIND_LIVE_WINDOW 에러
				retryPlayback(resetAd = false, resetHls = false)

				val args = Bundle().apply {
					putString("EXTRA_SESSION_ERROR_REASON", reason)
				}
				getSession().sendSessionEvent("SESSION_EVENT_RETRY", args)
				return
			}
		} else if (PlaybackErrors.isInvalidResponseCode(error)) {
			if (isDebug()) {
				// The cast and the response-code log happen only in debug builds.
				val exception = error.sourceException as HttpDataSource.InvalidResponseCodeException
				Logger.info("     ++ [라디오서비스!] responseCode: " + exception.responseCode)
			}

			// On-air retries with both ad and HLS reset and sends no event. MP3 falls through to
			// the error event. For example, an MP3 with a 404 sends SESSION_EVENT_ERROR.
			if (this.action == "ACTION_LISTENING_ONAIR") {
				retryPlayback(resetAd = true, resetHls = true)
				return
			}
		} else if (PlaybackErrors.isPlaylistStuck(error)) {
			val isCorrectType = this.action == "ACTION_LISTENING_ONAIR"

			if (isCorrectType) {
				retryPlayback(resetAd = true, resetHls = true)
				return
			}
		}

		val args = Bundle().apply {
			putString("EXTRA_SESSION_ERROR_REASON", reason)
		}

		// The error event is sent only while the session is active.
		if (isActiveSession) {
			getSession().sendSessionEvent("SESSION_EVENT_ERROR", args)
		}
	}

	override fun onSessionEvent(event: String?, extras: Bundle?) {
		Logger.info("     ++ reason: %s", if (extras == null) "" else extras.getString("EXTRA_SESSION_ERROR_REASON"))

		// Only UPDATE_CHANNEL, which refreshes the notification unforced, and STARTING_MP3, which
		// resets retries, change state; the other listed events are only logged or ignored.
		when (event) {
			"SESSION_EVENT_ERROR", "SESSION_EVENT_STOP" -> {
				Logger.debug("### event:SESSION_EVENT_STOP")
			}
			"SESSION_EVENT_PLAY_BY_UI" -> {
				Logger.debug("### event:SESSION_EVENT_PLAY_BY_UI")
			}
			"SESSION_EVENT_PAUSE_BY_UI" -> {
				Logger.debug("### event:SESSION_EVENT_PAUSE_BY_UI")
			}
			"SESSION_EVENT_UPDATE_CHANNEL" -> {
				Logger.debug("### event:SESSION_EVENT_UPDATE_CHANNEL")
				this.updateNotification(false)
			}
			"SESSION_EVENT_STARTING_MP3" -> {
				Logger.debug("### event:SESSION_EVENT_STARTING_MP3")
				resetPlayerState()
			}
			"SESSION_EVENT_PLAYING" -> {
				Logger.debug("### event:SESSION_EVENT_PLAYING")
			}

			"SESSION_EVENT_FINISH_APP" -> {
			}

			"SESSION_EVENT_RESPONSE_INIT_DATA" -> {
			}
		}
	}

	fun playOnair(skipNotificationUpdate : Boolean = false) {
		// Whatever was playing is stopped, ads reset and MP3 fields cleared before the on-air mode
		// is set.
		getSessionCallback().onStop()
		resetAdHelper()

		mp3Metadata.reset()
		action = "ACTION_LISTENING_ONAIR"
		if (requirePlayback() is AudioPlayback) {
			(requirePlayback() as AudioPlayback).setAction(action)
		}

		try {
			val onairState = BroadcastStateStore.getInstance()
			// The media id and stream URL come from the store's channel, while the on-air info
			// below prefers the view model's selected channel, so the two can come from different
			// channels.
			val channel: String = onairState.fmChannel
			val encryptedHlsUrl: String = getStreamUrl(channel)
			val app = application as ZennetoApplication

			// UI에서 선택한 채널이 있다면 해당 채널의 OnairModel을 가져오고, 없으면 현재 채널 사용
			val appViewModel = app.appViewModel
			val onairModel: OnairModel? = appViewModel?.currentChennl?.value?.let { appViewModel.getOnairInfo(it) }
				?: onairState.getCurrentOnairInfo()

			// Without on-air info, no metadata is written, but the network check below still runs.
			if (onairModel != null) {
				val artist: String? = getSongTitleFor(channel, onairState.getPlaylist(channel))
				val artworks = buildArtworkPair(onairModel)
				val albumArtUri = artworks.first
				val displayIconUri = artworks.second

				val bundle = Bundle()
				bundle.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, channel)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_GENRE, "GENRE_ONAIR")
				bundle.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, encryptedHlsUrl)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, albumArtUri)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, displayIconUri)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_TITLE, onairModel.title)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, artist)
				bundle.putString(MediaMetadataCompat.METADATA_KEY_ALBUM, onairModel.title)
				updateMetadata(bundle)
			}

			// Result 0 only stores the URI, refreshes the notification and sends STOP. Result 1
			// plays only when KEY_3G_ACCESS_FM is on; otherwise it does the same as 0. Any other
			// result plays.
			val checkNetwork = NetworkUtils.getCheckNetwork(this)
			when (checkNetwork) {
				0 -> {
					updateMediaUri(encryptedHlsUrl)
					updateNotification(false)
					getSession().sendSessionEvent("SESSION_EVENT_STOP", null)
				}
				1 -> {
					val isOnEnableLTE = Prefs.getBoolean("KEY_3G_ACCESS_FM", this)

					if (isOnEnableLTE) {
						// An unavailable RA07 stream stops here; isBroadcastAvailable has already
						// paused and scheduled the stop.
						if (!isBroadcastAvailable()) return
						if (action == "ACTION_LISTENING_MP3") {
							mp3Metadata.setEncryptedUri(encryptedHlsUrl)
						} else {
							radioMetadata.setEncryptedUri(encryptedHlsUrl)
						}

						if (!skipNotificationUpdate) {
							updateNotification(false)
						}

						// Playback reports buffering while playerState holds PAUSED until the
						// session callback's onPlay starts the stream.
						requirePlayback().setState(PlaybackStateCompat.STATE_BUFFERING)
						playerState = PlaybackStateCompat.STATE_PAUSED
						// The audio stream type is recorded only when on-air info and a channel
						// exist.
						if (onairModel != null && channel.isNotEmpty()) {
							onairType = AudioServiceBase.ONAIR_TYPE_AUDIO
						}
						getSessionCallback().onPlay()
					} else {
						updateMediaUri(encryptedHlsUrl)
						updateNotification(false)
						getSession().sendSessionEvent("SESSION_EVENT_STOP", null)
					}
				}
				else -> {
					if (!isBroadcastAvailable()) return
					if (action == "ACTION_LISTENING_MP3") {
						mp3Metadata.setEncryptedUri(encryptedHlsUrl)
					} else {
						radioMetadata.setEncryptedUri(encryptedHlsUrl)
					}

					if (!skipNotificationUpdate) {
						updateNotification(false)
					}

					requirePlayback().setState(PlaybackStateCompat.STATE_BUFFERING)
					playerState = PlaybackStateCompat.STATE_PAUSED
					if (onairModel != null && channel.isNotEmpty()) {
						onairType = AudioServiceBase.ONAIR_TYPE_AUDIO
					}
					getSessionCallback().onPlay()
				}
			}
		}
		catch (e: Exception) {
			// Any exception during setup is printed and playback is simply not started.
			e.printStackTrace()
		}
	}

	override fun pausePlayback() {
		Logger.debug("     >> [라디오서비스!] onPause <<")
		Logger.debug("## event:onPause()")

		// In on-air mode, ads are reset and a STOP event is sent whichever stop path runs.
		if (action == "ACTION_LISTENING_ONAIR") {
			this.resetAdHelper()

			// On-air playback with on-air controls is stopped fully (stopPlayback(true))
			// instead of paused, because a live stream has nothing to resume from.
			if (getSessionCallback() is AudioPlaybackService.SessionCallback) {
				stopPlayback(true)
			} else {
				super.pausePlayback()
			}
			getSession().sendSessionEvent("SESSION_EVENT_STOP", null)
		} else if (action == "ACTION_WATCHING_ONAIR_VIDEO") {
			getSession().sendSessionEvent("SESSION_EVENT_STOP", null)
			requirePlayback().setState(PlaybackStateCompat.STATE_STOPPED)
		} else { // MP3
			val playback = this.playback
			// MP3 pauses the player only while it reports PLAYING, then runs the base pause.
			if (playback != null && playback.getState().state == PlaybackStateCompat.STATE_PLAYING) {
				playback.pause()
			}

			super.pausePlayback()

			Logger.debug("## event:ON PAUSE MP3")
		}

		// Both loggers stop in every mode. The helper is created first if it is missing.
		onairLogger?.stop()

		if (onairLogHelper == null) {
			onairLogHelper = StreamingLogManager(this)
		}
		onairLogHelper!!.stop()
	}

	override fun stopPlayback(reset: Boolean) {
		// The base stop runs first. Any ad is stopped but auincamPlayer keeps its reference.
		super.stopPlayback(reset)

		Logger.info(">>> onStopMedia() reset: $reset <<")

		// 광고가 있다면 정지
		val aad = auincamPlayer
		aad?.let { it.stopAd() }

		this.resetAdHelper()

		// MP3 continues into pausePlayback. On-air pausePlayback calls this method with true, but
		// this branch does not call back for on-air, so the two do not loop.
		if (action == "ACTION_LISTENING_MP3") {
			pausePlayback()
		}
		else if (action == "ACTION_WATCHING_ONAIR_VIDEO") {
			getSession().sendSessionEvent("SESSION_EVENT_STOP", null)
			requirePlayback().setState(PlaybackStateCompat.STATE_STOPPED)
		}
		onairLogger?.stop()
	}

	override fun retryPlayback(resetAd: Boolean, resetHls: Boolean) {
		Logger.debug("     >> [고릴라서비스!] retry resetAd: $resetAd, resetHls: $resetHls <<")

		// Ads are reset only when asked and only for on-air.
		if (resetAd && action == "ACTION_LISTENING_ONAIR") {
			resetAdHelper()
		}

		// Only an on-air retry with an HLS reset checks the ad state. If an ad had at least
		// started, the retried stream is muted. Every other combination only runs the base retry.
		if (resetHls && action == "ACTION_LISTENING_ONAIR") {
			val adState = adHelper?.getAdState() ?: AdHelper.STATE_AD_IDLE
			Logger.info("     ++ [고릴라서비스!] adState: $adState")

			super.retryPlayback(resetAd, resetHls)
			// 광고 재생중이었으면 재생을 음소거한다
			if (adState >= AdHelper.STATE_AD_START)
				mutePlayback()

		}
		else { // mp3
			super.retryPlayback(resetAd, resetHls)
		}
	}

	override fun onPlayRequested() {
		// The base runs first. A shown video view takes the request as a PLAY_VIDEO event and no
		// audio starts.
		super.onPlayRequested()
		Logger.info(">>> playAudio() retry: false <<")

		if (BroadcastStateStore.getInstance().isShowingBora) {
			getSession().sendSessionEvent("SESSION_EVENT_PLAY_VIDEO", null)
			return
		}

		resetPlayerState()

		// On-air uses radioMetadata's encrypted URI and starts the log; MP3 uses mp3Metadata's
		// media URI. Other modes start nothing.
		if (this.action == "ACTION_LISTENING_ONAIR") {
			val encryptHlsUrl: String? = if (this.action == "ACTION_LISTENING_MP3") this.mp3Metadata.getMediaUri() else this.radioMetadata.getEncryptedUri()

			handleUrlPlayback(encryptHlsUrl)
			startOnairLog()
		} else if (this.action == "ACTION_LISTENING_MP3") {
			val encryptHlsUrl: String? = if (this.action == "ACTION_LISTENING_MP3") this.mp3Metadata.getMediaUri() else this.radioMetadata.getEncryptedUri()

			handleUrlPlayback(encryptHlsUrl)
		}
	}

	override fun handleMessage(msg: Message) {
		// REQUEST_ONAIRTIME is accepted with no effect; other message codes are ignored.
		when (msg.what) {
			AudioServiceBase.REQUEST_ONAIRTIME -> {
			}
		}
	}

	// 서비스 종료
	fun stopAudioService() {
		// The session is stopped and the service asks to stop before the process is killed, so
		// nothing after this call is expected to run.
		Logger.info(">>> stopAudioService()")
		getSessionCallback().onStop()
		stopSelf()
		try {
			Process.killProcess(Process.myPid())
			System.exit(0)
			throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
		}
		catch (e: Error) {
			Logger.error(e)
		}
	}

	/** The settings' quality switch: a live stream that plays starts again, as the home's quality choice does. */
	fun onQualityChanged() {
		// When paused, or in any mode other than on-air, a quality change has no effect.
		if (action == "ACTION_LISTENING_ONAIR" && requirePlayback().isPlaying) playOnair()
	}

	fun onFinishButton() {
		// Controllers are told to finish first. One second later COMMAND_FINISH_SERVICE goes
		// through onCommand to its registered handler.
		getSession().sendSessionEvent("SESSION_EVENT_FINISH_APP", null)
		handler.postDelayed({
			onCommand("COMMAND_FINISH_SERVICE", null, null)
		}, 1000)
	}

	override fun onChannelChanged(channel: String?) {
		// The channel argument is not used; the store's channel decides. Clearing songInfo makes
		// the next unforced comparison in updateNotification fail, and this refresh is forced
		// anyway.
		if ("GPOD" != BroadcastStateStore.getInstance().fmChannel) {
			songInfo = null
			updateNotification(true)
		}
	}

	fun getSongTitleFor(channel: String, playlist: ArrayList<PlaylistModel>?): String? {
		// The title comes from a copy of the playlist: the current pick song for RA07,
		// getSongTitle otherwise. A null or empty playlist, or a null title, falls back to the
		// store's channel title.
		if (!playlist.isNullOrEmpty()) {
			val playlistSync = ArrayList<PlaylistModel>()
			playlistSync.addAll(playlist)
			val songTitle = if (channel == "RA07") {
				PlaylistHelper.getCurrentPickSong(playlistSync)?.songTitle
			} else {
				getSongTitle(playlistSync)
			}
			if (songTitle != null) {
				return songTitle
			}
		}
		return BroadcastStateStore.getInstance().getFmChannelTitle(channel)
	}

	companion object {
		/**
		 * Each known channel maps to its stream URL. Any other value, including GPOD, gets RA01's
		 * URL.
		 */
		fun getStreamUrl(fmChannel: String): String {
			return when (fmChannel) {
				"RA01" -> "https://apis.broadcaster.example/play-api/1.0/gorealrastream/RA01?device=mobile"
				"RA02" -> "https://apis.broadcaster.example/play-api/1.0/gorealrastream/RA02?device=mobile"
				"RA03" -> "https://apis.broadcaster.example/play-api/1.0/gorealrastream/RA03?device=mobile"
				"RA07" -> "https://apis.broadcaster.example/play-api/1.0/gorealrastream/RA07?device=mobile"
				else -> "https://apis.broadcaster.example/play-api/1.0/gorealrastream/RA01?device=mobile"
			}
		}

		fun buildArtworkPair(onairModel: OnairModel): Pair<String, String> {
			// 이미지가 없으면 기본 이미지 사용
			val albumArtUri = onairModel.appImages?.miniThumb.takeIf { !it.isNullOrEmpty() } ?: "drawable://2131231339"
			val displayIconUri = onairModel.appImages?.dj.takeIf { !it.isNullOrEmpty() } ?: "drawable://2131231339"
			return Pair(albumArtUri, displayIconUri)
		}
	}

	override val isMutePlaybackEnabled : Boolean
		get() {
			// Muting is offered only when the playback is an AudioPlayback.
			return requirePlayback() is AudioPlayback
		}
}
