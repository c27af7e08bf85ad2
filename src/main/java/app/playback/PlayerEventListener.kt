/*
 * Logs player callbacks, prefixing warnings with the owning player's mTag. Overrides call the
 * default listener method before logging; only renderer errors are expanded, from the error to its
 * renderer exception and that exception's cause.
 */
package app.playback

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

import logging.Logger

class PlayerEventListener(val tagSource: ExoAudioPlayer) : Player.EventListener {

    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        Logger.debug(">>> onPlaybackStateChanged:$playbackState")
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        Logger.debug(">>> onPlayerError:$error")
        // Other error types get only the debug line above; renderer errors also report which
        // renderer failed and its format.
        if (error.type == ExoPlaybackException.TYPE_RENDERER) {
            Logger.warning("     >> [${tagSource.mTag}] RENDERER error detected")
            Logger.warning("     >> rendererIndex: ${error.rendererIndex}")
            Logger.warning("     >> rendererFormat: ${error.rendererFormat}")
            // Each nested level is logged only when non-null, and only one cause level is printed.
            error.rendererException?.let { rendererException ->
                Logger.warning("     >> rendererException: ${rendererException.javaClass.simpleName}")
                Logger.warning("     >> message: ${rendererException.message}")
                rendererException.cause?.let { cause ->
                    Logger.warning("     >> cause: ${cause.javaClass.simpleName}, message: ${cause.message}")
                }
            }
        }
    }
    override fun onPositionDiscontinuity(reason: Int) {
        super.onPositionDiscontinuity(reason)
        Logger.debug(">>> onPositionDiscontinuity:$reason")
    }
}
