package ads.outstream.ui

/**
 * The state of the playback button of the ad's controls: hidden, fading out, or shown.
 */
sealed interface PlayingState {
    object IDLE : PlayingState

    object HIDING : PlayingState
}

/**
 * lastUpdateTimeMillis is an uptimeMillis value from which auto-hide counts, or Long.MAX_VALUE to
 * never hide.
 */
data class Show(val lastUpdateTimeMillis: Long) : PlayingState
