/*
 * Keeps the stress chart state for one chosen date and period, loading a period summary on the io
 * scheduler and publishing it on the main thread. Each load takes a new request id, and results or
 * errors that carry an older id do not touch the state, so a slow earlier query cannot overwrite a
 * newer selection. Every emission from the reading stream reloads the last selection through
 * refresh, which is a no-op until load has run once. Failures are written into the state and are
 * also emitted once as an ErrorEffect.
 */
package com.dravelio.ring.health.stress.ui.statistics;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.health.stress.domain.StressData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import logging.AppLogger;

import stress.StressResult;

import app.stress.data.StressPeriodSummary;
import app.stress.data.StressRecordSource;
import app.stress.data.StressSummaryLoader;

import app.util.DateUtils;

public final class StressChartViewModel extends StateHolder<StressResult, StressChartViewModel.ErrorEffect> {
    private final StressSummaryLoader repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private Date selectedDate;
    private StressData.Period period;
    private long requestId;

    public StressChartViewModel(StressSummaryLoader repository, StressRecordSource stressRecordSource) {
        super(StressResult.create(new Date(), StressData.Period.DAY));
        this.repository = repository;
        track(disposables);
        track(stressRecordSource.observeReadings()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onRefreshSource, error -> AppLogger.error("Stress chart refresh source failed", error)));
    }

    /**
     * Skips the call only when the new selection falls in the same range as the current state and
     * a load is still in flight. For example, WEEK for Monday and then Wednesday of the same week
     * while loading returns early, but once the first result has arrived the same call reloads.
     */
    public void load(Date date, StressData.Period newPeriod) {
        // The date is copied so that later changes to the caller's Date object do not alter the
        // selection that refresh reuses.
        selectedDate = new Date(date.getTime());
        period = newPeriod;
        StressResult current = currentState();
        if (current.getPeriod() == newPeriod
            && isSameRange(current.getDate(), selectedDate, newPeriod)
            && current.isLoading()) {
            return;
        }

        // The id is captured by both callbacks below and compared with requestId when they run.
        long id = ++requestId;
        setState(StressResult.create(date, newPeriod).withLoading());
        disposables.add(
            repository.loadSummary(date, newPeriod)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> applyResult(id, (StressPeriodSummary) result), error -> applyError(id, (Throwable) error))
        );
    }

    private void onRefreshSource(Object ignored) {
        refresh();
    }

    /**
     * Selection fields stay null until the first load, so reading events that arrive before then
     * are ignored.
     */
    private void refresh() {
        if (selectedDate != null && period != null) {
            load(selectedDate, period);
        }
    }

    // Results of superseded requests are ignored.
    private void applyResult(long id, StressPeriodSummary result) {
        if (id != requestId) return;
        setState(currentState().withData(result));
    }

    private void applyError(long id, Throwable error) {
        // Every failure is logged, including those from superseded requests that are then dropped.
        AppLogger.error("Stress chart query failed", error);
        if (id != requestId) return;
        setState(currentState().withError(error));
        emitEffect(new ErrorEffect(error));
    }

    private boolean isSameRange(Date a, Date b, StressData.Period period) {
        if (period == StressData.Period.WEEK) {
            return DateUtils.isSameWeek(a, b);
        }
        if (period == StressData.Period.MONTH) {
            return DateUtils.isSameMonth(a, b);
        }
        // DAY and any other period are compared by calendar day.
        return DateUtils.isSameDay(a, b);
    }

    public static final class ErrorEffect implements UiEffect {
        private final Throwable error;

        public ErrorEffect(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }
}
