package app.activity.data;

import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.activity.stats.StatisticsSource;
import app.util.DateUtils2;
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
        return Single.fromCallable(() -> {
            Calendar begin;
            Calendar end;
            if (period == ActivityTopStatisticsCalculator.Period.DAY) {
                begin = DateUtils2.startOfDayCalendar(date);
                end = DateUtils2.toCalendar(DateUtils2.getDayEnd(date));
            } else if (period == ActivityTopStatisticsCalculator.Period.WEEK) {
                begin = DateUtils2.startOfWeek(date);
                end = DateUtils2.endOfWeek(date);
            } else {
                begin = DateUtils2.startOfMonth(date);
                end = DateUtils2.endOfMonth(date);
            }
            return stats.select(source.getRecordsBetween(begin.getTime(), end.getTime()));
        });
    }
}
