/*
 * Holds the period statistics screen state: per-day steps, calories and duration series with their
 * totals, three activity snapshots, the page date, the chosen metric and index, and loading and
 * error flags. Every with method goes through copyWith, which carries over the goal and average
 * steps set in empty, so those two never change after creation. The constructor copies the lists
 * and the date and rebuilds the axis info from the summary snapshot on every copy, so the timeline
 * always follows periodSummary.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;
import com.dravelio.ring.health.activity.domain.statistics.GetStatisticsUseCase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** 周期统计页面的不可变状态；每次修改都返回新实例。 */
public final class PeriodStatisticsState {

    private final List stepsList;
    private final float stepsTotal;
    private final List caloriesList;
    private final float caloriesTotal;
    private final List durationList;
    private final float durationTotal;
    private final boolean synced;
    private final float stepsGoalValue;
    private final float averageSteps;
    private final PeriodSnapshot currentPeriod;
    private final PeriodSnapshot comparisonPeriod;
    private final PeriodSnapshot periodSummary;
    private final Date periodDate;
    private final ActivityMetric metric;
    private final PeriodAxisInfo timeline;
    private final int selectedIndex;
    private final boolean refreshing;
    private final boolean complete;
    private final Throwable error;

    private PeriodStatisticsState(List stepsList,
                                  float stepsTotal,
                                  List caloriesList,
                                  float caloriesTotal,
                                  List durationList,
                                  float durationTotal,
                                  boolean synced,
                                  float stepsGoalValue,
                                  float averageSteps,
                                  PeriodSnapshot currentPeriod,
                                  PeriodSnapshot comparisonPeriod,
                                  PeriodSnapshot periodSummary,
                                  Date periodDate,
                                  ActivityMetric metric,
                                  int selectedIndex,
                                  boolean refreshing,
                                  boolean complete,
                                  Throwable error) {
        // Each list must be non-null, since it is copied into a new ArrayList; the copies are
        // wrapped read-only, so getter callers cannot change the state.
        this.stepsList = Collections.unmodifiableList(new ArrayList(stepsList));
        this.stepsTotal = stepsTotal;
        this.caloriesList = Collections.unmodifiableList(new ArrayList(caloriesList));
        this.caloriesTotal = caloriesTotal;
        this.durationList = Collections.unmodifiableList(new ArrayList(durationList));
        this.durationTotal = durationTotal;
        this.synced = synced;
        this.stepsGoalValue = stepsGoalValue;
        this.averageSteps = averageSteps;
        this.currentPeriod = currentPeriod;
        this.comparisonPeriod = comparisonPeriod;
        this.periodSummary = periodSummary;
        this.periodDate = copyDate(periodDate);
        this.metric = metric;
        // Derived here instead of passed in, so each copy matches its own summary; a null summary
        // gives an empty axis.
        this.timeline = PeriodAxisInfo.of(periodSummary);
        this.selectedIndex = selectedIndex;
        this.refreshing = refreshing;
        this.complete = complete;
        this.error = error;
    }

    /**
     * Seeds all three series with expectedDayCount zeros and the same initialTotal, and starts on
     * the steps metric at index 0 with no snapshots; a negative day count makes
     * Collections.nCopies throw IllegalArgumentException.
     */
    public static PeriodStatisticsState empty(int expectedDayCount,
                                              float initialTotal,
                                              float stepsGoalValue,
                                              float averageSteps) {
        return new PeriodStatisticsState(
                new ArrayList(Collections.nCopies(expectedDayCount, 0f)), initialTotal,
                new ArrayList(Collections.nCopies(expectedDayCount, 0f)), initialTotal,
                new ArrayList(Collections.nCopies(expectedDayCount, 0f)), initialTotal,
                false, stepsGoalValue, averageSteps, null, null, null,
                null, ActivityMetric.STEPS, 0, false, false, null);
    }

    /**
     * Replaces only the comparison snapshot; every other field, the error included, carries over.
     */
    public PeriodStatisticsState withComparisonPeriod(PeriodSnapshot comparisonPeriod) {
        return copyWith(stepsList, stepsTotal, caloriesList, caloriesTotal,
                durationList, durationTotal, synced,
                currentPeriod, comparisonPeriod, periodSummary, periodDate, metric,
                selectedIndex, refreshing, complete, error);
    }

    /**
     * Resets the three series to expectedDayCount zeros, clears every snapshot and the error, and
     * sets the page date, while keeping the metric, selected index and refreshing flag; a negative
     * count throws as in empty.
     */
    public PeriodStatisticsState withLoading(Date pageDate, int expectedDayCount, float stepsGoalValue) {
        List zeros = new ArrayList(Collections.nCopies(expectedDayCount, 0f));
        return copyWith(new ArrayList(zeros), stepsGoalValue,
                new ArrayList(zeros), stepsGoalValue,
                new ArrayList(zeros), stepsGoalValue, false,
                null, null, null, pageDate, metric,
                selectedIndex, refreshing, true, null);
    }

    /**
     * Fills the series from the calculator result and uses the result's max values as totals. The
     * average record feeds both the current and the comparison snapshots, and the selected record
     * becomes the summary, which also rebuilds the timeline. The tab index becomes the selected
     * index, the page date is kept, and when the result has no data the metric falls back to
     * STEPS.
     */
    public PeriodStatisticsState withOutput(GetStatisticsUseCase.StatisticsOutput output) {
        ActivityTopStatisticsCalculator.StatisticsResult result = output.getResult();
        ActivityTopStatisticsCalculator.DailyRecord average = result.getAverageRecord();
        return copyWith(result.getStepsSeries(), result.getStepsMax(),
                result.getCaloriesSeries(), result.getCaloriesMax(),
                result.getDurationSeries(), result.getDurationMax(), result.isHasData(),
                toSnapshot(average), toSnapshot(average),
                toSnapshot(result.getSelectedRecord()), periodDate,
                result.isHasData() ? metric : ActivityMetric.STEPS,
                output.getTabIndex(), output.isHasData(), false, null);
    }

    public PeriodStatisticsState withMetric(ActivityMetric nextMetric) {
        return copyWith(stepsList, stepsTotal, caloriesList, caloriesTotal,
                durationList, durationTotal, synced,
                currentPeriod, comparisonPeriod, periodSummary, periodDate, nextMetric, selectedIndex,
                refreshing, complete, error);
    }

    /**
     * The index is stored as given, without clamping.
     */
    public PeriodStatisticsState withSelectedIndex(int nextIndex) {
        return copyWith(stepsList, stepsTotal, caloriesList, caloriesTotal,
                durationList, durationTotal, synced,
                currentPeriod, comparisonPeriod, periodSummary, periodDate, metric, nextIndex,
                refreshing, complete, error);
    }

    /**
     * Keeps all data, stores the throwable and clears the complete flag; passing null removes an
     * earlier error.
     */
    public PeriodStatisticsState withError(Throwable throwable) {
        return copyWith(stepsList, stepsTotal, caloriesList, caloriesTotal,
                this.durationList, durationTotal, synced,
                currentPeriod, comparisonPeriod, periodSummary, periodDate, metric, selectedIndex,
                refreshing, false, throwable);
    }

    private PeriodStatisticsState copyWith(List nextStepsList,
                                           float nextStepsTotal,
                                           List nextCaloriesList,
                                           float nextCaloriesTotal,
                                           List nextDurationList,
                                           float nextDurationTotal,
                                           boolean nextSynced,
                                           PeriodSnapshot nextCurrent,
                                           PeriodSnapshot nextComparison,
                                           PeriodSnapshot nextSummary,
                                           Date nextDate,
                                           ActivityMetric nextMetric,
                                           int nextIndex,
                                           boolean nextRefreshing,
                                           boolean nextComplete,
                                           Throwable nextError) {
        // stepsGoalValue and averageSteps always come from this instance, because no with method
        // takes them.
        return new PeriodStatisticsState(nextStepsList, nextStepsTotal,
                nextCaloriesList, nextCaloriesTotal,
                nextDurationList, nextDurationTotal, nextSynced,
                stepsGoalValue, averageSteps, nextCurrent, nextComparison, nextSummary, nextDate, nextMetric,
                nextIndex, nextRefreshing, nextComplete, nextError);
    }

    private static Date copyDate(Date date) {
        return date == null ? null : new Date(date.getTime());
    }

    static PeriodSnapshot toSnapshot(ActivityTopStatisticsCalculator.DailyRecord record) {
        // A null record gives a null snapshot, so a missing average or selected record leaves the
        // matching snapshot null.
        if (record == null) {
            return null;
        }
        return new PeriodSnapshot(record.getDate(), record.getSteps(),
                record.getCalories(), record.getDistance(), record.getDuration());
    }

    public List getStepsList() { return stepsList; }

    /**
     * Rounds each value to the nearest integer, counts negatives as 0 and skips nulls; e.g. [12.4,
     * -3, null, 7.6] sums to 12 + 0 + 8 = 20. Each non-null element must be a Number, or the cast
     * throws ClassCastException.
     */
    public int sumSteps() {
        int total = 0;
        for (Object value : stepsList) {
            if (value != null) {
                total += Math.max(0, Math.round(((Number) value).floatValue()));
            }
        }
        return total;
    }

    public PeriodSnapshot getCurrentPeriod() { return currentPeriod; }
    public PeriodSnapshot getComparisonPeriod() { return comparisonPeriod; }
    public int getSelectedIndex() { return selectedIndex; }
    public boolean isSynced() { return synced; }
    public float getStepsTotal() { return stepsTotal; }
    public float getStepsGoal() { return stepsGoalValue; }
    public float getAverageSteps() { return averageSteps; }
    /**
     * Returns a copy, or null while no page date is set.
     */
    public Date getPeriodDate() { return copyDate(periodDate); }

    public List<Float> getValues(ActivityMetric selected) {
        // A null metric throws NullPointerException at the switch, and any metric other than
        // CALORIES or DURATION gets the steps series; the returned list is read-only, so callers
        // must copy it before editing.
        switch (selected) {
            case CALORIES: return caloriesList;
            case DURATION: return durationList;
            case STEPS:
            default: return stepsList;
        }
    }

    public float getTotal(ActivityMetric selected) {
        // Same mapping as getValues: null throws, and anything other than CALORIES or DURATION
        // gives the steps total.
        switch (selected) {
            case CALORIES: return caloriesTotal;
            case DURATION: return durationTotal;
            case STEPS:
            default: return stepsTotal;
        }
    }

    public ActivityMetric getMetric() { return metric; }
    public boolean isRefreshing() { return refreshing; }
    public PeriodAxisInfo getTimeline() { return timeline; }
    public boolean isComplete() { return complete; }
    public Throwable getError() { return error; }
}
