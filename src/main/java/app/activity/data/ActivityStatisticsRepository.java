/*
 * Loads the counted workouts for the day, week or month that contains a date. loadWorkouts picks
 * the begin and end calendars for the period, asks StatisticsSource for the records between them,
 * and filters those through ActivityStats.select.
 */
package app.activity.data;

import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.activity.stats.StatisticsSource;
import app.util.DateUtils;
import io.reactivex.Single;

/**
 * The workouts of the day, week or month around a date.
 */
public final class ActivityStatisticsRepository {

    private final StatisticsSource source;
    private final ActivityStats stats;

    public ActivityStatisticsRepository(StatisticsSource source, ActivityStats stats) {
        this.source = source;
        this.stats = stats;
    }

    public Single<List<ActivityStats.Entry>> loadWorkouts(Date date, ActivityTopStatisticsCalculator.Period period) {
        // fromCallable defers the query until subscription, so it runs on the caller's chosen
        // scheduler, and a thrown exception arrives as an error signal.
        return Single.fromCallable(() -> {
            Calendar begin;
            Calendar end;
            if (period == ActivityTopStatisticsCalculator.Period.DAY) {
                begin = DateUtils.startOfDayCalendar(date);
                end = DateUtils.toCalendar(DateUtils.getDayEnd(date));
            } else if (period == ActivityTopStatisticsCalculator.Period.WEEK) {
                begin = DateUtils.startOfWeek(date);
                end = DateUtils.endOfWeek(date);
            } else {
                begin = DateUtils.startOfMonth(date);
                end = DateUtils.endOfMonth(date);
            }
            return stats.select(source.getRecordsBetween(begin.getTime(), end.getTime()));
        });
    }
}
