/*
 * Holds the chart state for one statistics period and loads it in the background. loadPeriod
 * queries GetStatisticsUseCase and loadSelectedDay queries GetDailyRecordUseCase; both run on the
 * io scheduler and pass their results to setState on the main thread. Each kind of request has a
 * counter that is bumped before subscribing and captured by its callbacks, so only the newest
 * response is applied. loadPeriod also invalidates and cancels any pending selected-day query.
 * Refresh events from the CourseStateSource reload the last loaded date, so they only reload once
 * loadPeriod has run.
 */
package com.dravelio.ring.health.activity.ui.statistics.period;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.activity.ActivityDetailProvider;
import app.course.api.CourseStateSource;
import app.util.DateUtils;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.activity.domain.refresh.ActivityRefreshEvent;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;
import com.dravelio.ring.health.activity.domain.statistics.GetDailyRecordUseCase;
import com.dravelio.ring.health.activity.domain.statistics.GetStatisticsUseCase;
import com.dravelio.ring.health.activity.ui.page.ActivityPageEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public class ActivityBaseTopStatisticsViewModel
        extends StateHolder<PeriodStatisticsState, ActivityPageEffect> {

    /**
     * Chooses the bar-count rule in getBarCount and is passed to the statistics query and to the
     * refresh-event filter.
     */
    private final ActivityTopStatisticsCalculator.Period period;

    /**
     * Step goal sent with each statistics query; the initial and loading states get it scaled by
     * 1.1, so a goal of 100 gives 110.
     */
    private final float goalSteps;

    private final GetStatisticsUseCase topStatisticsUseCase;
    private final GetDailyRecordUseCase selectedDayUseCase;
    /**
     * Holds at most one statistics subscription, because set() disposes the previous one and so
     * cancels an older query when a new one starts.
     */
    private final SerialDisposable topDisposables = new SerialDisposable();

    /**
     * Holds the selected-day subscription; set(null) cancels a pending query without starting
     * another.
     */
    private final SerialDisposable selectedDisposables = new SerialDisposable();

    private final LiveData stepsLiveData;

    private final LiveData caloriesLiveData;

    private final LiveData durationLiveData;

    private final LiveData selectedLiveData;

    /**
     * Copy of the last date passed to loadPeriod. It stays null until then, which makes
     * onRefreshEvent skip reloading.
     */
    private Date refreshDate;

    // Responses carrying an outdated request id are ignored.
    private long selectedRequestId;
    private long topRequestId;

    /**
     * Takes the use cases and refresh source from ActivityDetailProvider; the package-private
     * constructor below accepts them directly.
     */
    protected ActivityBaseTopStatisticsViewModel(
            ActivityTopStatisticsCalculator.Period period,
            int barCountCapacity,
            float goalSteps,
            float goalXLabelRatio,
            float selectedValueTopMarginRatio) {
        this(
                period,
                barCountCapacity,
                goalSteps,
                goalXLabelRatio,
                selectedValueTopMarginRatio,
                ActivityDetailProvider.createTopStatisticsRepository(),
                ActivityDetailProvider.createStatisticsRepository(),
                ActivityDetailProvider.createActivityDataSource());
    }

    ActivityBaseTopStatisticsViewModel(
            ActivityTopStatisticsCalculator.Period period,
            int barCountCapacity,
            float goalSteps,
            float goalXLabelRatio,
            float selectedValueTopMarginRatio,
            GetStatisticsUseCase topStatisticsUseCase,
            GetDailyRecordUseCase selectedDayUseCase,
            CourseStateSource activityDataSource) {
        // The empty starting state gets the same 1.1 scaling of goalSteps that loadPeriod uses for
        // its loading state.
        super(PeriodStatisticsState.empty(
                barCountCapacity,
                goalSteps * 1.1f,
                goalXLabelRatio,
                selectedValueTopMarginRatio));
        this.period = period;
        this.goalSteps = goalSteps;
        this.topStatisticsUseCase = topStatisticsUseCase;
        this.selectedDayUseCase = selectedDayUseCase;
        // Each of these LiveData values is recomputed from the state on every setState.
        stepsLiveData = Transformations.map(getState(), state -> state.getStepsList());
        caloriesLiveData = Transformations.map(getState(), state -> state.getStepsTotal());
        durationLiveData = Transformations.map(getState(), state -> state.getStepsGoal());
        selectedLiveData = Transformations.map(getState(), state -> state.getAverageSteps());
        track(topDisposables);
        track(selectedDisposables);
        // Refresh-stream failures are only logged; they are not written into the state and no
        // effect is emitted.
        track(activityDataSource.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onRefreshEvent,
                        throwable -> AppLogger.error(
                                "Activity refresh source failed: period=" + period,
                                throwable)));
    }

    /**
     * DAY always has 48 bars and WEEK 7. Any other period uses the day count of the month that
     * contains date, so a 30-day month gives 30.
     */
    private int getBarCount(Date date) {
        if (period == ActivityTopStatisticsCalculator.Period.DAY) {
            return 48;
        }

        if (period == ActivityTopStatisticsCalculator.Period.WEEK) {
            return 7;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void applySelectedDay(
            long requestId,
            GetDailyRecordUseCase.DailyRecordResult result) {
        // A newer loadSelectedDay, reload or loadPeriod has bumped the counter, so this result is
        // stale and dropped.
        if (requestId != selectedRequestId) {
            return;
        }
        setState(currentState().withComparisonPeriod(PeriodStatisticsState.toSnapshot(result.getRecord())));
    }

    /**
     * Every failure is logged, stale ones too. Only the current request clears the comparison,
     * records the error and emits an error effect.
     */
    private void onSelectedDayError(long requestId, Date date, Throwable throwable) {
        AppLogger.error(
                "Selected activity query failed: requestId=" + requestId + ", date=" + date,
                throwable);
        if (requestId != selectedRequestId) {
            return;
        }
        setState(currentState().withComparisonPeriod(null).withError(throwable));
        emitEffect(ActivityPageEffect.ofError(throwable));
    }

    private void applyTopStatistics(long requestId, GetStatisticsUseCase.StatisticsOutput output) {
        if (requestId != topRequestId) {
            return;
        }
        setState(currentState().withOutput(output));
    }

    /**
     * keepCurrentState is true when loadPeriod found same-period data already visible. A failure
     * then leaves the shown chart as it is and emits no effect.
     */
    private void onTopStatisticsError(
            long requestId,
            Date date,
            boolean keepCurrentState,
            Throwable throwable) {
        AppLogger.error(
                "Activity top statistics query failed: period=" + period
                        + ", requestId=" + requestId + ", date=" + date,
                throwable);
        if (requestId != topRequestId || keepCurrentState) {
            return;
        }
        setState(currentState().withError(throwable));
        emitEffect(ActivityPageEffect.ofError(throwable));
    }

    /**
     * A unit-system change that carries a value only updates the goal. Other events reload the
     * last loaded date, but only after loadPeriod has run and only when the event affects this
     * period.
     */
    private void onRefreshEvent(ActivityRefreshEvent event) {
        if (event.getType() == ActivityRefreshEvent.Type.UNIT_SYSTEM_CHANGED
                && event.getValue() != null) {
            updateStepGoal(event.getValue());
            return;
        }
        if (refreshDate != null && event.affectsPeriod(period, refreshDate)) {
            loadPeriod(refreshDate);
        }
    }

    /**
     * Invalidates any pending selected-day result and cancels it, then sets the comparison back to
     * the current period snapshot.
     */
    public final void reload() {
        selectedRequestId++;
        selectedDisposables.set(null);
        PeriodStatisticsState state = currentState();
        setState(state.withComparisonPeriod(state.getCurrentPeriod()));
    }

    public final void loadSelectedDay(Date date) {
        // The pre-incremented id is captured by both callbacks. Any later call, reload or
        // loadPeriod makes this response stale.
        long requestId = ++selectedRequestId;
        selectedDisposables.set(selectedDayUseCase.execute(date)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> applySelectedDay(requestId, result),
                        throwable -> onSelectedDayError(requestId, date, throwable)));
    }

    /**
     * An index outside the current metric's values clears the comparison, and so does a missing
     * current snapshot. Otherwise the comparison is the current snapshot carrying that bar's
     * value.
     */
    public final void selectBar(int index) {
        PeriodStatisticsState state = currentState();
        List<Float> values = state.getValues(state.getMetric());
        if (index < 0 || index >= values.size()) {
            setState(state.withComparisonPeriod(null));
            return;
        }

        PeriodSnapshot snapshot = state.getCurrentPeriod();
        if (snapshot == null) {
            setState(state.withComparisonPeriod(null));
            return;
        }
        Float selectedSteps = values.get(index);
        // A null bar counts as 0; others are rounded, so 1234.6 becomes 1235.
        int normalizedSteps = selectedSteps == null ? 0 : Math.round(selectedSteps);
        setState(state.withComparisonPeriod(snapshot.withSteps(normalizedSteps)));
    }

    public final void setMetric(ActivityMetric metric) {
        PeriodStatisticsState state = currentState();
        // The state is only replaced when the metric actually changes.
        if (state.getMetric() != metric) {
            setState(state.withMetric(metric));
        }
    }

    public final void loadPeriod(Date date) {
        // Copied so that later changes to the caller's Date cannot change the date used by refresh
        // reloads.
        refreshDate = new Date(date.getTime());
        long requestId = ++topRequestId;
        // The selected-day query belongs to the old period, so it is invalidated and cancelled
        // before the new period loads.
        selectedRequestId++;
        selectedDisposables.set(null);
        // Data already shown for the same period stays visible while reloading.
        boolean hasVisibleData = isSamePeriodVisible(currentState(), date);
        if (!hasVisibleData) {
            // Otherwise the state switches to loading with this date, getBarCount's count (7 for
            // WEEK) and the scaled goal.
            setState(currentState().withLoading(date, getBarCount(date), goalSteps * 1.1f));
        }
        topDisposables.set(topStatisticsUseCase.execute(
                        new GetStatisticsUseCase.StatisticsParams(date, period, goalSteps))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        statistics -> applyTopStatistics(requestId, statistics),
                        throwable -> onTopStatisticsError(
                                requestId,
                                date,
                                hasVisibleData,
                                throwable)));
    }

    /**
     * True only when the state has a period date, isComplete is false, no error is stored, and
     * DateUtils.isSameDay matches the requested date.
     */
    private static boolean isSamePeriodVisible(PeriodStatisticsState state, Date date) {
        Date periodDate = state.getPeriodDate();
        return periodDate != null
                && !state.isComplete()
                && state.getError() == null
                && DateUtils.isSameDay(periodDate, date);
    }

    /**
     * Called from onRefreshEvent with the event value. The value is written into the state through
     * withSelectedIndex.
     */
    public final void updateStepGoal(int goalSteps) {
        setState(currentState().withSelectedIndex(goalSteps));
    }

}
