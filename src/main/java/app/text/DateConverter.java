package app.text;

import com.caltenex.ble.conn.type.CRPHistoryDay;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.DateUtils;

/**
 * Turns the ring's history days into dates and checks the value lists that the ring sends.
 */
public final class DateConverter {

    private DateConverter() {
    }

    /** Midnight of the day that the history day counts back to from today. */
    public static Date toDate(CRPHistoryDay historyDay) {
        return DateUtils.addDays(DateUtils.startOfDay(new Date()), -historyDay.getValue());
    }

    public static Date fromHistoryDay(CRPHistoryDay historyDay) {
        return toDate(historyDay);
    }

    public static int hourOf(Date date) {
        return DateUtils.toCalendar(date).get(Calendar.HOUR_OF_DAY);
    }

    public static int getHour(Date date) {
        return hourOf(date);
    }

    public static int minuteOf(Date date) {
        return DateUtils.toCalendar(date).get(Calendar.MINUTE);
    }

    public static int getMinute(Date date) {
        return minuteOf(date);
    }

    /** True for a missing or empty list and for one that holds only zeros. */
    public static boolean isAllZero(List<? extends Number> values) {
        if (values == null) {
            return true;
        }
        for (Number value : values) {
            if (value != null && value.doubleValue() != 0) {
                return false;
            }
        }
        return true;
    }

    public static boolean isEmpty(List<? extends Number> values) {
        return isAllZero(values);
    }

    public static boolean isIntDataEmpty(List<Integer> values) {
        return isAllZero(values);
    }

    public static boolean isFloatDataEmpty(List<Float> values) {
        return isAllZero(values);
    }

    /** True when the list holds at least one non-zero value. */
    public static boolean hasValidData(List<? extends Number> values) {
        return !isAllZero(values);
    }
}
