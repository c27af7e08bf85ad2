package app.concurrent

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * Provides utility methods for the default date/time format.
 *
 */
object IsoDateFormatter {

    private val gmtTimeZone = TimeZone.getTimeZone("GMT")

    // #region Public Methods

    @JvmStatic
    @JvmOverloads
    fun getCurrentDate(timezone: TimeZone = gmtTimeZone): Date {
        return Calendar.getInstance(timezone).time
    }

    /**
     * format [date] into string
     * the string will have date and time format as follows yyyy-MM-dd'T'HH:mm:ss[.SSS] followed by +-HH:mm, or by Z for a zero offset
     * the time will be in the GMT [timezone] unless some other [timezone] passed
     * if [includeMillis] equals to true additional information about amount of milliseconds will by added after the seconds
     * @return formatted string
     */
    @JvmStatic
    @JvmOverloads
    fun format(date: Date, includeMillis: Boolean = false, timezone: TimeZone = gmtTimeZone): String {
        // Locale.US keeps calendar field rules fixed regardless of the default locale.
        val calendar = GregorianCalendar(timezone, Locale.US)
        calendar.time = date

        val startNumber = if (includeMillis) 4 else 0
        // Capacity guess uses the raw offset, but the printed offset uses getOffset, which
        // includes daylight saving; a wrong guess only costs a buffer resize.
        val timeZoneLength = if (timezone.rawOffset == 0) 1 else 6
        val builder = StringBuilder(19 + startNumber + timeZoneLength)

        appendZeroPadded(builder, calendar.get(Calendar.YEAR), 4)
        builder.append('-')
        appendZeroPadded(builder, calendar.get(Calendar.MONTH) + 1, 2)
        builder.append('-')
        appendZeroPadded(builder, calendar.get(Calendar.DAY_OF_MONTH), 2)
        builder.append('T')
        appendZeroPadded(builder, calendar.get(Calendar.HOUR_OF_DAY), 2)
        builder.append(':')
        appendZeroPadded(builder, calendar.get(Calendar.MINUTE), 2)
        builder.append(':')
        appendZeroPadded(builder, calendar.get(Calendar.SECOND), 2)

        if (includeMillis) {
            builder.append('.')
            appendZeroPadded(builder, calendar.get(Calendar.MILLISECOND), 3)
        }

        // Offset at this instant, so daylight saving shifts it; for example, 19800000 ms gives
        // "+05:30".
        val offset = timezone.getOffset(calendar.timeInMillis)
        if (offset != 0) {
            // Taking abs of each part keeps negative offsets correct, e.g. -12600000 ms gives
            // hours 3, minutes 30, sign '-'.
            val hours = Math.abs(offset / (60 * 1000) / 60)
            val minutes = Math.abs(offset / (60 * 1000) % 60)

            builder.append(if (offset >= 0) '+' else '-')
            appendZeroPadded(builder, hours, 2)
            builder.append(':')
            appendZeroPadded(builder, minutes, 2)
        } else {
            builder.append('Z')
        }

        return builder.toString()
    }

    /**
     * Pads with leading zeros up to inputLength; longer values are appended whole, never
     * truncated, so year 12345 prints all five digits.
     */
    private fun appendZeroPadded(builder: StringBuilder, value: Int, inputLength: Int) {
        val str = value.toString()

        for (index in str.length until inputLength) {
            builder.append('0')
        }
        builder.append(str)
    }

    // #endregion
}
