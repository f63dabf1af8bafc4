/*
 * Loads blood oxygen chart data for a date and a period (day, week or month) and publishes it as
 * state with an optional selected index. Each load gets an increasing request id. Results and
 * errors from superseded requests are dropped, so only the newest request updates the state. The
 * last date and period are remembered, so refresh signals can repeat the query.
 */
package com.dravelio.ring.health.bloodoxygen.ui.statistics;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenRepository;
import com.dravelio.ring.health.bloodoxygen.ui.BloodOxygenUiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import app.bloodoxygen3.BloodOxygenSource;

import logging.AppLogger;

import app.health.model.BloodOxygenState;

import app.util.DateUtils;

public final class BloodOxygenChartViewModel extends StateHolder<BloodOxygenState, BloodOxygenUiEffect> {
    private final BloodOxygenRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Raised on each started load. Callbacks compare their captured id against it to tell current
     * results from stale ones.
     */
    private long requestId;
    private Date selectedDate;
    private BloodOxygenData.Period period;

    public BloodOxygenChartViewModel(BloodOxygenRepository repository, BloodOxygenSource refreshSignals) {
        super(BloodOxygenState.create(new java.util.Date(), BloodOxygenData.Period.DAY));
        this.repository = repository;
        track(disposables);
        track(refreshSignals.getStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTriggered, error -> AppLogger.error("Blood oxygen refresh failed", error)));
    }

    public void loadStatistics(java.util.Date date, BloodOxygenData.Period period) {
        // The date is copied, so later changes to the caller's Date object cannot change what a
        // refresh reloads.
        selectedDate = new Date(date.getTime());
        this.period = period;
        BloodOxygenState current = currentState();
        // Skips a duplicate request while one for the same period and range is still syncing. For
        // example, with period DAY, a request for 21:00 is ignored while a request for 9:00 of the
        // same day is still syncing. Once loading has finished, a new request goes through.
        if (current != null
                && current.getPeriod() == period
                && current.getStartDate() != null
                && isSameRange(current.getStartDate(), selectedDate, period)
                && current.isSyncing()) {
            return;
        }
        long nextId = ++requestId;
        // A new state replaces the old one, so any selected index and old data are dropped when
        // the load starts.
        setState(BloodOxygenState.create(date, period).withSyncing());
        // Earlier subscriptions are not disposed. They stay in the composite, and their emissions
        // are filtered out by the request id check.
        disposables.add(
                repository.observeChartData(date, period)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(data -> onStatisticsLoaded(nextId, data), error -> onStatisticsError(nextId, error))
        );
    }

    public void selectIndex(int index) {
        setState(currentState().withIndex(index));
    }

    public void clearSelection() {
        setState(currentState().reset());
    }

    /**
     * The period decides how wide the comparison is: WEEK and MONTH compare by calendar week and
     * month, and any other period, including DAY, compares by day.
     */
    private boolean isSameRange(java.util.Date start, java.util.Date endDate, BloodOxygenData.Period period) {
        if (period == BloodOxygenData.Period.WEEK) {
            return DateUtils.isSameWeek(start, endDate);
        }
        if (period == BloodOxygenData.Period.MONTH) {
            return DateUtils.isSameMonth(start, endDate);
        }
        return DateUtils.isSameDay(start, endDate);
    }

    private void onStatisticsLoaded(long loadedRequestId, BloodOxygenRepository.ChartData data) {
        // Drops stale results. For example, if request 1 is still pending when request 2 starts, a
        // late result for request 1 fails this check, because requestId is now 2.
        if (loadedRequestId != requestId) {
            return;
        }
        setState(currentState().withData(data.getSummary(), data.getCurrentReading()));
    }

    private void onStatisticsError(long erroredRequestId, Throwable error) {
        // Logging happens before the stale check, so errors from superseded requests still reach
        // the log.
        AppLogger.error("Blood oxygen statistics query failed", error);
        if (erroredRequestId != requestId) {
            return;
        }
        setState(currentState().withError(error));
        emitEffect(BloodOxygenUiEffect.loadFailed(error));
    }

    private void onRefreshTriggered(Object ignored) {
        // Because reload goes through loadStatistics, a refresh that arrives while the same range
        // is still syncing is skipped by the duplicate check.
        reloadIfReady();
    }

    private void reloadIfReady() {
        // A refresh that arrives before the first loadStatistics call does nothing.
        if (selectedDate == null || period == null) {
            return;
        }
        loadStatistics(selectedDate, period);
    }
}
