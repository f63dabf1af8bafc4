/*
 * Combines a day's HRV summary with the ring's manual-measurement state into one HrvUiState.
 * Summaries load through HrvDayUseCase, and requestId drops callbacks from superseded loads. Each
 * stateSource event reloads selectedDate, and each measurementSource event re-reads the gateway's
 * state through syncMeasureState. startManualMeasure decides whether to refuse, cancel or start a
 * measurement, and emits a ManualMeasureEvent for every outcome except STARTED.
 */
package com.dravelio.ring.health.hrv.ui.statistics;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import com.dravelio.ring.health.hrv.domain.HrvDaySummary;

import app.util.DateUtils;

import app.hrv2.DeviceStatus;
import app.hrv2.HrvDayUseCase;
import app.hrv2.HrvMeasureGateway;
import app.hrv2.HrvStateSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Date;

import logging.AppLogger;

import statisticsstate.HrvUiState;
import statisticsstate.ManualMeasureEvent;

/**
 * HRV 日视图数据 + 测量状态投影 ViewModel。
 * loadDay 用 requestId 防过期回调覆盖。
 */
public final class HrvDayViewModel extends StateHolder<HrvUiState, ManualMeasureEvent> {

    private final HrvDayUseCase repository;
    private final HrvMeasureGateway measurementSource;
    private final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Day that a stateSource event reloads; it starts as the construction time and is updated by
     * each loadDay call.
     */
    private Date selectedDate = new Date();
    private long requestId;

    public HrvDayViewModel(HrvDayUseCase repository,
                           HrvMeasureGateway measurementSource,
                           HrvStateSource stateSource) {
        super(HrvUiState.initial(new Date()));
        this.repository = repository;
        this.measurementSource = measurementSource;
        track(disposables);
        track(stateSource.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onDataChanged,
                        this::onStreamError
                ));
        track(measurementSource.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        this::onMeasureStateChanged,
                        this::onStreamError
                ));
        // Initial sync so the state holds the gateway's current measure state before either stream
        // emits.
        syncMeasureState();
    }

    public void dismissNotice() {
        setState(currentState().dismissNotice());
    }

    public void loadDay(Date selectedDay) {
        selectedDate = new Date(selectedDay.getTime());
        HrvUiState current = currentState();
        // A reload of the same day is skipped only while one is already in flight.
        if (DateUtils.isSameDay(current.getDate(), selectedDate) && current.isLoading()) {
            return;
        }
        // With a summary for the same day, the old summary stays visible while loading; otherwise
        // the state is reset for the new day but keeps the current measure state so the
        // measurement UI is not cleared.
        boolean sameDate = current.getSummary() != null && DateUtils.isSameDay(current.getDate(), selectedDate);
        long currentRequestId = ++requestId;
        if (sameDate) {
            setState(current.loading());
        } else {
            setState(HrvUiState.initial(selectedDate)
                    .withMeasureState(measurementSource.getState())
                    .loading());
        }

        disposables.add(repository.load(selectedDate)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        summary -> onSummaryLoaded(currentRequestId, summary),
                        throwable -> onSummaryError(currentRequestId, throwable)
                ));
    }

    public void syncMeasureState() {
        setState(currentState().withMeasureState(measurementSource.getState()));
    }

    public void setPage(int pageIndex) {
        setState(currentState().withPage(pageIndex));
    }

    public ManualMeasureStartResult startManualMeasure() {
        // Synced first so the decision uses the gateway's latest state, not a value that may be
        // stale.
        syncMeasureState();
        ManualMeasureStartResult result;
        DeviceStatus deviceStatus = currentState().getDeviceStatus();
        // A missing or disconnected device yields COMMAND_NOT_SENT without calling the gateway.
        if (deviceStatus == null || !deviceStatus.isConnected()) {
            result = ManualMeasureStartResult.COMMAND_NOT_SENT;
        } else if (currentState().isMeasuring()) {
            // While measuring, the same action cancels: a successful cancel is reported as
            // STARTED, which emits no event, and a failed one as COMMAND_NOT_SENT.
            result = measurementSource.cancelMeasurement()
                    ? ManualMeasureStartResult.STARTED
                    : ManualMeasureStartResult.COMMAND_NOT_SENT;
        } else if (currentState().canStartMeasurement()) {
            result = measurementSource.startMeasurement();
        } else {
            // Connected but neither measuring nor able to start: reported as ACTIVE_SESSION
            // without calling the gateway.
            result = ManualMeasureStartResult.ACTIVE_SESSION;
        }
        // Synced again so the state reflects any start or cancel that was just sent.
        syncMeasureState();
        if (result != ManualMeasureStartResult.STARTED) {
            emitEffect(ManualMeasureEvent.of(result));
        }
        return result;
    }

    private void onSummaryLoaded(long currentRequestId, HrvDaySummary summary) {
        if (currentRequestId != requestId) {
            return;
        }
        setState(currentState().withSummary(summary));
    }

    private void onSummaryError(long currentRequestId, Throwable throwable) {
        // Logs the selectedDate field, which may already be a newer day than the failed request,
        // and logs before the stale check.
        AppLogger.error("HRV day query failed: date=" + selectedDate, throwable);
        if (currentRequestId != requestId) {
            return;
        }
        setState(currentState().withError(throwable));
    }

    private void onDataChanged(Object ignoredEvent) {
        // Because of the sameDate branch in loadDay, a refresh of the same day keeps the shown
        // summary while it reloads.
        loadDay(selectedDate);
    }

    private void onMeasureStateChanged(Object ignoredEvent) {
        syncMeasureState();
    }

    private void onStreamError(Throwable throwable) {
        // Only logged; under RxJava an onError ends that subscription, so its stream delivers no
        // further events.
        AppLogger.error("HRV day refresh stream failed", throwable);
    }
}
