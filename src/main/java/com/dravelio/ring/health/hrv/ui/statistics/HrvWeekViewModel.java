/*
 * Holds the screen state for one week of HRV statistics and loads a week summary for a chosen
 * date. The public loadWeek and every tick from the state source both go through the private
 * loadWeek. That method stores the date, skips a day that is already loaded unless forced,
 * advances the request counter, publishes a loading state and queries the loader on the io
 * scheduler. Results and errors come back on the main thread and are applied only when their
 * captured request id still equals requestId, so a slow earlier query cannot overwrite a later
 * one.
 */
package com.dravelio.ring.health.hrv.ui.statistics;

import app.util.DateUtils;

import com.dravelio.frame.mvvm.StateHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

import app.hrv2.HrvStateSource;
import app.hrv2.WeekSummary;
import app.hrv2.WeeklyStatisticsLoader;

import logging.AppLogger;

import state.HrvWeekState;

public final class HrvWeekViewModel extends StateHolder<HrvWeekState, HrvStatisticsEffect> {
    private final WeeklyStatisticsLoader repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Last requested date. Refresh ticks reload it and error logs print it; it starts at
     * construction time.
     */
    private Date date = new Date();
    /**
     * Incremented once per issued query; callbacks compare their captured copy against it.
     */
    private long requestId;

    public HrvWeekViewModel(WeeklyStatisticsLoader repository, HrvStateSource stateSource) {
        super(HrvWeekState.forDate(new Date()));
        this.repository = repository;
        track(disposables);
        // Each emission forces a reload of the stored date, even when that day is already loaded.
        track(stateSource.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ignored -> onRefreshTick(ignored), throwable -> onRefreshError(throwable)));
    }

    private void onQueryResult(long requestId, WeekSummary summary) {
        if (requestId == this.requestId) {
            setState(currentState().withSummary(summary));
        }
    }

    /**
     * Errors are logged even for stale requests, but only the latest request changes state. When
     * keepExisting is true the previous summary stays on screen, so no loadFailed effect is
     * emitted.
     */
    private void onQueryError(long requestId, boolean keepExisting, Throwable throwable) {
        AppLogger.error("HRV week query failed: date=" + date, throwable);
        if (requestId != this.requestId) {
            return;
        }
        setState(currentState().withError(throwable));
        if (!keepExisting) {
            emitEffect(HrvStatisticsEffect.loadFailed(throwable));
        }
    }

    private void onRefreshTick(Object ignored) {
        loadWeek(date, true);
    }

    private void onRefreshError(Throwable throwable) {
        AppLogger.error("HRV week refresh stream failed", throwable);
    }

    public void loadWeek(Date date) {
        loadWeek(date, false);
    }

    private void loadWeek(Date date, boolean force) {
        // Copied so that later changes to the caller's Date object cannot change the stored date.
        this.date = new Date(date.getTime());
        HrvWeekState current = currentState();
        boolean sameDay = DateUtils.isSameDay(current.getDate(), this.date);
        // The same day that is already loaded is not queried again unless a refresh forces it.
        if (!force && sameDay && current.isLoaded()) {
            return;
        }
        // A refresh of the loaded day keeps its summary visible while loading; switching to
        // another day starts from a fresh state for that date.
        boolean keepExisting = current.getWeekSummary() != null && sameDay;
        // results of superseded requests are ignored
        final long requestId = ++this.requestId;
        if (keepExisting) {
            setState(current.loading());
        } else {
            setState(HrvWeekState.forDate(this.date).loading());
        }
        disposables.add(
                repository.loadWeek(this.date)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                summary -> onQueryResult(requestId, summary),
                                throwable -> onQueryError(requestId, keepExisting, throwable)
                        )
        );
    }
}
