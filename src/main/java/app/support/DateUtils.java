package app.support;

import com.blankj.utilcode.util.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the device's zone: formats, calendars, and the server's end-time strings.
 */
public final class DateUtils {

    private DateUtils() {
    }

    public static SimpleDateFormat createFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    public static Calendar createCalendar() {
        return Calendar.getInstance();
    }

    /** Epoch milliseconds written with the given pattern. */
    public static String formatTime(long millis, String pattern) {
        return createFormat(pattern).format(new Date(millis));
    }

    /** A time string in utilcode's default date-time pattern, in epoch milliseconds (-1 when it doesn't parse). */
    public static long parseMillis(String time) {
        return TimeUtils.string2Millis(time);
    }

    public static long parseDate(String time) {
        return parseMillis(time);
    }
}
