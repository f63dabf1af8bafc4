/*
 * Holds the HRV card's load state, starting empty, and reloads it each time the state source
 * emits. Each refresh marks the state as loading, runs the snapshot load on the io scheduler, and
 * hands the result back on the main thread. A success stores the single, summary and daily values.
 * A failure is logged, stored as an error state and emitted once as an ErrorEffect.
 */
package com.dravelio.ring.health.hrv.ui.card;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import app.hrv2.HrvSnapshotLoader;
import app.hrv2.HrvStateSource;

import app.state.LoadState;

import logging.AppLogger;

public final class HrvCardViewModel extends StateHolder<LoadState, HrvCardViewModel.ErrorEffect> {

    private final HrvSnapshotLoader source;
    /**
     * Collects the subscription of every load started by refresh; the container itself is passed
     * to track in the constructor.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public HrvCardViewModel(HrvSnapshotLoader source, HrvStateSource stateSource) {
        super(LoadState.empty());
        this.source = source;
        track(disposables);
        // If the source stream fails, the error is only logged, and the stream ends, so later
        // source changes no longer reach refresh.
        track(
                stateSource.observe()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                ignored -> onSourceChanged(ignored),
                                error -> AppLogger.logError("HRV refresh source failed", error)
                        )
        );
    }

    private void onSourceChanged(Object ignored) {
        refresh();
    }

    /**
     * The loading state is built from the current state before the load starts; applyResult and
     * handleError then also build from the current state, on the main thread.
     */
    public void refresh() {
        setState(currentState().withLoading());
        disposables.add(
                source.load()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                snapshot -> applyResult(snapshot),
                                error -> handleError(error)
                        )
        );
    }

    private void applyResult(HrvSnapshotLoader.HrvSnapshot snapshot) {
        setState(currentState().withData(snapshot.getSingle(), snapshot.getSummary(), snapshot.getDaily()));
    }

    /**
     * Failure path: logs the error, keeps it in the state for rendering, and emits a separate
     * effect for one-off handling.
     */
    private void handleError(Throwable e) {
        AppLogger.logError("HRV card query failed", e);
        setState(currentState().withError(e));
        emitEffect(ErrorEffect.of(e));
    }

    /**
     * Wraps the failing Throwable; it can only be created through of.
     */
    public static final class ErrorEffect implements UiEffect {
        private final Throwable error;

        private ErrorEffect(Throwable error) {
            this.error = error;
        }

        public static ErrorEffect of(Throwable e) {
            return new ErrorEffect(e);
        }
    }

}
