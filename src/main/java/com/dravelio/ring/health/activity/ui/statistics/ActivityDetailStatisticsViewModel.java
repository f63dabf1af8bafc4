/*
 * Loads activity detail statistics and exposes them as a RecordsState: week stats for a date,
 * daily records for one day or a date range, and workouts for a date and period. Each of the three
 * queries keeps its own disposable container, request counter and last parameters, and a result or
 * error updates the state only if its request id is still the newest; errors also emit an
 * ActivityPageEffect. Refresh events from the course state source re-run whichever queries they
 * touch, using those remembered parameters. Views read the state through LiveData derived from it.
 */
package com.dravelio.ring.health.activity.ui.statistics;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.activity.data.ActivityStatisticsRepository;
import app.activity.data.ActivityTrendRepository;
import app.activity.ActivityDetailProvider;
import app.course.api.CourseStateSource;
import logging.AppLogger;
import app.statistics.RecordsState;
import app.statistics.SummaryInfo;
import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.activity.domain.refresh.ActivityRefreshEvent;
import com.dravelio.ring.health.activity.domain.statistics.ActivityTopStatisticsCalculator;
import com.dravelio.ring.health.activity.ui.page.ActivityPageEffect;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import androidx.arch.core.util.Function;

import week.stats.WeekStatsCalculator;
import week.stats.WeekStatsUseCase;

public final class ActivityDetailStatisticsViewModel
        extends StateHolder<RecordsState, ActivityPageEffect> {

    private final WeekStatsUseCase effectiveDataRepository;
    private final ActivityTrendRepository recentRecordsRepository;
    private final ActivityStatisticsRepository workoutRepository;
    /**
     * These LiveData fields are Transformations.map views of the state, recomputed on each state
     * change while they are observed.
     */
    private final LiveData stepsText;
    private final LiveData caloriesText;
    private final LiveData segments;
    private final LiveData pace;
    private final LiveData records;
    private final LiveData stats;

    /**
     * Separate containers keep the three query streams apart; the holder tracks all three.
     */
    private final CompositeDisposable effectiveDisposables = new CompositeDisposable();
    private final CompositeDisposable recentDisposables = new CompositeDisposable();
    private final CompositeDisposable workoutDisposables = new CompositeDisposable();
    /**
     * Last parameters of each query, reused by onRefreshEvent; a null rangeEnd means a single-day
     * query.
     */
    private Date effectiveDate;
    private Date rangeStart;
    private Date rangeEnd;
    private Date workoutDate;
    private ActivityTopStatisticsCalculator.Period workoutPeriod =
            ActivityTopStatisticsCalculator.Period.DAY;
    // Incremented per query so that late results of older queries are ignored.
    private long effectiveRequestId;
    private long recentRequestId;
    private long workoutRequestId;

    /**
     * Production wiring; the package-private constructor takes the same four collaborators
     * directly.
     */
    public ActivityDetailStatisticsViewModel() {
        this(
                ActivityDetailProvider.createTrendRepository(),
                ActivityDetailProvider.createActivityRepository(),
                ActivityDetailProvider.createGoalRepository(),
                ActivityDetailProvider.createActivityDataSource()
        );
    }

    ActivityDetailStatisticsViewModel(
            WeekStatsUseCase effectiveDataRepository,
            ActivityTrendRepository recentRecordsRepository,
            ActivityStatisticsRepository workoutRepository,
            CourseStateSource courseStateSource
    ) {
        super(RecordsState.createEmpty());
        this.effectiveDataRepository = effectiveDataRepository;
        this.recentRecordsRepository = recentRecordsRepository;
        this.workoutRepository = workoutRepository;
        this.stepsText = Transformations.map(
                getState(),
                state -> state.getStepsText()
        );
        this.caloriesText = Transformations.map(
                getState(),
                state -> {
                    SummaryInfo summary = state.getSummary();
                    // No summary, or zero or negative calories, maps to null rather than "0".
                    if (summary != null && summary.getCalories() > 0) {
                        return String.valueOf(summary.getCalories());
                    }
                    return null;
                }
        );
        this.segments = Transformations.map(
                getState(),
                state -> {
                    SummaryInfo summary = state.getSummary();
                    if (summary == null) {
                        // Without a summary, the segments are seven zeros.
                        return zeroWeekValues();
                    }
                    return summary.getSegments();
                }
        );
        this.pace = Transformations.map(
                getState(),
                state -> {
                    SummaryInfo summary = state.getSummary();
                    return summary == null ? 0f : summary.getPace();
                }
        );
        this.records = Transformations.map(
                getState(),
                state -> state.getRecords()
                        .toArray(new ActivityRecordsInfo[0])
        );
        this.stats = Transformations.map(
                getState(),
                state -> state.getStats()
        );
        track(effectiveDisposables);
        track(recentDisposables);
        track(workoutDisposables);
        // Refresh events are delivered on the main thread, so onRefreshEvent reads and updates
        // fields on the same thread as the query callbacks; a source error is only logged, and it
        // ends that subscription.
        track(courseStateSource.observe()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        this::onRefreshEvent,
                        error -> AppLogger.error("Activity detail refresh source failed", error)
                ));
    }

    static boolean isWorkoutRefreshFor(
            ActivityRefreshEvent event,
            Date selectedDate,
            ActivityTopStatisticsCalculator.Period period
    ) {
        // True only for a workouts-changed event with a non-null date and an event that affects
        // that date's period.
        return event.getType() == ActivityRefreshEvent.Type.WORKOUTS_CHANGED
                && selectedDate != null
                && event.affectsPeriod(period, selectedDate);
    }

    private static List<Float> zeroWeekValues() {
        return new ArrayList<>(Collections.nCopies(7, 0f));
    }

    private void applyRecentRecords(
            long requestId,
            ActivityTrendRepository.RecordsResult result
    ) {
        // A stale result, from a request that a newer call has superseded, is dropped.
        if (requestId == recentRequestId) {
            setState(currentState().withRecordsAt(
                    result.getRecords(),
                    result.getStepGoal()
            ));
        }
    }

    private void onRecentRecordsError(
            long requestId,
            Date startDate,
            Throwable error
    ) {
        // Every failure is logged, including stale ones, but only the current request changes the
        // state and emits an effect.
        AppLogger.error(
                "Activity recent records query failed: requestId=" + requestId
                        + ", date=" + startDate,
                error
        );
        if (requestId == recentRequestId) {
            setState(currentState().withLoadMoreError(error));
            emitEffect(ActivityPageEffect.ofError(error));
        }
    }

    private void applyWorkoutRecords(long requestId, List data) {
        if (requestId == workoutRequestId) {
            setState(currentState().withStats(data));
        }
    }

    private void applyEffectiveData(
            long requestId,
            WeekStatsCalculator.WeekStats result
    ) {
        if (requestId == effectiveRequestId) {
            setState(currentState().withResult(result));
        }
    }

    private void onEffectiveDataError(
            long requestId,
            Date selectedDate,
            Throwable error
    ) {
        AppLogger.error(
                "Activity effective data query failed: requestId=" + requestId
                        + ", date=" + selectedDate,
                error
        );
        if (requestId == effectiveRequestId) {
            setState(currentState().withLoadError(error));
            emitEffect(ActivityPageEffect.ofError(error));
        }
    }

    private void onWorkoutRecordsError(
            long requestId,
            Date selectedDate,
            Throwable error
    ) {
        AppLogger.error(
                "Activity workout records query failed: requestId=" + requestId
                        + ", date=" + selectedDate,
                error
        );
        if (requestId == workoutRequestId) {
            setState(currentState().withRefreshError(error));
            emitEffect(ActivityPageEffect.ofError(error));
        }
    }

    private void queryRecentRecords(Date startDate, Date endDate) {
        // Paging restarts only when the start date differs; a reload with the same start keeps the
        // current selection.
        boolean restartPaging = rangeStart == null
                || rangeStart.getTime() != startDate.getTime();
        rangeStart = new Date(startDate.getTime());
        rangeEnd = endDate == null ? null : new Date(endDate.getTime());
        long requestId = ++recentRequestId;

        // Records built synchronously by buildInitialRecords are set first; the asynchronous
        // result later replaces them through withRecordsAt.
        RecordsState baseState = restartPaging ? currentState().clearSelection() : currentState();
        setState(baseState.withRecordsLoaded(
                recentRecordsRepository.buildInitialRecords(rangeStart, rangeEnd)
        ));
        // A null end selects the single-day query; otherwise the range query is used.
        recentDisposables.add((rangeEnd == null
                        ? recentRecordsRepository.loadDay(rangeStart)
                        : recentRecordsRepository.loadRange(rangeStart, rangeEnd))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        result -> applyRecentRecords(requestId, result),
                        error -> onRecentRecordsError(requestId, startDate, error)
                ));
    }

    private void onRefreshEvent(ActivityRefreshEvent event) {
        boolean affectsRecentRecords = false;
        boolean affectsEffectiveData = false;
        boolean affectsWorkoutRecords = false;
        // Events map to queries: workout changes reach only workouts, goal changes reach recent
        // records whenever a range is loaded, and step changes reach recent records and week stats
        // if they touch the stored dates. Other event types do nothing.
        if (event.getType() == ActivityRefreshEvent.Type.WORKOUTS_CHANGED) {
            affectsWorkoutRecords = isWorkoutRefreshFor(event, workoutDate, workoutPeriod);
        } else if (event.getType() == ActivityRefreshEvent.Type.GOALS_CHANGED) {
            affectsRecentRecords = rangeStart != null;
        } else if (event.getType() == ActivityRefreshEvent.Type.STEPS_CHANGED) {
            // For a single-day query the test is the week containing rangeStart; for a range it is
            // a seven-day window tied to rangeEnd, whatever the range's length.
            affectsRecentRecords = rangeEnd == null
                    ? rangeStart != null
                    && event.affectsPeriod(
                    ActivityTopStatisticsCalculator.Period.WEEK,
                    rangeStart
            )
                    : event.affectsDays(rangeEnd, 7);
            affectsEffectiveData = effectiveDate != null
                    && event.affectsPeriod(
                    ActivityTopStatisticsCalculator.Period.WEEK,
                    effectiveDate
            );
        }
        if (affectsRecentRecords) {
            // Reloads reuse the stored parameters, and each call bumps the request id, so any
            // in-flight result of the earlier query is ignored.
            reloadRecentRecords();
        }
        if (affectsEffectiveData) {
            loadEffectiveData(effectiveDate);
        }
        if (affectsWorkoutRecords) {
            loadWorkoutRecords(workoutDate, workoutPeriod);
        }
    }

    private void reloadRecentRecords() {
        // Nothing is reloaded before the first call to loadRecentDay or loadRecentRange.
        if (rangeStart == null) {
            return;
        }
        if (rangeEnd == null) {
            loadRecentDay(rangeStart);
            return;
        }
        loadRecentRange(rangeStart, rangeEnd);
    }

    public void loadRecentDay(Date date) {
        queryRecentRecords(date, null);
    }

    public void loadEffectiveData(Date date) {
        // A copy of the date is stored, so later changes to the caller's object do not alter what
        // a refresh reloads.
        effectiveDate = new Date(date.getTime());
        final long requestId = ++effectiveRequestId;
        // The loading state is set before subscribing; only the newest request's result or error
        // replaces it.
        setState(currentState().startLoading());
        effectiveDisposables.add(effectiveDataRepository.loadStats(date)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        data -> applyEffectiveData(requestId, data),
                        error -> onEffectiveDataError(requestId, date, error)
                ));
    }

    public void loadWorkoutRecords(
            Date date,
            ActivityTopStatisticsCalculator.Period period
    ) {
        workoutDate = new Date(date.getTime());
        workoutPeriod = period;
        final long requestId = ++workoutRequestId;

        // Old workout stats are cleared first, so the previous period's list does not show while
        // the new one loads.
        setState(currentState().clearStats());
        workoutDisposables.add(workoutRepository.loadWorkouts(workoutDate, workoutPeriod)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                        data -> applyWorkoutRecords(requestId, data),
                        error -> onWorkoutRecordsError(requestId, date, error)
                ));
    }

    public void selectMetricTab(int tabId) {
        RecordsState current = currentState();
        RecordsState next = current.selectIndex(tabId);
        // When selectIndex returns the same instance, setState and the derived LiveData emissions
        // are skipped.
        if (next != current) {
            setState(next);
        }
    }

    public void loadRecentRange(Date startDate, Date endDate) {
        queryRecentRecords(startDate, endDate);
    }

}
