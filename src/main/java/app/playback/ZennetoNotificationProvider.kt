/*
 * Builds the playback notification for the radio app on top of PlaybackNotificationBuilder. It
 * picks the buttons, the tap target and the compact layout from the genre and media id in the
 * current MediaMetadataCompat. The genre checks split playback into live radio audio, MP3 or
 * podcast playback, and on-air video. setBuilderActions adds actions in a fixed order, and
 * setCompactViewIndex picks indexes that depend on that order, so the two must change together.
 * Transport buttons fire media-button broadcasts through MediaButtonReceiver, while the close
 * button targets the package's own media-button receiver with a mute key event.
 */
package app.playback

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.KeyEvent

import androidx.core.app.NotificationCompat
import androidx.media.session.MediaButtonReceiver

import androidx.core.content.ContextCompat
import logging.Logger
import com.selrelix.zenneto.R
import androidx.media.app.NotificationCompat.MediaStyle
import app.playlist.AppStateUtils
import app.radio.data.BroadcastStateStore

import com.selrelix.zenneto.ui.activities.BoraAct
import com.selrelix.zenneto.ui.activities.BoraPortAct
import com.selrelix.zenneto.ui.activities.MainAct
import com.selrelix.zenneto.ui.activities.SimpleBoraAct
import com.selrelix.zenneto.ui.activities.SimpleModeAct

import kr.co.raltalin.library.player.rev2.AudioPlaybackService
import kr.co.raltalin.library.player.rev2.ZennetoService

/**
 * 라디오 앱 전용 Notification 구현체
 *
 * 라이브 라디오, MP3 재생, 온에어 영상 시청 시 작동 방식이 다름
 *
 * @param service [AudioPlaybackService]
 */
class ZennetoNotificationProvider(
    service: AudioPlaybackService
) : PlaybackNotificationBuilder(service) {
    /**
     * The four transport actions are built once, when the provider is constructed, and are reused
     * on every rebuild. Each one fires a media-button broadcast that carries the matching
     * PlaybackStateCompat action.
     */
    init {
        // Play/Pause
        playAction = NotificationCompat.Action(
            R.drawable.com_selrelix_zenneto_code_mobile_ic_notification_play,
            service.getString(R.string.access_notification_bar_play),
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                service,
                PlaybackStateCompat.ACTION_PLAY
            )
        )

        pauseAction = NotificationCompat.Action(
            R.drawable.com_selrelix_zenneto_code_mobile_ic_notification_pause,
            service.getString(R.string.access_notification_bar_pause),
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                service,
                PlaybackStateCompat.ACTION_PAUSE
            )
        )

        previousAction = NotificationCompat.Action(
            R.drawable.com_selrelix_zenneto_code_mobile_ic_notification_previous,
            service.getString(R.string.access_notification_bar_plause),
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                service,
                PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
            )
        )

        nextAction = NotificationCompat.Action(
            R.drawable.com_selrelix_zenneto_code_mobile_ic_notification_next,
            service.getString(R.string.access_notification_bar_next),
            MediaButtonReceiver.buildMediaButtonPendingIntent(
                service,
                PlaybackStateCompat.ACTION_SKIP_TO_NEXT
            )
        )
    }

    /**
     * Returns a builder with only a color, a small icon and the app channel title set, and no
     * actions, content intent or media style, so callers add what they need.
     */
    fun buildIntroNotification(): NotificationCompat.Builder {
        // createChannel runs before the builder is given the channel id below, so that the id
        // refers to an existing channel on Android O and later.
        if (isOreoOrLater()) createChannel()

        val notificationColor = getChannelLightColor()
        val notificationSmallIconId = getNotificationSmallIconResId()

        return (if (isOreoOrLater()) {
            NotificationCompat.Builder(service, getChannelId())
        } else {
            // Before Android O a builder takes no channel id.
            NotificationCompat.Builder(service)
        }).setColor(notificationColor)
            .setSmallIcon(notificationSmallIconId)
            .setContentTitle(service.getString(R.string.channel_name))
    }

    /**
     * Resolves the package's single media-button receiver, wraps a KEYCODE_MUTE key-down event in
     * a broadcast to it, and adds the close action only when that pending intent could be built.
     */
    fun addMediaButtonAction(builder: NotificationCompat.Builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return
        }

        var pendingIntent: PendingIntent? = null
        val context = service
        // This is null when zero receivers or several receivers match, and then no close button is
        // added.
        val componentName = getMediaButtonReceiverComponent(context)

        if (componentName != null) {
            val intent = Intent(Intent.ACTION_MEDIA_BUTTON)
            intent.component = componentName
            intent.putExtra(
                Intent.EXTRA_KEY_EVENT,
                KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MUTE)
            )

            // KEYCODE_MUTE also serves as the request code. The immutable flag keeps the key event
            // fixed.
            pendingIntent = PendingIntent.getBroadcast(
                context, KeyEvent.KEYCODE_MUTE, intent, PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            Logger.warning("The component name of media button receiver should be provided.")
        }

        if (pendingIntent != null) {
            val action = NotificationCompat.Action(
                R.drawable.com_selrelix_zenneto_code_mobile_ic_notification_close,
                service.getString(R.string.access_notification_bar_close),
                pendingIntent
            )

            builder.addAction(action)
        }
    }

    /**
     * Queries only this package's receivers for ACTION_MEDIA_BUTTON. Exactly one match gives its
     * component. Two or more log a warning and return null. Zero returns null without a log here,
     * and the caller then logs its own warning.
     */
    private fun getMediaButtonReceiverComponent(context: Context): ComponentName? {
        val mediaButtonIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
        mediaButtonIntent.setPackage(context.packageName)
        val resolveInfoList = context.packageManager.queryBroadcastReceivers(mediaButtonIntent, 0)

        return if (resolveInfoList.size == 1) {
            val resolveInfo = resolveInfoList[0]
            ComponentName(
                resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name
            )
        } else {
            if (resolveInfoList.size > 1) {
                Logger.warning(
                    "More than one BroadcastReceiver " + "that handles "
                            + Intent.ACTION_MEDIA_BUTTON + " was found, returning null."
                )
            }
            null
        }
    }

    /**
     * Ignores the metadata and broadcasts a bare "APP_KILL" action, with the notification id as
     * the request code. The intent names no component or package.
     */
    override fun getCancelPendingIntent(mediaDescription: MediaMetadataCompat?): PendingIntent {
        return PendingIntent.getBroadcast(
            service, getNotificationId(), Intent("APP_KILL"), PendingIntent.FLAG_IMMUTABLE
        )
    }

    override fun getChannelLightColor(): Int {
        return ContextCompat.getColor(service, R.color.gui_color_tertiary)
    }

    override fun getNotificationSmallIconResId(): Int {
        return R.drawable.com_selrelix_zenneto_code_mobile_ic_notification
    }

    /**
     * True for "GENRE_ONAIR" and, through isWatchingOnAir, also for "GENRE_ONAIR_VIDEO". Null
     * metadata or a missing genre gives false. Unlike isOnAirGenre, this check also counts video.
     */
    override fun isOnAir(metadata: MediaMetadataCompat?): Boolean {
        val genre = metadata?.getString(MediaMetadataCompat.METADATA_KEY_GENRE)

        return (genre != null && genre == "GENRE_ONAIR") || isWatchingOnAir(metadata)
    }

    /**
     * Both "GENRE_MP3" and "GENRE_MP3_PODCAST" count, and null metadata gives false.
     */
    override fun isPlayingMp3(metadata: MediaMetadataCompat?): Boolean {
        val genre = metadata?.getString(MediaMetadataCompat.METADATA_KEY_GENRE)

        return (genre != null && genre == "GENRE_MP3") || (genre != null && genre == "GENRE_MP3_PODCAST")
    }

    override fun isWatchingOnAir(metadata: MediaMetadataCompat?): Boolean {
        val genre = metadata?.getString(MediaMetadataCompat.METADATA_KEY_GENRE)

        return genre != null && genre == "GENRE_ONAIR_VIDEO"
    }

    /**
     * 상황에 따라 Notification에 표시할 Action 설정
     *
     * CLOSE 버튼은 Android 13 미만에서 항상 포함
     *
     * MP3 재생의 경우 이전, 재생/일시정지, 다음, CLOSE 버튼 추가
     */
    override fun setBuilderActions(
        builder: NotificationCompat.Builder,
        stateCompat: PlaybackStateCompat,
        token: MediaSessionCompat.Token?,
        nowPlaying: Boolean,
        metadata: MediaMetadataCompat?
    ) {
        // Traced order below Android 13: live audio with RA01 gives rewind, play/pause, forward,
        // close (indexes 0 to 3). Live audio with an unlisted id gives play/pause, close. MP3
        // gives previous, play/pause, next, close. Any other genre gives only close. Video returns
        // here, so it never gets transport buttons.
        if (isWatchingOnAir(metadata)) {
            // Radio On Air 영상의 경우엔 닫기 버튼만 제공함.
            addMediaButtonAction(builder)
            return
        }
        // 라디오 청취 중
        if (isOnAirGenre(metadata)) {
            // Any media id outside RA01, RA02, RA03 and RA07 yields null, so no rewind button is
            // added. Play/pause then moves to index 0, which setCompactViewIndex relies on.
            val rewindActionTitle: String? =
                when (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                    "RA01" -> {
                        service.getString(R.string.access_notification_bar_rewind_ra01)
                    }

                    "RA02" -> {
                        service.getString(R.string.access_notification_bar_rewind_ra02)
                    }

                    "RA03" -> {
                        service.getString(R.string.access_notification_bar_rewind_ra03)
                    }

                    "RA07" -> {
                        service.getString(R.string.access_notification_bar_rewind_ra07)
                    }

                    else -> {
                        null
                    }
                }
            // 이전 방향 버튼을 노출한다.
            if (rewindActionTitle != null) {
                // The rewind button fires the skip-to-previous media button, not a separate
                // action.
                builder.addAction(
                    NotificationCompat.Action(
                        R.drawable.com_selrelix_zenneto_code_mobile_rewind,
                        rewindActionTitle,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(
                            service,
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        )
                    )
                )
            }
        }
        // 이전 버튼 노출(MP3 만)
        if (isPlayingMp3(metadata)) {
            builder.addAction(previousAction)
        }
        // Play/Pause 버튼 노출
        if (isOnAirGenre(metadata) || isPlayingMp3(metadata)) {
            // While playing, the pause action is shown. Otherwise the play action is shown.
            builder.addAction(if (nowPlaying) pauseAction else playAction)
        }
        // 다음 버튼 노출(MP3 만)
        if (isPlayingMp3(metadata)) {
            builder.addAction(nextAction)
        }
        // 라디오 청취 중
        if (isOnAirGenre(metadata)) {
            // Forward labels swap pairs: RA01 uses the ra03 string, RA03 uses ra01, RA02 uses ra07
            // and RA07 uses ra02. The id set matches the rewind block, so both directional buttons
            // appear or neither does.
            val forwardActionTitle: String? =
                when (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)) {
                    "RA01" -> {
                        service.getString(R.string.access_notification_bar_rewind_ra03)
                    }

                    "RA02" -> {
                        service.getString(R.string.access_notification_bar_rewind_ra07)
                    }

                    "RA03" -> {
                        service.getString(R.string.access_notification_bar_rewind_ra01)
                    }

                    "RA07" -> {
                        service.getString(R.string.access_notification_bar_rewind_ra02)
                    }

                    else -> {
                        null
                    }
                }
            // 다음 방향 버튼을 노출한다.
            if (forwardActionTitle != null) {
                // The forward button fires the skip-to-next media button.
                builder.addAction(
                    NotificationCompat.Action(
                        R.drawable.com_selrelix_zenneto_code_mobile_forward,
                        forwardActionTitle,
                        MediaButtonReceiver.buildMediaButtonPendingIntent(
                            service,
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                        )
                    )
                )
            }
        }
        // Close 버튼 노출
        addMediaButtonAction(builder = builder)
    }

    /**
     * 상황에 따라 Notification 클릭 시 수행할 동작 설정
     *
     * 보라 표시 여부에 따라 BoraAct, BoraPortAct 또는 MainAct 를 연다
     */
    @SuppressLint("WrongConstant")
    override fun setBuilderIntent(
        builder: NotificationCompat.Builder,
        stateCompat: PlaybackStateCompat,
        token: MediaSessionCompat.Token?,
        nowPlaying: Boolean,
        metadata: MediaMetadataCompat?
    ) {
        // A service that is not a ZennetoService gives a null action, which takes the
        // single-top-only branch below.
        val action = (service as? ZennetoService)?.action

        // 접근성(터치 탐색) 모드
        val intentClassName = if (AppStateUtils.isTouchExplorationEnabled(service.applicationContext)) {
            // In touch-exploration mode the target depends only on whether bora is showing, and
            // viewPlayType is not consulted.
            if (BroadcastStateStore.getInstance().isShowingBora) {
                SimpleBoraAct::class.java
            } else {
                SimpleModeAct::class.java
            }
        }
        // 일반모드
        else {
            if (BroadcastStateStore.getInstance().isShowingBora) {
                val viewPlayType =
                    BroadcastStateStore.getInstance().getCurrentOnairInfo()?.viewRadio?.viewPlayType

                // A viewPlayType of "v" or "V" opens BoraPortAct. A null on-air info, a null
                // viewRadio or any other value falls through to BoraAct.
                if (viewPlayType == "v") {
                    BoraPortAct::class.java
                } else if (BroadcastStateStore.getInstance().getCurrentOnairInfo()?.viewRadio?.viewPlayType == "V") {
                    BoraPortAct::class.java
                } else {
                    BoraAct::class.java
                }
            } else {
                MainAct::class.java
            }
        }

        val intent = Intent(service, intentClassName)

        // For example, "ACTION_LISTENING_MP3" gets only SINGLE_TOP, while any other non-null
        // action string also adds CLEAR_TOP, which removes activities above an existing instance
        // of the target.
        intent.flags = when (action) {
            null,
            "ACTION_LISTENING_MP3",
            "ACTION_WATCHING_ONAIR_VIDEO" -> Intent.FLAG_ACTIVITY_SINGLE_TOP

            else -> Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        // The notification id is the request code, and the intent is immutable.
        val notificationSelectPendingIntent =
            PendingIntent.getActivity(
                service, getNotificationId(), intent, PendingIntent.FLAG_IMMUTABLE
            )

        builder.setContentIntent(notificationSelectPendingIntent)

    }

    /**
     * Compact indexes point into the action order built by setBuilderActions, and index 3 (close)
     * is never included. Live audio with an unlisted id has play/pause at 0. A listed id or MP3
     * shows 0, 1 and 2: rewind, play/pause, forward or previous, play/pause, next. Video and other
     * genres get no compact indexes.
     */
    override fun setCompactViewIndex(
        metadata: MediaMetadataCompat?,
        builder: NotificationCompat.Builder,
        mediaStyle: MediaStyle
    ) {
        // A null media id also counts as not in the list, so it takes the single-button branch.
        if (isOnAirGenre(metadata) &&
            metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) !in listOf("RA01", "RA02", "RA03", "RA07")
        ) {
            // Only the play/pause button is shown in the compact view
            mediaStyle.setShowActionsInCompactView(0)
        } else if (isOnAirGenre(metadata) || isPlayingMp3(metadata)) {
            // 앞의 세 버튼을 축소 화면에 표시
            mediaStyle.setShowActionsInCompactView(0, 1, 2)
        } else if (isWatchingOnAir(metadata)) {
            // Watching On Air 모드인 경우
            return
        }
    }

    companion object {
        @JvmStatic
        fun isOnAirGenre(metadata: MediaMetadataCompat?): Boolean {
            val genre = metadata?.getString(MediaMetadataCompat.METADATA_KEY_GENRE)

            return genre != null && genre == "GENRE_ONAIR"
        }
    }
}
