package app.video.ads

import kotlin.jvm.JvmField
import kotlin.math.roundToLong

/**
 * Class that holds the video progress information, [currentTimeMillis], [bufferedTimeMillis], [durationTimeMillis].
 *
 * @property currentTimeMillis Long of current playing position time in milliseconds.
 * @property bufferedTimeMillis Long of current buffering position time in milliseconds.
 * @property durationTimeMillis Long of media total duration time in milliseconds.
 */
data class VideoProgressUpdate(
    val currentTimeMillis: Long,
    val bufferedTimeMillis: Long,
    val durationTimeMillis: Long
) {
    /** Current position offset time in seconds. */
    val currentTimeSecond: Long = if (currentTimeMillis <= 0) {
        // Zero and negative positions, TIME_UNSET included, become TIME_UNSET rather than 0;
        // positive ones round to the nearest second, e.g. 1500 ms gives 2 and 1499 ms gives 1.
        TimeConverter.TIME_UNSET
    } else {
        (currentTimeMillis.toDouble() / 1000L).roundToLong()
    }

    /**
     * NOT_READY also has currentTimeSecond set to TIME_UNSET, because -1 is not positive.
     */
    companion object {
        /** A predefined [VideoProgressUpdate] whose times are all unset. */
        @JvmField
        val NOT_READY =
            VideoProgressUpdate(
                TimeConverter.TIME_UNSET,
                TimeConverter.TIME_UNSET,
                TimeConverter.TIME_UNSET
            )
    }
}
