/*
 * A base audio playback service that connects system events to playback. onCreate registers
 * broadcast receivers and a call-state listener, onDestroy removes them, and broadcasts and
 * call-state changes are passed to abstract hooks that subclasses implement. Audio focus callbacks
 * start, pause or stop playback, and the current action decides how a focus loss is handled. The
 * shared `action` field also chooses which of the two MediaInfo holders (MP3 or radio) the
 * metadata getters and setters read and write. The class also has helpers that compare event
 * lists, save the podcast position on destroy and pick the current song title from a playlist.
 */
package kr.co.raltalin.library.player.rev2

import android.Manifest
import android.annotation.SuppressLint
import android.app.Service
import android.bluetooth.BluetoothHeadset
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import logging.Logger
import app.playback.AudioPlayback
import app.playback.CommandHandler
import app.playback.MediaInfo
import app.playback.PlayerMessageHandler
import app.playlist.CompatUtil
import app.playlist.NetworkUtil
import app.podcast2.getAppViewModel
import app.radio.data.BroadcastStateStore
import com.selrelix.zenneto.models.home.Event
import com.selrelix.zenneto.models.home.PlaylistModel
import java.util.Calendar
import java.util.TimeZone

abstract class AudioServiceBase : AudioPlaybackService() {

    /**
     * Set to true in onStartCommand and to false in onDestroy, so it shows whether a start command
     * has run during this service instance's life.
     */
    var isRunning = false
    var showNoti = false


    // 마지막으로 보고된 상태
    var playerState = PlaybackStateCompat.STATE_STOPPED
    var songInfo: String? = null
    var curChannelTitle: String? = null
    var interactionTimestamp: Long = 0

    companion object {
        val ONAIR_TYPE_AUDIO = 0
        val ONAIR_TYPE_VIDEO = 1
        val ONAIR_TYPE_VIDEO_PORT = 2

        val REQUEST_ONAIRTIME = 2001
    }


    // 최근 수신한 Intent 액션. ACTION_LISTENING_MP3 이면 MP3 정보를, 그 외에는 라디오 정보를 사용한다.
    var action: String? = null

    // 출처별 미디어 정보: 라디오용과 MP3용.
    val radioMetadata = MediaInfo()
    val mp3Metadata = MediaInfo()

    /**
     * One instance is kept so that onDestroy can pass the same object to listen() with LISTEN_NONE
     * and unregister it.
     */
    val phoneStateCallback = PhoneStateCallback()
    var receiver: ActionReceiver? = null
    /**
     * Set only after listen() succeeds, so a call skipped for missing permission or one that threw
     * can be retried later.
     */
    var phoneListenerRegistered = false

    /**
     * Bound to the main looper, so the messages it handles run on the main thread.
     */
    @JvmField val handler: PlayerMessageHandler = PlayerMessageHandler(this, Looper.getMainLooper())
    /**
     * Keyed by command string. Registering an existing command replaces its handler, and
     * LinkedHashMap keeps that key at its first insertion position.
     */
    val commandHandlers = LinkedHashMap<String, CommandHandler>()

    fun registerCommand(command: String, handler: CommandHandler) {
        commandHandlers[command] = handler
    }

    /**
     * The default does nothing; subclasses override it to react to handler messages.
     */
    open fun handleMessage(msg: Message) {
    }

    /**
     * Returns early once registered. A denied permission is only logged and leaves the flag false;
     * exceptions are caught and logged, not rethrown.
     */
    fun registerPhoneStateListener() {
        if (phoneListenerRegistered) {
            Logger.debug("     >> [라디오서비스] PhoneStateListener already registered, skipping <<")
            return
        }
        try {
            if ( checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                tm.listen(phoneStateCallback, PhoneStateListener.LISTEN_CALL_STATE)
                phoneListenerRegistered = true
                Logger.debug("     >> [라디오서비스] PhoneStateListener registered successfully <<")
            } else {
                Logger.warning("     >> [라디오서비스] READ_PHONE_STATE permission not granted, skipping PhoneStateListener registration <<")
            }
        } catch (e: SecurityException) {
            Logger.error("     >> [라디오서비스] SecurityException when registering PhoneStateListener: ${e.message} <<")
        } catch (e: Exception) {
            Logger.error("     >> [라디오서비스] Exception when registering PhoneStateListener: ${e.message} <<")
        }
    }

    /**
     * Builds two filters, one for system audio events and one for the app's finished and alarm
     * actions. Any exception during registration is only logged, and the phone listener is
     * registered afterwards either way.
     */
    override fun onCreate() {
        super.onCreate()
        receiver = ActionReceiver()
        try {
            val filter = IntentFilter().apply {
                addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
                addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
            }
            val appFilter = IntentFilter().apply {
                addAction("com.selrelix.zenneto.zenneto_finished")
                addAction("com.selrelix.zenneto.zenneto_alarm")
            }
            // The system broadcasts (noisy audio, headset) come from outside the app, so from O
            // they are registered through CompatUtil, which system broadcasts still reach.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                CompatUtil.registerNotExportedReceiver(this, receiver, filter)
            } else {
                registerReceiver(receiver, filter)
            }
            // From Tiramisu on, the app's own actions are registered with RECEIVER_NOT_EXPORTED,
            // so only broadcasts from this app reach the receiver. Earlier versions use the plain
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, appFilter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(receiver, appFilter)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        registerPhoneStateListener()
    }

    override fun onDestroy() {
        // Passing true is the only path that records the podcast position; it runs before the
        // base service releases the player, while its position and duration can still be read.
        updatePodCastRecentPlay(true)
        super.onDestroy()
        isRunning = false
        BroadcastStateStore.getInstance().close()

        try {
            // The try/catch is needed because unregistering a receiver that was never registered
            // throws, which happens when registration failed in onCreate.
            receiver?.let { unregisterReceiver(it) }
        } catch (e: Exception) {
            Logger.error(e)
        }
        val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // The listener is cleared with LISTEN_NONE even when it was never registered.
        tm.listen(phoneStateCallback, PhoneStateListener.LISTEN_NONE)

        Logger.debug("     >> [오디오서비스!] onDestroy MediaSession released <<")
    }


    /**
     * The start id is stored before the base class handles the intent. START_STICKY asks the
     * system to recreate the service if it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.debug("     >> [앱오디오서비스!] onStartCommand flag: $flags, startId, $startId <<")
        isRunning = true
        BroadcastStateStore.getInstance().serviceId = startId
        super.onStartCommand(intent, flags, startId)
        return Service.START_STICKY
    }


    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Passing true also removes the notification; stopSelf then ends the service when the
        // app's task is removed.
        stopForeground(true)
        stopSelf()

        Logger.debug("     >> [오디오서비스!] onTaskRemoved Stop AudioService itself <<")
    }


    fun sendSessionEvent(event: String, extras: Bundle?) {
        getSession().sendSessionEvent(event, extras)
    }

    open fun startPlayback() {
        Logger.debug("     >> [라디오서비스] onAudioFocusGained - starting playback <<")
        onPlayRequested()
    }

    /**
     * Gaining focus always goes through startPlayback. A permanent loss pauses and gives up focus
     * only in MP3 mode; any other action, including a null one, fully stops through the session
     * callback.
     */
    override fun onAudioFocus(focus: Boolean) {
        Logger.info(">>> [라디오서비스] onAudioFocus focus: $focus")
        if (focus) {
            startPlayback()
        } else {
            Logger.debug("     >> [라디오서비스] onAudioFocusLost - stopping playback <<")

            val mode = action ?: ""
            if (mode == "ACTION_LISTENING_MP3") {
                onPause()
                abandonAudioFocus()
            } else {
                getSessionCallback().onStop()
            }
        }

    }

    open fun resumePlayback() {
        Logger.debug("     >> [라디오서비스] onAudioFocusTransientGained - resuming playback <<")
        // A transient regain resumes through the session callback's onPlay, not through
        // onPlayRequested as a full focus gain does.
        getSessionCallback().onPlay()
    }

    open fun pausePlayback() {
        requirePlayback().pause()
    }

    override fun onAudioFocusTransient(transientFocus: Boolean) {
        Logger.info(">>> [라디오서비스] onAudioFocusTransient transient: $transientFocus")
        if (transientFocus) {
            resumePlayback()
        } else {
            // 일시적 손실 - 일시정지만 (포커스는 여전히 가지고 있음)
            Logger.debug("     >> [라디오서비스] onAudioFocusTransientLost - pausing playback <<")
            pausePlayback()
        }
    }

    abstract fun onReceiveBroadcastEvent(context: Context?, intent: Intent?)

    /**
     * When isShowingBora is set, this returns a minimal state built only from isPlayingBora, with
     * position 0 and speed 0. Otherwise it returns the player's own state, which needs the
     * playback to be an AudioPlayback.
     */
    fun buildPlaybackState(gData: BroadcastStateStore): PlaybackStateCompat {
        if (gData.isShowingBora) {
            return PlaybackStateCompat.Builder()
                .setState(
                    if (gData.isPlayingBora) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_STOPPED,
                    0L, 0f
                )
                .build()
        }
        return (requirePlayback() as AudioPlayback).getState()
    }

    /**
     * Returns true at the first difference found. Null and empty lists count as equal: (null, [])
     * gives false, while (null, [e]) gives true. Lists of the same size are then compared item by
     * item on isActive, title, eventLink and validChannels.
     */
    open fun isDifferent(oldList: List<Event>?, newList: List<Event>?): Boolean {

        if ((oldList == null || oldList.isEmpty()) && (newList == null || newList.isEmpty())) {
            return false
        } else if (oldList != null && oldList.isNotEmpty() && (newList == null || newList.isEmpty())) {
            return true
        } else if ((oldList == null || oldList.isEmpty()) && newList != null && newList.isNotEmpty()) {
            return true
        }

        if (oldList?.size != newList?.size) return true

        if (oldList != null && newList != null) {
            for (index in oldList.indices) {
                if (oldList[index].isActive != newList[index].isActive) {
                    return true
                }
                if (oldList[index].title != newList[index].title) {
                    return true
                }
                if (oldList[index].eventLink != newList[index].eventLink) {
                    return true
                }

                if (oldList[index].validChannels?.size != newList[index].validChannels?.size) {
                    return true
                }

                // Channel lists are compared element by element with equals across every index. A
                // null list differs from any non-null list, and two null lists count as equal.
                for (innerIndex in oldList.indices) {
                    val oldChannels = oldList[innerIndex].validChannels
                    val newChannels = newList[innerIndex].validChannels

                    if (oldChannels != null && newChannels != null) {
                        if (oldChannels.size != newChannels.size) {
                            return true
                        }
                        for (channelIndex in oldChannels.indices) {
                            if (oldChannels[channelIndex] != newChannels[channelIndex]) {
                                return true
                            }
                        }
                    } else if (oldChannels != null || newChannels != null) {
                        return true
                    }
                }
            }
        }

        return false

    }

    /**
     * 현재 액션에 맞는 출처(MP3 / 라디오)의 미디어 URI 를 갱신한다.
     */
    fun updateMediaUri(mediaUri: String?) {

        // Only the exact string "ACTION_LISTENING_MP3" selects the MP3 holder. A null or any other
        // action writes to the radio holder.
        val mode = action ?: ""
        if (mode == "ACTION_LISTENING_MP3") mp3Metadata.mediaUri = mediaUri
        else radioMetadata.mediaUri = mediaUri
    }

    /**
     * Bundle 의 메타데이터로 현재 액션에 맞는 출처(MP3 / 라디오)의 정보를 갱신한다.
     */
    fun updateMetadata(meta: Bundle?) {

                // All five fields are overwritten, so a null Bundle or a missing key sets that
                // field to null in the chosen holder. The other holder is left unchanged.
                val mode = action ?: ""

                val mediaId = meta?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
                if (mode == "ACTION_LISTENING_MP3") mp3Metadata.mediaId = mediaId
                else radioMetadata.mediaId = mediaId

                val genre = meta?.getString(MediaMetadataCompat.METADATA_KEY_GENRE)
                if (mode == "ACTION_LISTENING_MP3") mp3Metadata.genre = genre
                else radioMetadata.genre = genre

                val albumArtUri = meta?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
                if (mode == "ACTION_LISTENING_MP3") mp3Metadata.albumArtUri = albumArtUri
                else radioMetadata.albumArtUri = albumArtUri

                val programTitle = meta?.getString(MediaMetadataCompat.METADATA_KEY_TITLE)
                if (mode == "ACTION_LISTENING_MP3") mp3Metadata.programTitle = programTitle
                else radioMetadata.programTitle = programTitle

                val artistText = meta?.getString(MediaMetadataCompat.METADATA_KEY_ARTIST)
                if (mode == "ACTION_LISTENING_MP3") mp3Metadata.artist = artistText
                else radioMetadata.artist = artistText


    }

    /**
     * 팟캐스트 재생 위치를 최근 재생 기록에 저장한다.
     * destroy 가 false 이면 아무것도 하지 않는다.
     */
    fun updatePodCastRecentPlay(destroy: Boolean = false) {

        if (destroy) {
            // Saves only when the session's media id matches the episode held in
            // BroadcastStateStore, so a position is never stored against a different episode.
            val mediaId = metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)
            if (mediaId.isNullOrEmpty()) {
                Logger.warning("### updatePodCastRecentPlay: episodeId is null or empty")
                return
            }
            val epiModel = BroadcastStateStore.getInstance().podCastEpisodeItem
            if (epiModel?.episodeId != mediaId) {
                Logger.warning("### updatePodCastRecentPlay: episodeId mismatch! mPreparedMedia: $mediaId, GData: ${epiModel?.episodeId}")
                return
            }
            if (epiModel != null) {
                val duration = requirePlayback().duration
                var currentPosition = requirePlayback().currentPosition

                // duration 이 음수면 기록하지 않고, 끝부분(1초 이내)이면 처음 위치로 기록한다.
                val durationEnd = duration
                // Example: with duration 60000 ms and position 59500, the check 59500 >= 59000
                // holds, so 0 is saved. A position of 30000 is saved as it is. A negative duration
                // sets -1, which the check below skips.
                if (duration < 0) {
                    currentPosition = -1
                } else if (currentPosition >= durationEnd - 1000) {
                    currentPosition = 0
                }
                if (currentPosition >= 0) {

                    Logger.info("### updatePodCastRecentPlay: episodeId=$mediaId, position=$currentPosition, duration=$durationEnd")
                    // getAppViewModel may return null, and then nothing is saved.
                    val viewModel = getAppViewModel(application)
                    viewModel?.updateRecentPlay(epiModel, currentPosition, durationEnd)

                }
            }
        }
    }

    /**
     * 현재 액션에 맞는 출처(MP3 / 라디오)의 앨범아트 URI.
     */
    fun getAlbumArtUri() : String? {
        val mode = action ?: ""
        return if (mode == "ACTION_LISTENING_MP3") mp3Metadata.albumArtUri else radioMetadata.albumArtUri
    }

    /**
     * 현재 액션에 맞는 출처(MP3 / 라디오)의 미디어 URI.
     */
     fun getMediaUri() : String? {
        val mode = action ?: ""
        return if (mode == "ACTION_LISTENING_MP3") mp3Metadata.mediaUri else radioMetadata.mediaUri
    }

    /**
     * Looks only at the last playlist entry. Both times must be 14-character yyyyMMddHHmmss
     * strings; a null time becomes "null" through string concatenation and fails the length check.
     * "songTitle-displayName" is returned only during the 10 minutes after startTime, in
     * Asia/Seoul time. endTime is checked only for its length.
     */
    open fun getSongTitle(list: java.util.ArrayList<PlaylistModel>?): String? {

        if (list == null || list.size == 0) return null
        val ist = list[list.size - 1]
        val startTime = "" + ist.startTime
        val endTime = "" + ist.endTime

        try {

            if (NetworkUtil.isNotEmpty(startTime) == false || NetworkUtil.isNotEmpty(
                    endTime
                ) == false
            ) {
                return null
            }

            if (startTime.length != 14 || endTime.length != 14) {
                return null
            }

            val start_year = startTime.substring(0, 4) // 2017
            val start_month = startTime.substring(4, 6) // 06
            val start_day = startTime.substring(6, 8) // 01
            val start_hour = startTime.substring(8, 10) // 23
            val start_minute = startTime.substring(10, 12) // 59
            val start_second = startTime.substring(12, 14) // 30

            val startCal = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))
            startCal.set(Calendar.YEAR, start_year.toInt())
            startCal.set(Calendar.MONTH, start_month.toInt() - 1) // 캘린더 MONTH 는 0부터 시작
            startCal.set(Calendar.DAY_OF_MONTH, start_day.toInt())
            startCal.set(Calendar.HOUR_OF_DAY, start_hour.toInt())
            startCal.set(Calendar.MINUTE, start_minute.toInt())
            startCal.set(Calendar.SECOND, start_second.toInt())

            // 10분.
            val endCal = startCal.clone() as Calendar
            // Example: start 20170601235930 gives a window from 23:59:30 to 00:09:30 the next day,
            // because add rolls the day over.
            endCal.add(Calendar.MINUTE, 10)

            val now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"))

            val startTimestamp = startCal.timeInMillis
            val endTimestamp = endCal.timeInMillis
            val nowTimestamp = now.timeInMillis

            // The end is exclusive, so at exactly start plus 10 minutes the result is null.
            return if (nowTimestamp >= startTimestamp && nowTimestamp < endTimestamp) {
                ist.songTitle + "-" + ist.displayName
            } else null

        } catch (e: Exception) {
            // A non-numeric field makes toInt throw NumberFormatException. The exception lands
            // here, and the method returns null.
            e.printStackTrace()
        }
        return null
    }


    inner class PhoneStateCallback : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            // Passes every call-state change to the abstract onCallStateChanged, so subclasses
            // decide how calls affect playback.
            this@AudioServiceBase.onCallStateChanged(state, phoneNumber)
        }
    }

    inner class ActionReceiver : BroadcastReceiver() {

        @SuppressLint("MissingPermission")
        override fun onReceive(ctx: Context?, intent: Intent?) {
            // This local value shadows the service's action field and is used only for the log
            // line. The service field is not updated here.
            val action = intent?.action ?: "Unknown action"
            Logger.debug("     ++ [앱오디오서비스!] onReceive intent.action: $action")


            this@AudioServiceBase.onReceiveBroadcastEvent(ctx, intent)
        }
    }


    abstract fun onCallStateChanged(state: Int, incomingNumber: String?)

}
