/*
 * Holds a week's HRV day summary and statistics, together with the seven day-start dates of the
 * week containing the given date.
 */
package app.hrv2;

import com.dravelio.ring.health.hrv.domain.HrvDaySummary;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class WeekSummary {
    private final Date date;
    private final HrvDaySummary summary;
    private final HrvStatisticsCalculator.HrvStatistics statistics;
    private final List<Date> days;

    public WeekSummary(Date date, HrvDaySummary summary, HrvStatisticsCalculator.HrvStatistics statistics) {
        this.date = new Date(date.getTime());
        this.summary = summary;
        this.statistics = statistics;
        this.days = Collections.unmodifiableList(buildWeekDays(date));
    }

    public HrvDaySummary getSummary() {
        return summary;
    }

    public Date getDate() {
        return new Date(date.getTime());
    }

    public HrvStatisticsCalculator.HrvStatistics getStatistics() {
        return statistics;
    }

    public List<Date> getDays() {
        // Each call returns fresh Date copies in a new list, so callers cannot change the stored
        // days.
        List<Date> copies = new ArrayList<>(days.size());
        for (Date day : days) {
            copies.add(new Date(day.getTime()));
        }
        return copies;
    }

    private List<Date> buildWeekDays(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The calendar moves back DAY_OF_WEEK minus 1 days to Sunday, whatever the locale's first
        // day is: a Wednesday has DAY_OF_WEEK 4 and goes back 3 days. This matches the weekday
        // slots in HrvStatisticsCalculator.
        calendar.add(Calendar.DAY_OF_YEAR, 1 - calendar.get(Calendar.DAY_OF_WEEK));

        List<Date> weekDays = new ArrayList<>(7);
        // Adding to DAY_OF_YEAR lets the seven midnights cross month and year ends.
        for (int i = 0; i < 7; i++) {
            weekDays.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return weekDays;
    }
}
