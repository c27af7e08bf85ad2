/*
 * Receives the result of a Glide bitmap load for notification art and builds a notification
 * whether the load succeeds or fails. The constructor holds every argument that
 * createNotificationBuilder needs, so the notification reflects the state at request time rather
 * than at callback time. The finished Notification goes to the listener if one is set.
 */
package app.playback

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.bumptech.glide.request.target.SimpleTarget

class BitmapNotificationTarget(
    private val builder: PlaybackNotificationBuilder,
    private val playbackState: PlaybackStateCompat,
    private val mediaSessionToken: MediaSessionCompat.Token?,
    private val isPlaying: Boolean,
    private val metadata: MediaMetadataCompat?,
    private val listener: NotificationListener?
) : SimpleTarget<Bitmap>() {

    /**
     * Glide passes the error placeholder here, which buildNotificationAsync sets to the small-icon
     * resource. It becomes the large icon only if it is bitmap-backed; any other drawable type
     * gives null, and the notification is built with no large icon.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        val bitmap = when (errorDrawable) {
            is BitmapDrawable -> errorDrawable.bitmap
            else -> null
        }

        // Create notification with the appropriate bitmap and notify the listener
        val notificationBuilder = builder.createNotificationBuilder(
            playbackState,
            mediaSessionToken,
            isPlaying,
            metadata,
            bitmap
        )
        listener?.onGetNotification(notificationBuilder.build())
    }

    override fun onResourceReady(resource: Bitmap, transition: com.bumptech.glide.request.transition.Transition<in Bitmap>?) {
        // Create notification with the resource bitmap and notify the listener
        val notificationBuilder = builder.createNotificationBuilder(
            playbackState,
            mediaSessionToken,
            isPlaying,
            metadata,
            resource
        )
        // The large icon comes from the downloaded album art. The resource is used directly,
        // without a copy.
        listener?.onGetNotification(notificationBuilder.build())
    }
}
