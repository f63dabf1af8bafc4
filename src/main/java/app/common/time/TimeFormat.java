package app.common.time;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Clock readings for the sleep parser.
 */
public final class TimeFormat {
    private TimeFormat() {
    }

    /**
     * The current time in the given pattern, e.g. "HH".
     */
    public static String format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /**
     * Hours and minutes as minutes of the day.
     */
    public static int toTime(int hour, int minute) {
        return hour * 60 + minute;
    }
}
