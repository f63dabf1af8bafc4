/*
 * Day-level date helpers that cut the time of day down to local midnight before comparing,
 * treating a null date as now or as the other bound.
 */
package app.stats;

import java.util.Calendar;
import java.util.Date;

public final class DateRangeUtils {
    private DateRangeUtils() {
    }

    /**
     * A null min uses max, and a min later than max collapses to max; for example, a value on the
     * 3rd with bounds on the 5th and 10th yields the 5th at midnight.
     */
    public static Date clampDate(Date value, Date min, Date max) {
        Date minDate = startOfDay(min == null ? max : min);
        Date maxDate = startOfDay(max);
        if (minDate.after(maxDate)) {
            minDate = maxDate;
        }
        Date current = startOfDay(value == null ? maxDate : value);
        if (current.before(minDate)) {
            return minDate;
        }
        if (current.after(maxDate)) {
            return maxDate;
        }
        return current;
    }

    /**
     * Returns the earlier of the value's day and max's day; a null max means today and a null
     * value means max.
     */
    public static Date minDate(Date value, Date max) {
        Date maxDate = startOfDay(max == null ? new Date() : max);
        Date current = startOfDay(value == null ? maxDate : value);
        if (current.after(maxDate)) {
            return maxDate;
        }
        return current;
    }

    public static Date startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date == null ? new Date() : date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
