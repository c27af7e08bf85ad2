/*
 * Restores the audio volume after an ad error or after any player state change.
 */
package app.playback

import com.google.android.exoplayer2.ExoPlaybackException

import kr.co.raltalin.library.player.rev2.ZennetoService
import unnamed.AdPlayerListener

class PlaybackErrorHandler(val service: ZennetoService) : AdPlayerListener {
    /**
     * Both callbacks cast requirePlayback() to AudioPlayback, so any other playback type throws
     * ClassCastException.
     */
    override fun onAdError(error: ExoPlaybackException) {
        (service.requirePlayback() as AudioPlayback).recoverVolume()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        (service.requirePlayback() as AudioPlayback).recoverVolume()
    }
}
