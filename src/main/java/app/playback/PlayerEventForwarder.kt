/*
 * Relays ExoPlayer player events to the playback service. Loading, error, state and
 * position-discontinuity callbacks pass their arguments straight to same-named service methods,
 * while track changes are dropped.
 */
package app.playback

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import kr.co.raltalin.library.player.rev2.AudioPlaybackService

class PlayerEventForwarder(val playerAdapter: AudioPlaybackService) : Player.EventListener {
    override fun onLoadingChanged(isLoading: Boolean) {
        playerAdapter.onLoadingChanged(isLoading)
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        playerAdapter.onPlayerError(error)
    }

    /**
     * Overrides the deprecated two-argument state callback, and the annotation mirrors the Java
     * interface's deprecation.
     */
    @Deprecated("Deprecated in Java")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        playerAdapter.onPlayerStateChanged(playWhenReady, playbackState)
    }

    override fun onPositionDiscontinuity(reason: Int) {
        playerAdapter.onPositionDiscontinuity(reason)
    }

    /**
     * Track changes stop here and nothing reaches the service.
     */
    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        // do nothing...
    }
}
