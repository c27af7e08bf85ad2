/*
 * Relays player state and error events to the clip player's listeners, then moves to the next clip
 * at the end under auto-play, or stops after an error.
 */
package com.selrelix.zenneto.viewmodels

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class PlayerHolderPlaybackListener(
    val owner: ClipPlayerViewModel.ClipPlayer
) : Player.EventListener {

    override fun onPlaybackStateChanged(state: Int) {
        with(owner) {
            dispatchPlayerListener { it.onPlaybackStateChanged(state) }
            // Auto-advance happens only on STATE_ENDED with isAutoPlay set, and only after
            // listeners are dispatched.
            if (state == Player.STATE_ENDED && isAutoPlay)
                playNext()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        with(owner) {
            dispatchPlayerListener { it.onPlayerError(error) }
            if (isPlaying)
                stop()
        }
    }


}
