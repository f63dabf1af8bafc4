package app.display;

import android.content.Context;

import com.dravelio.dahalo.R;

import app.prefs.TimeFormat;
import app.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Formats times with the 12- or 24-hour pattern.
 */
public class TimeFormatter {

    /**
     * Static helpers only; not meant to be instantiated.
     */
    private TimeFormatter() {
    }

    /**
     * Formats an hour/minute pair of the current day as a time string.
     */
    public static String formatTime(Context ctx, int hour, int minute) {
        // Only hour and minute are replaced; the date, seconds and milliseconds keep the current
        // time's values.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        Date date = cal.getTime();

        String pattern24h = ctx.getString(R.string.hour_minute_format_24);
        String fmt = TimeFormat.is12HourFormat(ctx) ? ctx.getString(R.string.hour_minute_format_12) : pattern24h;

        return DateUtils.format(date, fmt);
    }

    /**
     * Formats the time of a date.
     */
    public static String formatDate(Context ctx, Date date) {
        // Same pattern choice as formatTime; keep the two in step.
        String pattern24 = ctx.getString(R.string.hour_minute_format_24);
        String fmt = TimeFormat.is12HourFormat(ctx) ? ctx.getString(R.string.hour_minute_format_12) : pattern24;
        return DateUtils.format(date, fmt);
    }
}
