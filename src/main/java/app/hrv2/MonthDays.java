/*
 * Bundles a date, its day summary and statistics with a list holding the first instant of every
 * day in that date's month. The Date values are copied on the way in and out, so callers cannot
 * change the stored times. The summary and meta objects are stored and returned as given, not
 * copied.
 */
package app.hrv2;

import com.dravelio.ring.health.hrv.domain.HrvDaySummary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class MonthDays {
    private final HrvDaySummary summary;
    private final Date date;
    private final HrvStatisticsCalculator.HrvStatistics meta;
    private final List<Date> days;

    public MonthDays(Date date, HrvDaySummary summary, HrvStatisticsCalculator.HrvStatistics meta) {
        this.date = new Date(date.getTime());
        this.summary = summary;
        this.meta = meta;
        // buildDays receives the caller's Date, but it only reads the time value through
        // Calendar.setTime and does not modify that Date.
        this.days = Collections.unmodifiableList(buildDays(date));
    }

    /**
     * Uses the default time zone and locale. Starting from 00:00:00.000 on day 1, it adds one day
     * per step as many times as the month has days. For example, a 30-day month yields 30 entries,
     * each at midnight.
     */
    private List<Date> buildDays(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Date> days = new ArrayList<>(dayCount);
        for (int day = 0; day < dayCount; day++) {
            days.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public HrvDaySummary getSummary() {
        return summary;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public HrvStatisticsCalculator.HrvStatistics getMeta() {
        return meta;
    }

    /**
     * Returns a new mutable list of fresh Date copies on each call, so changes by the caller do
     * not reach the stored list.
     */
    public List<Date> getDays() {
        List<Date> copy = new ArrayList<>(days.size());
        for (Date date : days) {
            copy.add(new Date(date.getTime()));
        }
        return copy;
    }
}
