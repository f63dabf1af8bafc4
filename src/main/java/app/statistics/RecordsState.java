/*
 * Every transition method passes the current fields, with a few changed, through copy or
 * copyWithIndex into the private constructor, so the summary, record infos, day records and totals
 * are recomputed from scratch on each change. copy keeps the current selection, copyWithIndex
 * takes a new one, and both carry unitScale forward; only withRecordsAt sets a new scale. The
 * records list drives the selection and record infos, the stats list drives the day records and
 * totals, and the week result drives the summary.
 */
package app.statistics;

import com.dravelio.ring.health.activity.ui.statistics.ActivityRecordsInfo;

import app.activity.data.ActivityHistory;
import app.activity.data.ActivityStats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import week.stats.CompletionPercent;
import week.stats.WeekStatsCalculator;

/**
 * 活动记录页的不可变 UI 状态。除原始数据与加载/错误标记外，还在构造时生成汇总信息、
 * 每日记录列表与统计合计；所有变更都返回新的实例。
 */
public final class RecordsState {
    /**
     * Null in the empty state and after startLoading, which makes the summary null as well.
     */
    private final WeekStatsCalculator.WeekStats result;
    private final List<ActivityHistory.Day> records;
    private final List<ActivityStats.Entry> stats;
    private final boolean loading;
    private final boolean refreshing;
    private final boolean loadingMore;
    private final Throwable loadError;
    private final Throwable refreshError;
    private final Throwable loadMoreError;

    /**
     * -1 means nothing is selected.
     */
    private final int selectedIndex;
    /**
     * Clamped to at least 0 by the constructor.
     */
    private final int unitScale;

    private final SummaryInfo summary;
    private final List<ActivityRecordsInfo> infoList;
    private final List<DayRecord> dayRecords;
    private final StatsTotals totals;

    private RecordsState(WeekStatsCalculator.WeekStats result,
                         List<ActivityHistory.Day> records,
                         List<ActivityStats.Entry> stats,
                         boolean loading,
                         boolean refreshing,
                         boolean loadingMore,
                         Throwable loadError,
                         Throwable refreshError,
                         Throwable loadMoreError,
                         int selectedIndex,
                         int unitScale) {
        this.result = result;
        // Both lists are copied before wrapping, so later changes to the caller's list have no
        // effect; a null list throws NullPointerException here.
        this.records = Collections.unmodifiableList(new ArrayList<>(records));
        this.stats = Collections.unmodifiableList(new ArrayList<>(stats));
        this.loading = loading;
        this.refreshing = refreshing;
        this.loadingMore = loadingMore;
        this.loadError = loadError;
        this.refreshError = refreshError;
        this.loadMoreError = loadMoreError;
        this.selectedIndex = selectedIndex;
        // A negative scale is stored as 0.
        this.unitScale = Math.max(0, unitScale);

        this.summary = toSummary(result);
        // Uses the index as passed; an index outside the list simply leaves no info marked as
        // checked.
        this.infoList = Collections.unmodifiableList(buildRecordInfos(records, selectedIndex));
        this.dayRecords = Collections.unmodifiableList(toDayRecords(stats));
        this.totals = sumTotals(stats);
    }

    /**
     * Starts with no result, empty lists, no flags or errors, no selection and a scale of 0.
     */
    public static RecordsState createEmpty() {
        return new RecordsState(null, Collections.EMPTY_LIST, Collections.EMPTY_LIST,
                false, false, false, null, null, null, -1, 0);
    }

    /**
     * Keeps an in-range index, otherwise picks the first checked day, otherwise the last day, or
     * -1 for an empty list; with five unchecked days and index 7 the result is 4.
     */
    private static int clampSelection(List<ActivityHistory.Day> records, int currentIndex) {
        if (currentIndex >= 0 && currentIndex < records.size()) {
            return currentIndex;
        }
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).isChecked()) {
                return i;
            }
        }
        return records.isEmpty() ? -1 : records.size() - 1;
    }

    private static StatsTotals sumTotals(List<ActivityStats.Entry> stats) {
        int calories = 0, steps = 0;
        for (ActivityStats.Entry stat : stats) {
            calories += stat.getCalories();
            steps += stat.getDuration();
        }
        // The totals hold the entry count and the two sums.
        return new StatsTotals(stats.size(), calories, steps);
    }

    /**
     * Builds one info per day with its completion percents; every day must have a non-null goal,
     * since it is read without a check.
     */
    private static List<ActivityRecordsInfo> buildRecordInfos(List<ActivityHistory.Day> records,
                                                       int selectedIndex) {
        List<ActivityRecordsInfo> infoList = new ArrayList<>(records.size());
        for (int i = 0; i < records.size(); i++) {
            ActivityHistory.Day day = records.get(i);
            ActivityHistory.Goal goal = day.getGoal();
            ActivityRecordsInfo info = new ActivityRecordsInfo();
            info.setDate(day.getDate());
            info.setSteps(day.getSteps());
            info.setCalories(day.getCalories());
            info.setDuration(day.getDuration());
            info.setDayOfWeek(day.getDayOfWeek());
            // Only the day at the selected index is marked as checked.
            info.setChecked(i == selectedIndex);
            info.setGoalSteps(goal.getSteps());
            info.setGoalCalories(goal.getCalories());
            info.setGoalDuration(goal.getDuration());
            info.setStepCompletionPercent(CompletionPercent.of(day.getSteps(), goal.getSteps()));
            info.setCaloriesCompletionPercent(CompletionPercent.of(day.getCalories(), goal.getCalories()));
            info.setDurationCompletionPercent(CompletionPercent.of(day.getDuration(), goal.getDuration()));
            infoList.add(info);
        }
        return infoList;
    }

    /**
     * The week result's values are passed to SummaryInfo by position: total secondary becomes
     * index, total value becomes stepCount and the selected value, cast to int, becomes calories.
     */
    private static SummaryInfo toSummary(WeekStatsCalculator.WeekStats result) {
        if (result == null) return null;
        return new SummaryInfo(result.getTotalSecondary(), result.getTotalValue(),
                (int) result.getSelectedValue(), result.getMaxValue(), result.getMaxSecondary(),
                result.getValues(), result.getRemainders());
    }

    /**
     * Stores id as timestamp, distance as steps, heart rate as goalSteps, type as goalCalories and
     * training type as goalDuration; ActivityRecordMapper reads them back from these same slots.
     */
    private static List<DayRecord> toDayRecords(List<ActivityStats.Entry> stats) {
        List<DayRecord> records = new ArrayList<>(stats.size());
        for (ActivityStats.Entry entry : stats) {
            records.add(new DayRecord(entry.getId(), entry.getStartDate(), entry.getDistance(),
                    entry.getCalories(), entry.getDuration(), entry.getHeartRate(), entry.isDetected(),
                    entry.getType(), entry.getTrainingType()));
        }
        return records;
    }

    /**
     * Keeps the current selection.
     */
    private RecordsState copy(WeekStatsCalculator.WeekStats result,
                              List<ActivityHistory.Day> records,
                              List<ActivityStats.Entry> stats,
                              boolean loading,
                              boolean refreshing,
                              boolean loadingMore,
                              Throwable loadError,
                              Throwable refreshError,
                              Throwable loadMoreError) {
        return copyWithIndex(result, records, stats, loading, refreshing, loadingMore,
                loadError, refreshError, loadMoreError, selectedIndex);
    }

    /**
     * Carries the current unitScale into the new state.
     */
    private RecordsState copyWithIndex(WeekStatsCalculator.WeekStats result,
                                       List<ActivityHistory.Day> records,
                                       List<ActivityStats.Entry> stats,
                                       boolean loading,
                                       boolean refreshing,
                                       boolean loadingMore,
                                       Throwable loadError,
                                       Throwable refreshError,
                                       Throwable loadMoreError,
                                       int selectedIndex) {
        return new RecordsState(result, records, stats, loading, refreshing, loadingMore,
                loadError, refreshError, loadMoreError, selectedIndex, unitScale);
    }

    /**
     * Drops the previous result and load error and sets loading.
     */
    public RecordsState startLoading() {
        return copy(null, records, stats, true, refreshing, loadingMore, null, refreshError, loadMoreError);
    }

    /**
     * Marks refreshing, clears the refresh error and reselects from scratch: the first checked
     * day, or the last day.
     */
    public RecordsState withRecordsLoaded(List<ActivityHistory.Day> newRecords) {
        return copyWithIndex(result, newRecords, stats, loading, true, loadingMore,
                loadError, null, loadMoreError, clampSelection(newRecords, -1));
    }

    /**
     * Empties the stats, which also zeroes the totals, sets loadingMore and clears the load-more
     * error.
     */
    public RecordsState clearStats() {
        return copy(result, records, Collections.EMPTY_LIST, loading, refreshing, true,
                loadError, refreshError, null);
    }

    /**
     * Replaces the stats, ends loadingMore and clears the load-more error.
     */
    public RecordsState withStats(List<ActivityStats.Entry> newStats) {
        return copy(result, records, newStats, loading, refreshing, false,
                loadError, refreshError, null);
    }

    /**
     * An out-of-range index returns this same instance unchanged.
     */
    public RecordsState selectIndex(int index) {
        if (index < 0 || index >= records.size()) {
            return this;
        }
        return copyWithIndex(result, records, stats, loading, refreshing, loadingMore,
                loadError, refreshError, loadMoreError, index);
    }

    public RecordsState clearSelection() {
        return copyWithIndex(result, records, stats, loading, refreshing, loadingMore,
                loadError, refreshError, loadMoreError, -1);
    }

    public RecordsState withRefreshError(Throwable error) {
        return copy(result, records, stats, loading, refreshing, false, loadError, refreshError, error);
    }

    public RecordsState withLoadMoreError(Throwable error) {
        return copy(result, records, stats, loading, false, loadingMore, loadError, error, loadMoreError);
    }

    /**
     * Ends loading and stores the error.
     */
    public RecordsState withLoadError(Throwable error) {
        return copy(result, records, stats, false, refreshing, loadingMore, error, refreshError, loadMoreError);
    }

    /**
     * Stores the result, ends loading and clears the load error.
     */
    public RecordsState withResult(WeekStatsCalculator.WeekStats result) {
        return copy(result, records, stats, false, refreshing, loadingMore, null, refreshError, loadMoreError);
    }

    /**
     * Keeps the current selection if it is still in range, ends refreshing and clears the refresh
     * error.
     */
    public RecordsState withRecordsAt(List<ActivityHistory.Day> newRecords, int newUnitScale) {
        return new RecordsState(result, newRecords, stats, loading, false, loadingMore,
                loadError, null, loadMoreError, clampSelection(newRecords, selectedIndex), newUnitScale);
    }

    /**
     * A negative width counts as 0; with a scale of 3, a width of 7 gives 21.
     */
    public int getScaledWidth(int width) {
        return unitScale * Math.max(0, width);
    }

    public SummaryInfo getSummary() { return summary; }
    public List<ActivityRecordsInfo> getRecords() { return infoList; }
    public int getSelectedIndex() { return selectedIndex; }
    public List<DayRecord> getDayRecords() { return dayRecords; }
    public List<ActivityStats.Entry> getStats() { return stats; }

    public StatsTotals getTotals() { return totals; }

    /**
     * Null when nothing is selected.
     */
    public ActivityRecordsInfo getSelectedRecord() {
        if (selectedIndex >= 0 && selectedIndex < infoList.size()) {
            return infoList.get(selectedIndex);
        }
        return null;
    }

    /**
     * Seven units, one per day of the week, scaled by unitScale.
     */
    public int getWeekWidth() {
        return getScaledWidth(7);
    }

    /**
     * Null when there is no summary or the step count is zero, so a zero is never shown as text.
     */
    public String getStepsText() {
        if (summary == null || summary.getStepCount() == 0) {
            return null;
        }
        return String.valueOf(summary.getStepCount());
    }
}
