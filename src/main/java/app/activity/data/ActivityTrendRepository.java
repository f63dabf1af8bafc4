package app.activity.data;

import java.util.Date;
import java.util.List;

import app.activity.stats.StatisticsSource;
import app.util.DateUtils;
import io.reactivex.Single;

/**
 * The daily activity records behind the "recent days" rings: a week (Sunday to Saturday) around
 * one day, or the seven days that end at a given day.
 */
public final class ActivityTrendRepository {

    static final int WINDOW_DAYS = 7;

    /** The laid-out days and the daily step goal that scales period goals. */
    public static final class RecordsResult {
        private final List<ActivityHistory.Day> records;
        private final int stepGoal;

        RecordsResult(List<ActivityHistory.Day> records, int stepGoal) {
            this.records = records;
            this.stepGoal = stepGoal;
        }

        public List<ActivityHistory.Day> getRecords() {
            return records;
        }

        public int getStepGoal() {
            return stepGoal;
        }
    }

    private final StatisticsSource source;
    private final ActivityHistory history;

    public ActivityTrendRepository(StatisticsSource source, ActivityHistory history) {
        this.source = source;
        this.history = history;
    }

    /** Empty days for the range that a load of (start, end) fills, shown until it completes. */
    public List<ActivityHistory.Day> buildInitialRecords(Date start, Date end) {
        return layOut(start, end, java.util.Collections.emptyList());
    }

    /** The week of date, with date checked. */
    public Single<RecordsResult> loadDay(Date date) {
        return load(date, null);
    }

    /** The seven days that end at end, with selected checked. */
    public Single<RecordsResult> loadRange(Date selected, Date end) {
        return load(selected, end);
    }

    private Single<RecordsResult> load(Date selected, Date end) {
        return Single.fromCallable(() -> {
            Date last = lastDay(selected, end);
            List<ActivityHistory.Day> stored = source.getRecordsForDays(last, WINDOW_DAYS);
            return new RecordsResult(layOut(selected, end, stored), source.getSettings().getSteps());
        });
    }

    private List<ActivityHistory.Day> layOut(Date selected, Date end, List<ActivityHistory.Day> stored) {
        Date last = lastDay(selected, end);
        Date first = end == null
                ? DateUtils.startOfWeek(selected).getTime()
                : DateUtils.addDays(last, 1 - WINDOW_DAYS);
        return history.fill(first, last, stored, source.getSettings(), selected);
    }

    private static Date lastDay(Date selected, Date end) {
        return end == null ? DateUtils.endOfWeek(selected).getTime() : end;
    }
}
