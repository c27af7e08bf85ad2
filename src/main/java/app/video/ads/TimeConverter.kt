package app.video.ads

import com.naver.ads.internal.video.TimeUtils
import kotlin.jvm.JvmStatic

object TimeConverter {
    /**
     * -1 marks an unset time; VideoProgressUpdate uses it for non-positive positions.
     */
    const val TIME_UNSET = -1L

    /**
     * Convert an offset time string to millisecond time.
     *
     * @param offset a string to be converted to a millisecond time.
     * @param relativeToMillis a duration in milliseconds the offset refers to.
     */
    @JvmStatic
    fun convertOffsetStringToMillis(offset: String?, relativeToMillis: Long): Long {
        // A null offset is passed straight to the parser.
        return TimeUtils.parseOffset(offset, relativeToMillis)
    }

    /**
     * Convert a duration time string to millisecond time.
     *
     * @param duration a string to be converted to a millisecond time.
     */
    @JvmStatic
    fun convertDurationStringToMillis(duration: String?): Long {
        return TimeUtils.parseDuration(duration)
    }

    /**
     * Convert a millisecond time to duration time string.
     *
     * @param timeMillis a millisecond time.
     */
    @JvmStatic
    fun convertMillisToString(timeMillis: Long): String {
        return TimeUtils.formatMillis(timeMillis)
    }

    /**
     * Unlike the other converters, this one takes a non-null string.
     */
    @JvmStatic
    fun convertStringToMillis(offset: String): Long {
        return TimeUtils.parseDuration(offset)
    }
}
