/*
 * Declares the reads a statistics screen makes from stored activity data. These are data and
 * auto-sync flags, the goal and its settings, and raw record lists for a day, its hours, a span of
 * days, a week, month, year, date range or sleep. It also covers a top-statistics record and the
 * earliest date. The lists are untyped, so callers must know the element type.
 */
package app.activity.stats;

import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;

import app.activity.data.ActivityHistory;

import java.util.Date;
import java.util.List;

public interface StatisticsSource {

    boolean hasData();

    boolean isAutoSync();

    int getGoal();

    ActivityHistory.Goal getSettings();

    List getDailyRecords(Date day);

    List getHourlyRecords(Date day);

    List getRecordsForDays(Date anchorDay, int days);

    List getWeekRecords(Date anchorDay);

    List getMonthRecords(Date anchorDay);

    List getYearRecords(Date anchorDay);

    List getRecordsBetween(Date from, Date to);

    List getSleepRecords(Date anchorDay);

    ActivityTopStatisticsCalculator.DailyRecord getTopStatistics(Date anchorDay);

    Date getEarliestDate();
}
