package app.playlist;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the servers write them: "yyyyMMdd", or "yyyyMMddHHmmss" with the time.
 */
public class DateUtils {

    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.KOREA);
    }

    public static Date getDate() {
        return new Date();
    }

    /** Today as "yyyyMMdd". */
    public static String getNowDateString() {
        return format("yyyyMMdd").format(new Date());
    }

    /** Reads "yyyyMMddHHmmss" when the string is that long, and "yyyyMMdd" otherwise. */
    public static Date getDateFromDateString(String date) throws ParseException {
        if (date == null) throw new ParseException("null date", 0);
        return format(date.length() >= 14 ? "yyyyMMddHHmmss" : "yyyyMMdd").parse(date);
    }

    /** The date that many days later (earlier when negative), as "yyyyMMdd". */
    public static String getDateAdd(Date date, int days) {
        Calendar calendar = getCalendarFromDate(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format("yyyyMMdd").format(calendar.getTime());
    }

    public static Calendar getCalendarFromDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /** Calendar.DAY_OF_WEEK of the date: 1 for Sunday to 7 for Saturday. */
    public static int getWeekFromDate(Date date) {
        return getCalendarFromDate(date).get(Calendar.DAY_OF_WEEK);
    }

    /** The time that many days from now, in epoch milliseconds. */
    public static long getDayMs(int days) {
        return System.currentTimeMillis() + days * DAY_MS;
    }

    /** "yyyyMMdd..." as year, month and day joined by the separator, e.g. "2024.01.31". */
    public static String dateMakeSub(String date, String separator) {
        if (date == null || date.length() < 8) return date;
        return date.substring(0, 4) + separator + date.substring(4, 6) + separator + date.substring(6, 8);
    }

    /** A play time in milliseconds as "mm:ss", or "h:mm:ss" from one hour on. */
    public static String msTohms(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    /**
     * How long before now the date is, in Korean ("방금 전", "5분 전", "3시간 전", "2일 전"); a week
     * or more gives the date as "yyyy.MM.dd". A missing now is the device's time.
     */
    public static String getRelativeDateStringFromDate(Date now, Date date) {
        long diff = (now != null ? now.getTime() : System.currentTimeMillis()) - date.getTime();
        long minutes = diff / 60000;
        if (minutes < 1) return "방금 전";
        if (minutes < 60) return minutes + "분 전";
        if (minutes < 24 * 60) return (minutes / 60) + "시간 전";
        if (minutes < 7 * 24 * 60) return (minutes / (24 * 60)) + "일 전";
        return format("yyyy.MM.dd").format(date);
    }
}
