/*
 * Loads a single HRV summary, made up of an entry, an entry list and weekly stats, through
 * SummaryLoader on the io scheduler and applies the result on the main thread. The state first
 * switches to loading and is then replaced with either the result or the error. Each failure is
 * logged, stored in the state and also emitted once as an HrvOnceEffect carrying the throwable.
 * Subscriptions are collected in a CompositeDisposable that is handed to the base class through
 * track.
 */
package com.dravelio.ring.health.hrv.ui.once;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;

import app.hrv2.SummaryLoader;
import app.hrv2.WeeklyStatsCalculator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Date;

import logging.AppLogger;

import oncestate.HrvOnceState;

import app.hrv.wiring.HrvViewModelFactories;

public final class HrvOnceViewModel extends StateHolder<HrvOnceState, HrvOnceViewModel.HrvOnceEffect> {
    private final SummaryLoader repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Default wiring builds the loader from the shared HRV data source and a new
     * WeeklyStatsCalculator; the other constructor accepts any loader.
     */
    public HrvOnceViewModel() {
        this(new SummaryLoader(HrvViewModelFactories.hrvDataSource(), new WeeklyStatsCalculator()));
    }

    public HrvOnceViewModel(SummaryLoader repository) {
        super(HrvOnceState.initial());
        this.repository = repository;
        track(disposables);
    }

    public void loadOnce(long startMs, Date onceDate) {
        // There is no request id, so overlapping calls each apply their result in the order they
        // complete, and the last one to finish wins.
        setState(currentState().loading());
        disposables.add(repository.load(startMs, onceDate)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuerySuccess, this::onQueryError));
    }

    private void onQuerySuccess(SummaryLoader.LoadResult result) {
        setState(currentState().withResult(result.getEntry(), result.getEntries(), result.getStats()));
    }

    /**
     * The error is stored in the state for rendering and also sent as a one-shot effect, for
     * example for a toast.
     */
    private void onQueryError(Throwable throwable) {
        AppLogger.error("HRV once query failed", throwable);
        setState(currentState().withError(throwable));
        emitEffect(HrvOnceEffect.of(throwable));
    }

    /**
     * One-shot effect whose only payload is the throwable; instances come only from the of
     * factory.
     */
    public static final class HrvOnceEffect implements UiEffect {
        private final Throwable error;

        private HrvOnceEffect(Throwable error) {
            this.error = error;
        }

        public static HrvOnceEffect of(Throwable error) {
            return new HrvOnceEffect(error);
        }

        public Throwable getError() {
            return error;
        }
    }
}
