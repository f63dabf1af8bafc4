/*
 * Keeps the state of the stress card and fills it from a snapshot loader. Loads run the loader on
 * an IO thread and hand the snapshot back on the main thread, where it replaces the card data. A
 * load can start in two ways: refresh() starts a plain load, and each emission of the reading
 * source starts a load that also emits a refresh effect. Failures put the error into the state and
 * emit an error effect. All subscriptions go into disposables, which is passed to the base class
 * through track.
 */
package com.dravelio.ring.health.stress.ui.card;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import state.StressCardState;
import app.stress.data.StressRecordSource;
import app.stress.data.StressSnapshotLoader;

import logging.AppLogger;

public final class StressCardViewModel extends StateHolder<StressCardState, StressCardViewModel.StressCardEffect> {
    private final StressSnapshotLoader repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The reading-source subscription is tracked on its own, apart from the load subscriptions. An
     * error from the source is only logged, and under RxJava rules that error ends the
     * subscription, so later readings no longer trigger loads.
     */
    public StressCardViewModel(StressSnapshotLoader repository, StressRecordSource source) {
        super(StressCardState.initial());
        this.repository = repository;
        track(disposables);
        track(source.observeReadings()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ignored -> refreshSilently(), throwable -> AppLogger.error("Stress refresh source failed", throwable)));
    }

    public void refresh() {
        load(false);
    }

    private void load(boolean refreshing) {
        // The state shows loading before the async query starts. Loader and source failures both
        // reach onError on the main thread.
        setState(currentState().loading());
        disposables.add(repository.loadAsync()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(snapshot -> onLoaded(refreshing, snapshot), this::onError));
    }

    private void onLoaded(boolean refreshing, StressSnapshotLoader.StressSnapshot snapshot) {
        setState(currentState().withData(snapshot.getSample(), snapshot.getReading(), snapshot.getDaily()));
        // Only loads triggered by the reading source report a refresh
        if (refreshing) {
            emitEffect(StressCardEffect.ofRefresh());
        }
    }

    private void refreshSilently() {
        load(true);
    }

    /**
     * The error effect always carries refreshing false, so observers can tell it apart from a
     * refresh effect.
     */
    private void onError(Throwable throwable) {
        AppLogger.error("Stress card query failed", throwable);
        setState(currentState().withError(throwable));
        emitEffect(StressCardEffect.ofError(throwable));
    }

    /**
     * Holds either an error with refreshing false, or no error with refreshing true; the two
     * factories are the only way to build one.
     */
    public static final class StressCardEffect implements UiEffect {
        private final Throwable error;
        private final boolean refreshing;

        private StressCardEffect(Throwable error, boolean refreshing) {
            this.error = error;
            this.refreshing = refreshing;
        }

        public static StressCardEffect ofError(Throwable error) {
            return new StressCardEffect(error, false);
        }

        public static StressCardEffect ofRefresh() {
            return new StressCardEffect(null, true);
        }

        public boolean getRefreshing() {
            return refreshing;
        }
    }
}
