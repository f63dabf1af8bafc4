/*
 * Holds the state of the blood oxygen today cards by merging the repository's snapshot with the
 * ring controller's current measurement state. The refresh source re-reads the repository, while a
 * controller result only rebuilds the state from the last kept snapshot with fresh ring flags.
 * Nothing is read from the repository until refresh() is called or the refresh source fires. Load
 * errors go both into the state and out as a one-off effect.
 */
package com.dravelio.ring.health.bloodoxygen.ui.card;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenRepository;
import com.dravelio.ring.health.bloodoxygen.ui.BloodOxygenUiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import app.bloodoxygen.state.BloodOxygenState;
import app.bloodoxygen3.BloodOxygenController;
import app.bloodoxygen3.BloodOxygenSource;

import logging.AppLogger;

/**
 * Today cards of blood oxygen: today's snapshot from the repository and the ring's measurement
 * flags, refreshed when a record is stored or the measurement state changes.
 */
public final class BloodOxygenCardViewModel extends StateHolder<BloodOxygenState, BloodOxygenUiEffect> {
    private final BloodOxygenRepository repository;
    private final BloodOxygenController controller;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The last applied snapshot, null before the first load; a controller signal reuses it so the
     * ring flags can change without a repository read.
     */
    private BloodOxygenRepository.Snapshot snapshot;

    public BloodOxygenCardViewModel(BloodOxygenRepository repository, BloodOxygenController controller,
                                    BloodOxygenSource refreshSignals) {
        super(BloodOxygenState.empty());
        this.repository = repository;
        this.controller = controller;
        // Registers the container that refresh() fills, alongside the two signal subscriptions
        // below, so the current snapshot subscription is tracked as well.
        track(disposables);
        track(refreshSignals.getStream()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signal -> refresh(), error -> AppLogger.error("Blood oxygen card refresh failed", error)));
        // Measurement signals come often (progress), so they only re-read the ring flags.
        track(controller.getResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(signal -> applySnapshot(snapshot), error -> AppLogger.error("Blood oxygen card state failed", error)));
    }

    public void refresh() {
        // Drops the previous snapshot subscription first, so repeated refreshes leave only one
        // observer writing the state.
        disposables.clear();
        disposables.add(repository.observeSnapshot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applySnapshot, this::onLoadError));
    }

    private void applySnapshot(BloodOxygenRepository.Snapshot data) {
        snapshot = data;
        // Reached when a controller signal arrives before any snapshot was loaded: the state is
        // reset to empty rather than keeping old values, but the ring flags are still read.
        if (data == null) {
            setState(BloodOxygenState.empty().withData(null, null, null,
                    Collections.emptyList(), controller.getState()));
            return;
        }
        setState(currentState().withData(data.getLatest(), data.getReading(), data.getDayData(),
                data.getSamples(), controller.getState()));
    }

    /**
     * The last shown data stays, the error is added to the state, and the effect lets the screen
     * react to this failure once.
     */
    private void onLoadError(Throwable error) {
        setState(currentState().withError(error));
        emitEffect(BloodOxygenUiEffect.loadFailed(error));
    }
}
