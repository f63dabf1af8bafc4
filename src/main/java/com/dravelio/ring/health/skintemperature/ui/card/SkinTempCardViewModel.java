/*
 * Keeps the skin temperature card's state as a pair of a display record and the measurement
 * repository's state, and rebuilds it whenever a refresh event, a unit change or a measurement
 * result arrives. Each of those streams calls reload. Reload subscribes to the load for the
 * current time on the io scheduler, turns the result into a record in the selected unit and sets
 * it as state on the main thread. Stream errors are only logged.
 */
package com.dravelio.ring.health.skintemperature.ui.card;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.health.skintemperature.domain.SkinTempCardRefreshSource;
import com.dravelio.ring.health.skintemperature.domain.SkinTempClassification;
import com.dravelio.ring.health.skintemperature.domain.SkinTempMeasurementRepository;
import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;

import app.skintemp.SkinTempDaySummary;
import app.skintemp.SkinTempReading;
import app.skintemp.SkinTempReadingResolver;
import app.skintemp.SkinTempResult;
import app.skintemp.UnitProvider;

import app.skintemp2.SkinTempPair;
import app.skintemp2.SkinTempRecord;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import logging.AppLogger;

public final class SkinTempCardViewModel extends StateHolder<SkinTempPair, SkinTempCardViewModel.SkinTempCardEffect> {
    private final SkinTempReadingResolver dataSource;
    private final UnitProvider unitSource;
    private final SkinTempMeasurementRepository measurementRepository;
    /**
     * Passed to track itself. Each reload adds to it without cancelling earlier loads, so
     * overlapping loads set state in the order they finish.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public SkinTempCardViewModel(
            SkinTempReadingResolver dataSource,
            UnitProvider unitSource,
            SkinTempMeasurementRepository measurementRepository,
            SkinTempCardRefreshSource refreshSource
    ) {
        // Starts from an empty record that holds only the current unit symbol, so a state exists
        // before the first load finishes.
        super(new SkinTempPair(createEmptyCardData(unitSource.getUnit()), measurementRepository.getState()));
        this.dataSource = dataSource;
        this.unitSource = unitSource;
        this.measurementRepository = measurementRepository;
        track(disposables);
        // Under RxJava an error ends a subscription, so after onLoadError runs, that stream
        // triggers no more reloads.
        track(refreshSource.observeEvents()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshEvent, this::onLoadError));
        track(unitSource.observe()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::onUnitChanged, this::onLoadError));
        track(measurementRepository.observeResults()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(result -> onMeasurementChanged(result), this::onLoadError));
    }

    private static SkinTempRecord createEmptyCardData(SkinTempUnit unit) {
        return new SkinTempRecord(
                null,
                null,
                null,
                null,
                Collections.emptyList(),
                unit.getSymbol(),
                null
        );
    }

    /**
     * The unit and repository state are read when the load result is mapped, not when reload was
     * called.
     */
    private SkinTempPair buildUiState(SkinTempResult result) {
        return new SkinTempPair(
                buildCardData(result.getChosen(), result.getTimingDay(), unitSource.getUnit()),
                measurementRepository.getState()
        );
    }

    private void onRefreshEvent(SkinTempCardRefreshSource.Event event) {
        reload();
        // reload only starts an asynchronous load, so this effect is emitted before the refreshed
        // state is set.
        if (event == SkinTempCardRefreshSource.Event.MEASUREMENT_COMPLETE) {
            emitEffect(new SkinTempCardEffect(true));
        }
    }

    private void onUnitChanged(SkinTempUnit unit) {
        reload();
    }

    private void onMeasurementChanged(Object ignored) {
        reload();
    }

    private void onLoadError(Throwable throwable) {
        AppLogger.logError("Skin temperature card load failed", throwable);
    }

    /**
     * Missing readings become 0 in the chart points: [36.2, null, 36.5] gives [36.2, 0, 36.5].
     * Value and delta are converted from Celsius into the given unit, but the classification uses
     * the raw Celsius value. The start time is kept only when the summary maximum is above 0. A
     * null chosen reading leaves value, delta, time and classification null.
     */
    private static SkinTempRecord buildCardData(SkinTempReading chosen, SkinTempDaySummary summary, SkinTempUnit unit) {
        List<Float> points = new ArrayList<>();
        if (summary != null) {
            for (Float value : summary.getReadings()) {
                points.add(value == null ? 0f : value);
            }
        }
        Float currentValueC = chosen == null ? null : unit.fromCelsius(chosen.getValue());
        Float deltaC = chosen == null || chosen.getDelta() == null ? null : unit.fromCelsius(chosen.getDelta());
        return new SkinTempRecord(
                currentValueC,
                deltaC,
                chosen == null ? null : chosen.getTime(),
                summary == null || summary.getMax() <= 0f ? null : summary.getStartTime(),
                points,
                unit.getSymbol(),
                chosen == null ? null : SkinTempClassification.fromCelsius(chosen.getValue())
        );
    }

    public void reload() {
        disposables.add(dataSource.loadReading(new Date())
                .map(this::buildUiState)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::setState, this::onLoadError));
    }

    /**
     * Sent only for MEASUREMENT_COMPLETE refreshes, so this view model always creates it with
     * true.
     */
    public static final class SkinTempCardEffect implements UiEffect {
        private final boolean measurementComplete;

        SkinTempCardEffect(boolean measurementComplete) {
            this.measurementComplete = measurementComplete;
        }

        public boolean getMeasurementComplete() {
            return measurementComplete;
        }
    }
}
