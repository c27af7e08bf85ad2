/*
 * Glide target for the case where buildNotificationAsync has no album-art URL and loads the
 * small-icon resource instead. Using the state captured at construction, it builds the
 * notification and passes it to the listener. The loaded Drawable becomes the large icon only when
 * it is a BitmapDrawable.
 */
package app.playback

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.bumptech.glide.request.target.SimpleTarget

class DrawableNotificationTarget(
    private val builder: PlaybackNotificationBuilder,
    private val playbackState: PlaybackStateCompat,
    private val mediaSessionToken: MediaSessionCompat.Token?,
    private val isPlaying: Boolean,
    private val metadata: MediaMetadataCompat?,
    private val listener: NotificationListener?
) : SimpleTarget<Drawable>() {

    /**
     * onLoadFailed is not overridden here, so if the icon fails to load, no notification is built
     * and the listener is never called.
     */
    override fun onResourceReady(resource: Drawable, transition: com.bumptech.glide.request.transition.Transition<in Drawable>?) {
        // Convert the Drawable resource to a Bitmap if possible
        val bitmap = (resource as? BitmapDrawable)?.bitmap

        // Create notification and notify the listener
        val notificationBuilder = builder.createNotificationBuilder(
            playbackState,
            mediaSessionToken,
            isPlaying,
            metadata,
            bitmap
        )
        listener?.onGetNotification(notificationBuilder.build())
    }
}
