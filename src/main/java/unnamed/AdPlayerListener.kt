package unnamed

import com.google.android.exoplayer2.ExoPlaybackException

/**
 * Told when the ad player fails or changes state, so the service can bring its own playback back.
 */
interface AdPlayerListener {
    fun onAdError(error: ExoPlaybackException)

    fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)
}
