/*
 * Loads one month of HRV day data through MonthlyStatisticsLoader into HrvMonthState and reloads
 * the selected month whenever stateSource emits. requestId lets only the newest load's callbacks
 * change the state. While the same month is reloaded its existing data stays visible, and whether
 * a failure also emits a LOAD_FAILED effect depends on whether data was already shown.
 */
package com.dravelio.ring.health.hrv.ui.statistics;

import com.dravelio.frame.mvvm.StateHolder;

import app.util.DateUtils;

import app.hrv2.HrvStateSource;
import app.hrv2.MonthDays;
import app.hrv2.MonthlyStatisticsLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import logging.AppLogger;

import statisticsstate.HrvMonthState;

/**
 * HRV 月视图数据 ViewModel。
 * loadMonth 用 requestId 防过期回调覆盖。
 */
public final class HrvMonthViewModel extends StateHolder<HrvMonthState, HrvStatisticsEffect> {

    private final MonthlyStatisticsLoader repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Month reloaded on each data-change event; it starts as the construction time and is set by
     * each loadMonth call.
     */
    private Date selectedMonth = new Date();
    private long requestId;

    public HrvMonthViewModel(MonthlyStatisticsLoader repository,
                             HrvStateSource stateSource) {
        super(HrvMonthState.initial(new Date()));
        this.repository = repository;
        track(disposables);
        track(stateSource.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        ignoredEvent -> onDataChanged(ignoredEvent),
                        throwable -> onStreamError(throwable)
                ));
    }

    private void onDataChanged(Object ignoredEvent) {
        loadMonth(selectedMonth);
    }

    private void onStreamError(Throwable throwable) {
        // Only logged; after an RxJava onError this subscription delivers nothing more, so data
        // changes stop triggering reloads.
        AppLogger.error("HRV month refresh stream failed", throwable);
    }

    public void loadMonth(Date month) {
        selectedMonth = new Date(month.getTime());
        HrvMonthState current = currentState();
        boolean sameMonth = DateUtils.isSameMonth(current.getDate(), selectedMonth);
        // Skips a second request for the same month while one is still loading.
        if (sameMonth && current.isLoading()) {
            return;
        }
        // True only when MonthDays are present for this same month; it keeps the shown data during
        // the reload and is captured for the failure callback.
        boolean hadData = current.getMonthDays() != null && sameMonth;
        long currentRequestId = ++requestId;
        setState(hadData ? current.loading() : HrvMonthState.initial(selectedMonth).loading());
        disposables.add(repository.loadMonth(selectedMonth)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        days -> onMonthLoaded(currentRequestId, days),
                        throwable -> onMonthLoadFailed(currentRequestId, hadData, throwable)
                ));
    }

    private void onMonthLoaded(long currentRequestId, MonthDays monthDays) {
        if (currentRequestId != requestId) {
            return;
        }
        setState(currentState().withData(monthDays));
    }

    private void onMonthLoadFailed(long currentRequestId, boolean hadData, Throwable throwable) {
        // Logs the selectedMonth field, which may already be newer than the failed request, and
        // logs before the stale check.
        AppLogger.error("HRV month query failed: date=" + selectedMonth, throwable);
        if (currentRequestId != requestId) {
            return;
        }
        setState(currentState().withError(throwable));
        // The error goes into the state either way, but the effect fires only when no data was
        // shown: a failed background refresh of a filled month stays silent.
        if (!hadData) {
            emitEffect(HrvStatisticsEffect.loadFailed(throwable));
        }
    }
}
