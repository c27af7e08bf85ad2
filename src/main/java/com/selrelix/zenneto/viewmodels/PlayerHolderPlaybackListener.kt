package com.selrelix.zenneto.viewmodels

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import unnamed.PlaybackErrorEvent

class PlayerHolderPlaybackListener(
    val owner: ClipPlayerViewModel.ClipPlayer
) : Player.EventListener {

    override fun onPlaybackStateChanged(state: Int) {
        with(owner) {
            dispatchPlayerListener(PlayerEvents.PlaybackStateEvent(state, 3))
            // Auto-advance happens only on the ended state, never after an error.
            if (state == Player.STATE_ENDED && isAutoPlay())
                playNext()
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        with(owner) {
            dispatchPlayerListener(PlaybackErrorEvent(error, 9))
            // Stops only if still playing, after the error event has been dispatched.
            if (isPlaying())
                stop()
        }
    }


}
