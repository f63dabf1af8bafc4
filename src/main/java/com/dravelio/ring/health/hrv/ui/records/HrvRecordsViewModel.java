/*
 * Loads HRV records grouped by DayGrouper through RecordGroupLoader on the io scheduler and puts
 * the resulting list into a ListState on the main thread. Before each query the state is updated
 * through markLoaded. A failure is logged, written into the state and emitted once as an
 * HrvRecordsEffect. Subscriptions go into a CompositeDisposable that is registered with the base
 * class through track.
 */
package com.dravelio.ring.health.hrv.ui.records;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;

import app.hrv2.DayGrouper;
import app.hrv2.RecordGroupLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

import loadresult.ListState;

import logging.AppLogger;

import app.hrv.wiring.HrvViewModelFactories;

public final class HrvRecordsViewModel extends StateHolder<ListState, HrvRecordsViewModel.HrvRecordsEffect> {
    private final RecordGroupLoader repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Default wiring builds the loader from the shared HRV data source and a new DayGrouper; the
     * other constructor accepts any loader.
     */
    public HrvRecordsViewModel() {
        this(new RecordGroupLoader(HrvViewModelFactories.hrvDataSource(), new DayGrouper()));
    }

    public HrvRecordsViewModel(RecordGroupLoader repository) {
        super(ListState.empty());
        this.repository = repository;
        track(disposables);
    }

    public void loadRecords() {
        // There is no request guard, so each call starts a new subscription and results are
        // applied in the order they complete.
        setState(currentState().markLoaded());
        disposables.add(repository.loadGroups()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRecordsLoaded, this::onLoadError));
    }

    /**
     * The raw list from loadGroups replaces the state's items through withItems.
     */
    private void onRecordsLoaded(List items) {
        setState(currentState().withItems(items));
    }

    /**
     * Failures update the state and also produce a one-shot effect, so a screen can show the error
     * once while the state keeps it.
     */
    private void onLoadError(Throwable throwable) {
        AppLogger.error("HRV records query failed", throwable);
        setState(currentState().withError(throwable));
        emitEffect(HrvRecordsEffect.of(throwable));
    }

    /**
     * One-shot effect that carries only the throwable and is built through the of factory.
     */
    public static final class HrvRecordsEffect implements UiEffect {
        private final Throwable error;

        private HrvRecordsEffect(Throwable error) {
            this.error = error;
        }

        public static HrvRecordsEffect of(Throwable error) {
            return new HrvRecordsEffect(error);
        }

        public Throwable getError() {
            return error;
        }
    }
}
