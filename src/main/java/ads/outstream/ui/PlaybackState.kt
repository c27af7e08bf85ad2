/*
 * Lists the player's lifecycle states and reports which of them count as already playing.
 */
package ads.outstream.ui

import java.util.EnumSet

enum class PlaybackState {
    IDLE, PREPARING, PREPARED, PLAYING, PAUSED, ENDED;

    companion object {
        @JvmStatic
        fun isInPlaybackState(playbackState: PlaybackState): Boolean {
            // true for PREPARED, PLAYING, PAUSED and ENDED; false for IDLE and PREPARING.
            return EnumSet.of(PREPARED, PLAYING, PAUSED, ENDED).contains(playbackState)
        }
    }
}
