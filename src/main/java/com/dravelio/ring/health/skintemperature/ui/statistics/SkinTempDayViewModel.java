/*
 * Drives the single-day skin temperature screen: the selected date, the loaded chart statistics,
 * the selected chart position, the display unit and the live measurement state from the device
 * repository. selectDate increments requestId, sets a refreshing state and loads a SkinTempReport
 * on the io scheduler. Results are applied on the main thread only if their request id is still
 * the latest, so a slow earlier load cannot overwrite a newer date. Data notifications and unit
 * changes reload the last selected date, measurement results refresh the reading state, and
 * measurement failures emit a cleared DayEffect.
 */
package com.dravelio.ring.health.skintemperature.ui.statistics;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.health.skintemperature.domain.SkinTempMeasurementRepository;
import com.dravelio.ring.health.skintemperature.domain.SkinTempMeasurementStartResult;
import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;
import app.util.DateUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Date;
import logging.AppLogger;
import app.skintemp.ReadingsProvider;
import app.skintemp.SkinTempState;
import app.skintemp.SkinTempReport;
import app.skintemp.SkinTempSummaryLoader;
import app.skintemp.UnitProvider;
import app.skintemp4.SkinTempUiState;

public final class SkinTempDayViewModel extends StateHolder<SkinTempUiState, SkinTempDayViewModel.DayEffect> {

    /**
     * Carries either a cleared signal, with a null result, or a start result; isCleared tells a
     * consumer which of the two it holds.
     */
    public static final class DayEffect implements UiEffect {
        private final boolean cleared;
        private final SkinTempMeasurementStartResult result;

        private DayEffect(boolean cleared, SkinTempMeasurementStartResult result) {
            this.cleared = cleared;
            this.result = result;
        }

        static DayEffect clearedEvent() {
            return new DayEffect(true, null);
        }

        static DayEffect ofResult(SkinTempMeasurementStartResult result) {
            return new DayEffect(false, result);
        }

        public boolean isCleared() {
            return cleared;
        }

        public SkinTempMeasurementStartResult getResult() {
            return result;
        }
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SkinTempSummaryLoader repository;
    private final SkinTempMeasurementRepository measurementRepository;
    private final UnitProvider unitSource;
    /**
     * The last date passed to selectDate, kept so that the notification and unit callbacks can
     * reload the same day.
     */
    private Date date = new Date();
    // Incremented per load so that results of superseded requests are ignored.
    private long requestId;

    public SkinTempDayViewModel(SkinTempSummaryLoader repository,
                                SkinTempMeasurementRepository measurementRepository,
                                UnitProvider unitSource,
                                ReadingsProvider notifications) {
        // The initial state uses today, the current unit and the current reading state, but no
        // load starts here; selectDate has to be called to fetch data.
        super(SkinTempUiState.create(new Date(),
                unitSource.getUnit(),
                measurementRepository.getState()));
        this.repository = repository;
        this.measurementRepository = measurementRepository;
        this.unitSource = unitSource;
        track(disposables);
        track(notifications.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> onDataChanged(), this::logError));
        track(unitSource.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> onUnitChanged(x), this::logError));
        track(measurementRepository.observeResults()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> onMeasurementChanged(), this::logError));
        track(measurementRepository.observeFailures()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMeasurementFailed, this::logError));
    }

    public void setTabIndex(int position) {
        setState(currentState().withPosition(position));
    }

    public void clearSelection() {
        // -1 is the position value meaning that nothing is selected.
        setState(currentState().withPosition(-1));
    }

    public void selectDate(Date date) {
        // Copied because Date is mutable and the caller could change it after this call.
        this.date = new Date(date.getTime());
        SkinTempUiState current = currentState();
        boolean sameDay = current != null && DateUtils.isSameDay(current.getDate(), this.date);
        // A request for the same day is skipped while that day is already refreshing, so bursts of
        // notifications do not start duplicate loads. A different day always goes ahead, even
        // while a load is running.
        if (sameDay && current.isRefreshing()) {
            return;
        }

        long currentRequestId = ++requestId;
        // For the same day, the existing state (position, statistics) is kept and only marked as
        // refreshing. A new day starts from a fresh state built with the current unit and reading.
        SkinTempUiState requestState = sameDay
                ? current.withRefreshing()
                : SkinTempUiState.create(this.date, unitSource.getUnit(), measurementRepository.getState()).withRefreshing();
        setState(requestState);
        // The id captured here lets the callbacks tell whether this load is still the latest one.
        disposables.add(repository.loadSummary(this.date)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(report -> onDayLoaded(currentRequestId, report),
                        throwable -> onDayError(currentRequestId, throwable)));
    }

    public void refreshState() {
        setState(currentState().withReading(measurementRepository.getState()));
    }

    public SkinTempMeasurementStartResult startMeasurement() {
        // Refreshes first so that the checks below see the repository's current connection and
        // data state rather than an older snapshot.
        refreshState();
        SkinTempMeasurementStartResult result;
        SkinTempState readingState = currentState().getReading();
        // With no reading or no connection, nothing is sent to the device.
        if (readingState == null || !readingState.isConnected()) {
            result = SkinTempMeasurementStartResult.COMMAND_NOT_SENT;
        } else if (currentState().isEmptyData()) {
            result = measurementRepository.cancelMeasurement()
                    ? SkinTempMeasurementStartResult.STARTED
                    : SkinTempMeasurementStartResult.COMMAND_NOT_SENT;
        } else if (currentState().hasDataAvailable()) {
            result = measurementRepository.startMeasurement();
        } else {
            result = SkinTempMeasurementStartResult.ACTIVE_SESSION;
        }
        // Refreshes again so that the state reflects any change the command caused.
        refreshState();
        // STARTED is only returned to the caller. Every other outcome, such as COMMAND_NOT_SENT or
        // ACTIVE_SESSION, is also emitted as a DayEffect.
        if (result != SkinTempMeasurementStartResult.STARTED) {
            emitEffect(DayEffect.ofResult(result));
        }
        return result;
    }

    private void onDayLoaded(long requestId, SkinTempReport report) {
        // Drops stale results. For example, select day A (id 1), then day B (id 2); if A's report
        // arrives last, 1 != 2 and it is ignored.
        if (requestId != this.requestId) {
            return;
        }
        setState(currentState().withStatistics(SkinTempChartBuilder.buildDayChart(report, unitSource.getUnit())));
    }

    private void onDayError(long requestId, Throwable throwable) {
        if (requestId == this.requestId) {
            setState(currentState().withError(throwable));
        }
        // Errors are logged even for stale requests; only the state update is limited to the
        // latest request.
        logError(throwable);
    }

    private void onDataChanged() {
        selectDate(date);
    }

    private void onUnitChanged(SkinTempUnit unit) {
        // The unit goes into the state first, then the day is reloaded. If a same-day load is
        // already running, selectDate returns early, but onDayLoaded reads the unit when the
        // report arrives, so that chart still uses the new unit.
        setState(currentState().withUnit(unit));
        selectDate(date);
    }

    private void onMeasurementChanged() {
        refreshState();
    }

    private void onMeasurementFailed(SkinTempMeasurementRepository.Failure failure) {
        emitEffect(DayEffect.clearedEvent());
    }

    private void logError(Throwable error) {
        AppLogger.error("Skin temperature MVVM stream failed", error);
    }
}
