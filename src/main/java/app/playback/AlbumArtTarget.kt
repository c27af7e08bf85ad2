package app.playback

import android.graphics.Bitmap
import app.radio.data.BroadcastStateStore
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import kr.co.raltalin.library.player.rev2.ZennetoService

/**
 * One instance is created per load request; the service keeps the latest in currentAlbumArtTarget.
 */
class AlbumArtTarget(
    val service: ZennetoService, // Service that receives the loaded album art
    val channel: String,          // Channel identifier
    val sourceUrl: String         // Image URL
) : SimpleTarget<Bitmap>() {

    /**
     * Loads finish asynchronously, so a result is applied only if this target is still current and
     * the channel has not changed since the request; stale images are dropped.
     */
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // 1. Validation: Ensure this callback belongs to the current context
        // compare the current target in Service with 'this' instance
        if (service.currentAlbumArtTarget == this && 
            BroadcastStateStore.getInstance().fmChannel == channel) {
            
            // 2. Update service state and media session
            service.albumArtBitmap = resource
            // The URL is stored with the bitmap so both always describe the same image.
            service.albumArtUri = sourceUrl
            service.updateMediaSessionWithBitmap(resource)
        }
    }
}
