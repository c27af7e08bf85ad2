package com.naver.ads.internal.video

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit.HOURS
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.MINUTES
import java.util.concurrent.TimeUnit.SECONDS
import java.util.regex.Pattern
import kotlin.math.roundToLong

internal object TimeUtils {

    /**
     * Percentage value from 0% to 100%, decimals allowed.
     */
    private val PERCENT_PATTERN: Pattern = Pattern.compile("^(\\d?\\d(\\.\\d*)?|100(?:\\.0*)?)%$")

    /**
     * Time value in "HH:MM:SS.mmm" where H is hours, M is minutes and S is seconds and the milliseconds (the decimal part is optional).
     * For example, 00:00:20 for 20 seconds and 00:01:35.450 for 1 minute, 35 seconds and 450 milliseconds.
     *
     * Otherwise, a percentage value (%) to indicate the progress of the video, for example 25% or 33.3% or 50%.
     * In this case, [parseOffset] function converts the percent value to a time value based on [durationMillis].
     *
     * @see formatDuration
     * @see formatMillis
     *
     * @param offset either an absolute time or a progress value.
     * @param durationMillis total millis of video.
     *
     * @return milliseconds, -1 if not valid.
     */
    @JvmStatic
    fun parseOffset(offset: String?, durationMillis: Long): Long {
        if (offset.isNullOrBlank()) {
            return -1L
        }

        // Clock formats are tried first. A percent string ends in '%', so it never matches a clock
        // pattern.
        val offsetMillisFromTime = parseClock(offset)
        if (offsetMillisFromTime >= 0) {
            return offsetMillisFromTime
        }

        if (PERCENT_PATTERN.matcher(offset).matches()) {
            // The percent is applied to durationMillis and rounded, e.g. "25%" of 60000 ms gives
            // 15000 ms. "33.3%" of 10000 ms gives 3330 ms.
            return offset.replace("%", "").toFloatOrNull()?.let { progressPercent ->
                (durationMillis / 100.0 * progressPercent).roundToLong()
            } ?: -1L
        }


        return -1L
    }

    /**
     * Parses a clock value duration.
     *
     * @see formatDuration
     * @see formatMillis
     *
     * @return milliseconds, -1 if not valid.
     */
    @JvmStatic
    fun parseDuration(duration: String?): Long {
        if (duration.isNullOrBlank()) {
            return -1L
        }

        return parseClock(duration)
    }

    /**
     * HH:MM:SS.mmm, where ':' and '.' are both accepted as separators.
     */
    private val TIME_WITH_MILLIS_PATTERN = Pattern.compile("^(([01]?\\d|2[0-3])(:|\\.)[0-5]\\d(:|\\.)[0-5]\\d(:|\\.)\\d{1,3}$)")

    /**
     * HH:MM:SS, where ':' and '.' are both accepted as separators.
     */
    private val TIME_PATTERN = Pattern.compile("^(([01]?\\d|2[0-3])(:|\\.)[0-5]\\d(:|\\.)[0-5]\\d$)")

    /**
     * minutes:seconds (MM:SS, resp. MM.SS) is accepted as well.
     */
    private val MINUTES_SECONDS_PATTERN = Pattern.compile("^([0-5]\\d(:|\\.)[0-5]\\d$)")
    /**
     * Only two digits, 00 to 59, are accepted, so 60 or more seconds must use the MM:SS form.
     */
    private val SECONDS_PATTERN = Pattern.compile("^([0-5]\\d$)")

    @JvmStatic
    private fun parseClock(offset: String): Long {
        return when {
            // Each pattern needs a different number of fields, so at most one of them matches a
            // given string.
            TIME_WITH_MILLIS_PATTERN.matcher(offset).matches() -> {
                // For example, "00:01:35.450" parses to 95450 ms.
                parseWithPattern(offset, "HH:mm:ss:SSS")
            }
            TIME_PATTERN.matcher(offset).matches() -> {
                parseWithPattern(offset, "HH:mm:ss")
            }
            MINUTES_SECONDS_PATTERN.matcher(offset).matches() -> {
                parseWithPattern(offset, "mm:ss")
            }
            SECONDS_PATTERN.matcher(offset).matches() -> {
                parseWithPattern(offset, "ss")
            }
            else -> {
                -1L
            }
        }
    }

    /**
     * Formats the time offset as HH:MM:SS.mmm where H is hours, M is minutes and S is seconds and the milliseconds.
     * Negative offsets are prefixed with '-'.
     */
    @JvmStatic
    fun formatMillis(offsetMillis: Long): String {
        val prefix = if (offsetMillis < 0) "-" else ""
        val absOffset = if (offsetMillis < 0) -offsetMillis else offsetMillis
        val hours = MILLISECONDS.toHours(absOffset)
        // The modulo keeps only the part below one hour. Hours are not capped, so 25 hours prints
        // as 25.
        val minutes = MILLISECONDS.toMinutes(absOffset) % HOURS.toMinutes(1L)
        val seconds = MILLISECONDS.toSeconds(absOffset) % MINUTES.toSeconds(1L)
        val millis = absOffset % 1000

        // Locale.US keeps ASCII digits whatever the device locale is. For example, -3723004 gives
        // "-01:02:03.004".
        return String.format(Locale.US, "%s%02d:%02d:%02d.%03d", prefix, hours, minutes, seconds, millis)
    }

    /**
     * Format a [millis] as string for human readable text.
     * Depends on the time length, it returns at least two string block [MM:ss] or three string block [HH:MM:ss].
     * Returns an empty string for negative values.
     */
    @JvmStatic
    fun formatDuration(millis: Long): String {
        if (millis < 0) {
            return ""
        }

        // Leftover milliseconds are truncated, not rounded, so 65999 ms prints as "01:05".
        val totalSeconds = millis / SECONDS.toMillis(1)
        val seconds = SECONDS.toSeconds(totalSeconds) - MINUTES.toSeconds(SECONDS.toMinutes(totalSeconds))
        val minutes = SECONDS.toMinutes(totalSeconds) - HOURS.toMinutes(SECONDS.toHours(totalSeconds))
        val hours = SECONDS.toHours(totalSeconds)

        // The hours block is shown only from one hour up, e.g. 3725000 ms gives "01:02:05".
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    private fun parseWithPattern(formattedOffset: String, pattern: String): Long {
        // A new SimpleDateFormat is made for each call because instances are not thread-safe and
        // this object is shared.
        val sdf = SimpleDateFormat(pattern, Locale.US)
        // In UTC the parsed epoch time equals the elapsed duration, with no zone offset added.
        sdf.timeZone = TimeZone.getTimeZone("UTC")

        return try {
            // The patterns accept '.' as a separator but the formats use only ':', so dots are
            // normalized first.
            val cleanedOffset = formattedOffset.replace('.', ':')
            val date = sdf.parse(cleanedOffset)
            date?.time ?: -1L
        } catch (e: Exception) {
            -1L
        }
    }
}
