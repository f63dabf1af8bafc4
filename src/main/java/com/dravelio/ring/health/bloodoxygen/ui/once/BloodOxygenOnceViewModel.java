/*
 * Loads one day's latest blood oxygen reading together with its neighbouring readings and
 * publishes them as immutable state. A load error also emits a one-shot load-failed effect. An
 * external refresh stream reloads whichever day was last requested, and only one day query is
 * subscribed at a time.
 */
package com.dravelio.ring.health.bloodoxygen.ui.once;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenRepository;
import com.dravelio.ring.health.bloodoxygen.ui.BloodOxygenUiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import app.bloodoxygen3.BloodOxygenSource;

import logging.AppLogger;

import oncestate.BloodOxygenOnceState;

public final class BloodOxygenOnceViewModel extends StateHolder<BloodOxygenOnceState, BloodOxygenUiEffect> {
    private final BloodOxygenRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Holds -1 until loadDay is first called, and from then on the day that refresh signals
     * reload.
     */
    private long selectedDay = -1L;

    public BloodOxygenOnceViewModel(BloodOxygenRepository repository, BloodOxygenSource refreshSignals) {
        super(BloodOxygenOnceState.empty());
        this.repository = repository;
        track(disposables);
        track(refreshSignals.getStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshTriggered, error -> AppLogger.error("Blood oxygen once refresh failed", error)));
    }

    public void loadDay(long day) {
        selectedDay = day;
        // The state is marked before the query starts, so the UI changes as soon as a new day is
        // requested.
        setState(currentState().markComplete());
        // Clearing disposes the previous day's query, so a late emission for an older day cannot
        // overwrite the state for the new one.
        disposables.clear();
        disposables.add(
                repository.observeLatestWithNeighbors(day, 7)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::applyData, this::onLoadError)
        );
    }

    private void applyData(BloodOxygenRepository.LatestWithNeighbors data) {
        setState(currentState().withData(data.getLatest(), data.getNeighbors()));
    }

    /**
     * The error goes into the state for rendering and is also sent as an effect, so a one-time
     * notice can be shown without re-reading state.
     */
    private void onLoadError(Throwable error) {
        setState(currentState().withError(error));
        emitEffect(BloodOxygenUiEffect.loadFailed(error));
    }

    private void onRefreshTriggered(Object ignored) {
        // Reuses loadDay, so a refresh also cancels the running query and restarts it for the same
        // day.
        loadDay(selectedDay);
    }
}
