/*
 * Builds media-style playback notifications for an AudioPlaybackService. Subclasses override the
 * open hooks for the channel, id, icon, cancel intent, content intent, actions and compact view.
 * buildNotificationAsync loads artwork with Glide into BitmapNotificationTarget or
 * DrawableNotificationTarget; these call createNotificationBuilder and hand the notification to a
 * NotificationListener. The three-argument getNotification builds one synchronously with no large
 * icon. Both paths apply setBuilderIntent before setBuilderActions. Creating the builder and
 * calling onDestroy each cancel all of the app's notifications.
 */
package app.playback

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.text.TextUtils
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.media.session.MediaButtonReceiver
import app.playlist.CompatUtil
import logging.Logger
import com.selrelix.zenneto.R
import com.bumptech.glide.Glide
import androidx.media.app.NotificationCompat.MediaStyle
import androidx.core.content.ContextCompat
import kr.co.raltalin.library.player.rev2.AudioPlaybackService

abstract class PlaybackNotificationBuilder(@JvmField protected val service: AudioPlaybackService) {

    companion object {
        /**
         * Returned by getNotificationId unless a subclass overrides it. cancel and notify take
         * their id explicitly.
         */
        const val DEFAULT_NOTIFICATION_ID = 3927
        /**
         * Default for getChannelId. On Oreo and later, createChannel creates this channel if the
         * system does not have it yet.
         */
        const val DEFAULT_CHANNEL_ID = "com.selrelix.zenneto.channel"

        fun isOreoOrLater(): Boolean {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
        }
    }

    private val notificationManager = NotificationManagerCompat.from(service.applicationContext)

    /**
     * Each PendingIntent sends a media-button broadcast carrying the given PlaybackStateCompat
     * action. The four actions are built once per builder and reused for every notification.
     * Because the initializers call service.getString, the builder can only be constructed once
     * the service has a base context.
     */
    protected var playAction = NotificationCompat.Action(
        R.drawable.nid_ic_notification_play,
        service.getString(R.string.nid_play),
        MediaButtonReceiver.buildMediaButtonPendingIntent(
            service,
            PlaybackStateCompat.ACTION_PLAY
        ))

    protected var pauseAction = NotificationCompat.Action(
        R.drawable.nid_ic_notification_pause,
        service.getString(R.string.nid_pause),
        MediaButtonReceiver.buildMediaButtonPendingIntent(
            service,
            PlaybackStateCompat.ACTION_PAUSE
        ))

    protected var nextAction = NotificationCompat.Action(
        R.drawable.nid_ic_notification_next,
        service.getString(R.string.nid_next),
        MediaButtonReceiver.buildMediaButtonPendingIntent(
            service,
            PlaybackStateCompat.ACTION_SKIP_TO_NEXT
        ))

    protected var previousAction = NotificationCompat.Action(
        R.drawable.nid_ic_notification_previous,
        service.getString(R.string.nid_previous),
        MediaButtonReceiver.buildMediaButtonPendingIntent(
            service,
            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
        ))

    /**
     * This runs after the property initializers. Constructing the builder therefore removes every
     * notification this app has posted, before any new one is built.
     */
    init {
        notificationManager.cancelAll()
    }

    fun cancel(notificationId: Int) {
        notificationManager.cancel(notificationId)
    }

    /**
     * The default of null means the MediaStyle cancel button, which both build paths enable, fires
     * no intent unless a subclass supplies one.
     */
    open fun getCancelPendingIntent(mediaMetadata: MediaMetadataCompat?): PendingIntent? {
        return null
    }

    open fun getChannelId(): String {
        return DEFAULT_CHANNEL_ID
    }

    /**
     * Resolved on every call. It is used both as the notification colour and as the channel light
     * colour.
     */
    open fun getChannelLightColor(): Int {
        return ContextCompat.getColor(getService(), R.color.gr_point_color)
    }

    open fun getChannelName(): String {
        return "Player"
    }

    open fun getNotificationId(): Int {
        return DEFAULT_NOTIFICATION_ID
    }

    open fun getNotificationSmallIconResId(): Int {
        return R.drawable.zenneto_notification
    }

    open fun isWatchingOnAir(mediaMetadata: MediaMetadataCompat?): Boolean {
        return false
    }

    open fun isOnAir(mediaMetadata: MediaMetadataCompat?): Boolean {
        return false
    }

    /**
     * Gates the previous and next buttons in setBuilderActions. The default of false leaves only
     * play/pause.
     */
    open fun isPlayingMp3(mediaMetadata: MediaMetadataCompat?): Boolean {
        return false
    }

    open fun setBuilderActions(
        builder: NotificationCompat.Builder,
        playbackState: PlaybackStateCompat,
        mediaSessionToken: MediaSessionCompat.Token?,
        isPlaying: Boolean,
        mediaMetadata: MediaMetadataCompat?
    ) {
        // Previous is added only when mp3 playback is reported and the state's action bitmask
        // contains ACTION_SKIP_TO_PREVIOUS. For example, actions of ACTION_PLAY or
        // ACTION_SKIP_TO_NEXT give play/pause and next, but no previous.
        if (isPlayingMp3(mediaMetadata) && playbackState.actions.and(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) != 0L) {
            builder.addAction(previousAction)
        }

        // Pause is shown while playing and play otherwise. The order of the addAction calls
        // (previous, play/pause, next) fixes the button indices that a compact view refers to.
        builder.addAction(if (isPlaying) pauseAction else playAction)

        if (isPlayingMp3(mediaMetadata) && playbackState.actions.and(PlaybackStateCompat.ACTION_SKIP_TO_NEXT) != 0L) {
            builder.addAction(nextAction)
        }
    }

    /**
     * The default sets no content intent, so tapping the notification body does nothing unless a
     * subclass adds one.
     */
    open fun setBuilderIntent(
        builder: NotificationCompat.Builder,
        playbackState: PlaybackStateCompat,
        mediaSessionToken: MediaSessionCompat.Token?,
        isPlaying: Boolean,
        mediaMetadata: MediaMetadataCompat?
    ) {
    }

    /**
     * The default leaves the compact view without chosen actions. Only createNotificationBuilder
     * calls this hook, not the synchronous getNotification.
     */
    open fun setCompactViewIndex(
        mediaMetadata: MediaMetadataCompat?,
        builder: NotificationCompat.Builder,
        mediaStyle: MediaStyle
    ) {
    }

    /**
     * The callers here invoke this only on Oreo and later, since NotificationChannel needs API 26.
     * Repeated calls find the existing channel and skip creation.
     */
    fun createChannel() {
        val channelId = getChannelId()
        val notificationChannel = notificationManager.getNotificationChannel(channelId)

        if (notificationChannel == null) {
            val channelName = getChannelName()
            CompatUtil.doNothing()
            val channel = CompatUtil.createLowImportanceChannel(channelId, channelName)
            val channelLightColor = getChannelLightColor()
            val description = null
            if (!TextUtils.isEmpty(description)) {
                CompatUtil.clearChannelDescription(channel)
            }
            CompatUtil.enableChannelLights(channel)
            channel.lightColor = channelLightColor
            CompatUtil.enableChannelVibration(channel)
            CompatUtil.queryBadge(channel)
            // The channel is registered with the system only here, when it did not exist yet.
            notificationManager.createNotificationChannel(channel)
            Logger.debug("     >> [노티피케이션] createChannel Create NotificationChannel <<")
        } else {
            val channelLightColor = getChannelLightColor()
            val description = null
            if (!TextUtils.isEmpty(description)) {
                CompatUtil.clearChannelDescription(notificationChannel)
            }
            CompatUtil.enableChannelLights(notificationChannel)
            notificationChannel.lightColor = channelLightColor
            CompatUtil.enableChannelVibration(notificationChannel)
            CompatUtil.queryBadge(notificationChannel)
            Logger.debug("     >> [노티피케이션!] createChannel NotificationChannel already had. Reuse <<")
        }
    }

    /**
     * Returns the builder rather than a Notification, so each Glide target calls build() itself.
     */
    fun createNotificationBuilder(
        playbackState: PlaybackStateCompat,
        mediaSessionToken: MediaSessionCompat.Token?,
        isPlaying: Boolean,
        mediaMetadata: MediaMetadataCompat?,
        bitmap: Bitmap?
    ): NotificationCompat.Builder {
        Logger.info(">>> createNotificationBuilder() title:${mediaMetadata?.description?.title})")
        val description = mediaMetadata?.description
        val channelId = getChannelId()
        val channelLightColor = getChannelLightColor()
        val notificationSmallIconResId = getNotificationSmallIconResId()
        // The session token ties the notification to the media session. The cancel button's intent
        // comes from getCancelPendingIntent.
        val mediaStyle = MediaStyle()
            .setMediaSession(mediaSessionToken)
            .setShowCancelButton(true)
            .setCancelButtonIntent(getCancelPendingIntent(mediaMetadata))

        // Below Oreo the builder is made without a channel id, since channels do not exist there.
        // On Oreo and later the channel id is required for the notification to be posted.
        val notificationBuilder: NotificationCompat.Builder =
            (if (isOreoOrLater()) {
                NotificationCompat.Builder(getService(), channelId)
            } else {
                NotificationCompat.Builder(getService())
            })
                .setStyle(mediaStyle)
                .setColor(channelLightColor)
                .setSmallIcon(notificationSmallIconResId)

        val str: CharSequence? = description?.title
        // The fixed fallback title is used only when the metadata, its description or its title is
        // null. An empty, non-null title is kept as it is.
        val mediaMetadataTitle = str ?: "Example Radio가 실행중입니다."

        // A null bitmap leaves the large icon empty. Public visibility shows the full content on
        // the lock screen.
        notificationBuilder.setContentTitle(mediaMetadataTitle)
            .setContentText(description?.subtitle)
            .setLargeIcon(bitmap)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        // The hooks run after the base fields are set, so overrides can replace the title, icon or
        // other fields.
        setBuilderIntent(notificationBuilder, playbackState, mediaSessionToken, isPlaying, mediaMetadata)
        setBuilderActions(notificationBuilder, playbackState, mediaSessionToken, isPlaying, mediaMetadata)
        setCompactViewIndex(mediaMetadata, notificationBuilder, mediaStyle)

        return notificationBuilder
    }

    /**
     * The result arrives through the listener, not as a return value. With a non-empty album-art
     * URI, the channel is created first on Oreo and the URL is loaded as a bitmap, with the small
     * icon as the error placeholder. Without a URI, the small icon itself is loaded as a Drawable,
     * and this branch makes no createChannel call.
     */
    fun buildNotificationAsync(
        playbackState: PlaybackStateCompat,
        mediaSessionToken: MediaSessionCompat.Token?,
        isPlaying: Boolean,
        mediaMetadata: MediaMetadataCompat?,
        notificationListener: NotificationListener?
    ) {
        Logger.info(">>> buildNotification() title:${mediaMetadata?.description?.title}")
        val url = mediaMetadata?.getString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI)
        val notificationSmallIconResId = getNotificationSmallIconResId()

        if (!TextUtils.isEmpty(url)) {
            if (isOreoOrLater()) {
                createChannel()
            }
            Glide.with(getService()).asBitmap().error(notificationSmallIconResId).load(url).into(
                BitmapNotificationTarget(
                    this,
                    playbackState,
                    mediaSessionToken,
                    isPlaying,
                    mediaMetadata,
                    notificationListener
                )
            )
        } else {
            Glide.with(getService()).load(notificationSmallIconResId).into(
                DrawableNotificationTarget(
                    this,
                    playbackState,
                    mediaSessionToken,
                    isPlaying,
                    mediaMetadata,
                    notificationListener
                )
            )
        }
    }

    fun getNotification(
        mediaMetadata: MediaMetadataCompat?,
        playbackState: PlaybackStateCompat,
        mediaSessionToken: MediaSessionCompat.Token?,
        notificationListener: NotificationListener?
    ) {
        // Only STATE_PLAYING counts as playing. STATE_BUFFERING, for example, gives false, so the
        // play button is shown.
        val isPlaying = playbackState.state == PlaybackStateCompat.STATE_PLAYING
        // This catches only exceptions thrown while the Glide request is being started. Failures
        // inside the later callbacks are not caught here.
        try {
            buildNotificationAsync(playbackState, mediaSessionToken, isPlaying, mediaMetadata, notificationListener)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds and returns the notification on the calling thread, with no large icon and no
     * setCompactViewIndex call. On Oreo and later it creates the channel first.
     */
    fun getNotification(
        mediaMetadata: MediaMetadataCompat?,
        playbackState: PlaybackStateCompat,
        mediaSessionToken: MediaSessionCompat.Token?
    ): Notification {
        val isPlaying = playbackState.state == PlaybackStateCompat.STATE_PLAYING
        if (isOreoOrLater()) {
            createChannel()
        }

        val description = mediaMetadata?.description
        val channelId = getChannelId()
        val channelLightColor = getChannelLightColor()
        val notificationSmallIconResId = getNotificationSmallIconResId()

        val notificationBuilder: NotificationCompat.Builder =
            (if (isOreoOrLater()) {
                NotificationCompat.Builder(getService(), channelId)
            } else {
                NotificationCompat.Builder(getService())
            }).setStyle(
                MediaStyle().setMediaSession(mediaSessionToken)
                    .setShowCancelButton(true)
                    .setCancelButtonIntent(getCancelPendingIntent(mediaMetadata))
            )
                .setColor(channelLightColor)
                .setSmallIcon(notificationSmallIconResId)

        val str: CharSequence? = description?.title
        val mediaMetadataTitle = str ?: "Example Radio가 실행중입니다."

        notificationBuilder.setContentTitle(mediaMetadataTitle)
            .setContentText(description?.subtitle)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)

        setBuilderIntent(notificationBuilder, playbackState, mediaSessionToken, isPlaying, mediaMetadata)
        setBuilderActions(notificationBuilder, playbackState, mediaSessionToken, isPlaying, mediaMetadata)

        return notificationBuilder.build()
    }

    fun getService(): AudioPlaybackService {
        return service
    }

    fun getNotificationManager(): NotificationManagerCompat {
        return notificationManager
    }

    /**
     * Lint's missing-permission warning is suppressed. This method does no permission check of its
     * own.
     */
    @SuppressLint("MissingPermission")
    fun notify(notificationId: Int, notification: Notification) {
        notificationManager.notify(notificationId, notification)
    }

    /**
     * Cancels every notification the app has posted, not only the one with getNotificationId().
     */
    fun onDestroy() {
        notificationManager.cancelAll()
    }
}
