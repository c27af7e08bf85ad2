/*
 * Keeps the player controls' play button and seek bar in step with the player. Play-when-ready
 * changes resume or halt progress, reaching the ready state restarts progress from the player's
 * position, and errors halt it. Seek-bar work is skipped when the controls hold no seek bar, and
 * position work is also skipped without a player.
 */
package com.selrelix.zenneto.viewmodels

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

class SeekBarPlaybackListener(
    val owner: ClipPlayerViewModel.PlayerControls
) : Player.EventListener {

    override fun onPlayWhenReadyChanged(play: Boolean, reason: Int) {
        with(owner) {
            // The button follows the new flag even when no player or seek bar is attached.
            updatePlayButton(play)
            player?.getPlayer()?.let { player ->
                seekBar?.let {
                    if (play) {
                        // On resume the player first jumps to the seek bar's position, so playback
                        // continues from wherever the bar stands.
                        player.seekTo(it.getCurrentPosition().toLong())
                        it.resumeProgress()
                    } else {
                        it.stopProgress()
                    }
                }
            }
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        with(owner) {
            player?.getPlayer()?.let { player ->
                seekBar?.let { seekBar ->
                    if (playbackState == Player.STATE_READY) {
                        // Progress restarts only when playback will actually run; the play button
                        // follows play-when-ready.
                        if (player.playWhenReady) {
                            // Progress is rebuilt from the player's current position and duration,
                            // both converted to Int.
                            seekBar.startStandAlone(
                                player.currentPosition.toInt(),
                                player.duration.toInt(),
                                1.0f
                            )
                        }
                        updatePlayButton(player.playWhenReady)
                    } else if (playbackState != Player.STATE_BUFFERING) {
                        updatePlayButton(false)
                        seekBar.stopProgress()
                    }
                }
            }
        }
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        with(owner.seekBar) {
            this?.stopProgress()
        }
    }
}
