package ads.outstream.ui

/**
 * lastUpdateTimeMillis is an uptimeMillis value from which auto-hide counts, or Long.MAX_VALUE to
 * never hide.
 */
data class Show(val lastUpdateTimeMillis: Long) : PlaybackState
