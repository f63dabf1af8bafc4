/*
 * Loads HRV statistics for a date and period through HrvStatisticsUseCase and stores them in
 * HrvState. Every load bumps requestId, and success and failure callbacks whose captured id no
 * longer matches are dropped, so only the newest request can change the state. A request for the
 * same period and range as one still loading is skipped. Failures set an error state and emit a
 * LOAD_FAILED effect.
 */
package com.dravelio.ring.health.hrv.ui.statistics;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.hrv.domain.HrvData;

import app.util.DateUtils;

import app.hrv2.HrvStatisticsUseCase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import logging.AppLogger;

import statisticsstate.HrvState;

import app.hrv.wiring.HrvViewModelFactories;

public final class HrvChartViewModel extends StateHolder<HrvState, HrvStatisticsEffect> {
    private final HrvStatisticsUseCase repository;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Copy of the last requested date, kept so that later changes to the caller's Date object do
     * not affect it.
     */
    private Date selectedDate;
    private HrvData.Period period;
    /**
     * Increasing counter; a callback applies its result only when its captured id still equals
     * this value.
     */
    private long requestId;

    public HrvChartViewModel() {
        this(HrvViewModelFactories.chartUseCase());
    }

    public HrvChartViewModel(HrvStatisticsUseCase repository) {
        super(HrvState.initial(new Date(), HrvData.Period.DAY));
        this.repository = repository;
        track(disposables);
    }

    public void clearChart() {
        setState(currentState().dismissNotice());
    }

    public void loadChart(Date date, HrvData.Period period) {
        selectedDate = new Date(date.getTime());
        this.period = period;
        HrvState current = currentState();
        // Skips duplicates only while loading: with WEEK loading for a Monday, a WEEK request for
        // that Wednesday returns here, while the same request after loading finishes reloads.
        if (current.getPeriod() == period && isSamePeriod(current.getDate(), selectedDate, period) && current.isLoading()) {
            return;
        }
        // Incremented before the state reset so that callbacks from any earlier subscription see a
        // mismatch.
        long currentRequestId = ++requestId;
        // Replaces the state with a fresh initial one for the new date and period, dropping the
        // earlier statistics and selection.
        setState(HrvState.initial(date, period).loading());
        disposables.add(repository.execute(new HrvStatisticsUseCase.StatisticsRequest(date, period))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> onChartLoaded(currentRequestId, result),
                        throwable -> onChartLoadFailed(date, period, currentRequestId, throwable)
                ));
    }

    /** 更新当前选中的卡片。 */
    public void selectItem(int position) {
        setState(currentState().withSelectedIndex(position));
    }

    private void onChartLoaded(long currentRequestId, HrvStatisticsUseCase.StatisticsResult result) {
        if (currentRequestId != requestId) {
            return;
        }
        setState(currentState().withStatistics(result.getStatistics()));
    }

    private void onChartLoadFailed(Date date, HrvData.Period period, long currentRequestId, Throwable throwable) {
        // Logged before the id check, so stale failures are logged too.
        AppLogger.error("HRV statistics query failed: date=" + date + ", period=" + period, throwable);
        if (currentRequestId != requestId) {
            return;
        }
        setState(currentState().withError(throwable));
        emitEffect(HrvStatisticsEffect.loadFailed(throwable));
    }

    /**
     * WEEK compares calendar weeks, MONTH compares months, and any other period compares days.
     */
    private boolean isSamePeriod(Date startDate, Date endDate, HrvData.Period period) {
        if (period == HrvData.Period.WEEK) {
            return DateUtils.isSameWeek(startDate, endDate);
        }
        if (period == HrvData.Period.MONTH) {
            return DateUtils.isSameMonth(startDate, endDate);
        }
        return DateUtils.isSameDay(startDate, endDate);
    }

}
