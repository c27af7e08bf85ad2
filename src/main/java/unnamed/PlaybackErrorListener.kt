package unnamed

import com.google.android.exoplayer2.ExoPlaybackException

/**
 * Told by the ad player when an ad fails or changes state, so the service can restore the stream.
 */
interface PlaybackErrorListener {
    fun onAdError(error: ExoPlaybackException)

    fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)
}
