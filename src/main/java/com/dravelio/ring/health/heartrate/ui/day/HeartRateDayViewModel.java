/*
 * Loads the heart rate records and day chart for a chosen date on a background thread, and works
 * out from the device's live flags whether a manual measurement may start. Each request copies its
 * date, takes a new id from its own counter and queues a loader on one shared single-thread
 * executor. The loader posts its result only if that id is still the newest, so an older date's
 * result never overwrites a newer one. Failures and null results become empty values. refreshState
 * and startManualMeasure write state with setValue, so they must be called on the main thread.
 */
package com.dravelio.ring.health.heartrate.ui.day;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravelio.ring.common.component.chart.HeartRateChartData;
import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;
import app.util.DateUtils;
import app.timing.HeartRateDayState;
import app.timing.TimeRecord;
import health.heartrate.HeartRateController;
import logging.AppLogger;
import measure.ManualMeasureManager;
import app.model.TimedSample;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

/** ViewModel for the heart rate day records, day chart and manual measurement entry. */
public class HeartRateDayViewModel extends ViewModel {
    private final HeartRateController repository = new HeartRateController();
    private final MutableLiveData<List<TimeRecord>> records = new MutableLiveData<>();
    private final MutableLiveData<HeartRateChartData> chart = new MutableLiveData<>();
    private final ManualMeasureManager measureController = new ManualMeasureManager();
    private final MutableLiveData<HeartRateDayState> state = new MutableLiveData<>();
    /**
     * One thread serves both records and chart loads, so they run one at a time in the order they
     * were queued.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Example: requesting day A takes id 1, then day B takes id 2; when A's load finishes, get()
     * returns 2, so A's list is dropped.
     */
    private final AtomicLong recordsRequestId = new AtomicLong();
    private final AtomicLong chartRequestId = new AtomicLong();

    public LiveData<HeartRateChartData> getChart() {
        return chart;
    }

    public LiveData<HeartRateDayState> getState() {
        return state;
    }

    public LiveData<List<TimeRecord>> getRecords() {
        return records;
    }

    public void requestRecords(@Nullable Date date) {
        // A copy is queued so that changing the caller's Date afterwards cannot change the load; a
        // null date means today.
        Date targetDate = date == null ? new Date() : new Date(date.getTime());
        long requestId = recordsRequestId.incrementAndGet();
        executor.execute(() -> loadRecords(targetDate, requestId));
    }

    public void requestChart(@Nullable Date date) {
        Date targetDate = date == null ? new Date() : new Date(date.getTime());
        long requestId = chartRequestId.incrementAndGet();
        executor.execute(() -> loadChart(targetDate, requestId));
    }

    public void refreshState() {
        boolean hasConnection = measureController.isDeviceConnected();
        boolean low = measureController.isBatteryCritical();
        boolean charging = measureController.isCharging();
        boolean training = measureController.isTraining();
        boolean measuring = measureController.isMeasuring();
        boolean continuous = measureController.isHeartRateSupported();
        // True only while connected and measuring with measure type 8; other measurement types
        // leave it false.
        boolean heartRateMeasuring = hasConnection
                && measuring
                && measureController.getMeasureType() == 8;
        // Names the first blocking condition in this order, so a connected ring that is both
        // charging and training gives "charging". It is null exactly when the idle flag below is
        // true.
        String restriction = !hasConnection ? "disconnected"
                : low ? "low_battery"
                : charging ? "charging"
                : training ? "training"
                : measuring ? "measuring"
                : continuous ? "continuous"
                : null;
        state.setValue(new HeartRateDayState(
                hasConnection && !low && !charging && !training && !measuring && !continuous,
                heartRateMeasuring,
                hasConnection,
                low,
                charging,
                training,
                continuous,
                restriction
        ));
    }

    public ManualMeasureStartResult startManualMeasure() {
        // Refreshing first makes the choice below use the device's current flags rather than a
        // stale state.
        refreshState();
        HeartRateDayState currentState = state.getValue();
        if (currentState == null || !currentState.connected) {
            return ManualMeasureStartResult.COMMAND_NOT_SENT;
        }

        ManualMeasureStartResult result;
        // While a measurement is in progress, the same call cancels it and reports STARTED when
        // the cancel command was sent.
        if (currentState.measuring) {
            result = measureController.cancelMeasurement()
                    ? ManualMeasureStartResult.STARTED
                    : ManualMeasureStartResult.COMMAND_NOT_SENT;
        } else if (currentState.idle) {
            result = measureController.startManualMeasure();
        } else {
            // Connected but blocked by another condition, so no command is sent.
            result = ManualMeasureStartResult.ACTIVE_SESSION;
        }
        // Refreshing again lets observers see the state after the command.
        refreshState();
        return result;
    }

    @Override
    protected void onCleared() {
        executor.shutdownNow();
        super.onCleared();
    }

    private void loadRecords(Date targetDate, long requestId) {
        List<TimeRecord> result;
        try {
            result = filterTopThreeRecords(repository.getAllHeartRates(), targetDate);
        } catch (RuntimeException error) {
            AppLogger.error("HeartRate day records query failed: date=" + targetDate, error);
            result = new ArrayList<>();
        }
        // Skips posting if a newer records request was made while this one ran.
        if (requestId == recordsRequestId.get()) {
            records.postValue(result);
        }
    }

    private void loadChart(Date targetDate, long requestId) {
        HeartRateChartData result;
        try {
            result = repository.getDayInfo(targetDate);
        } catch (RuntimeException error) {
            AppLogger.error("HeartRate day chart query failed: date=" + targetDate, error);
            // Failures and null results produce the same empty chart, so observers never receive
            // null.
            result = new HeartRateChartData(new ArrayList<>(), 30);
        }
        if (result == null) {
            result = new HeartRateChartData(new ArrayList<>(), 30);
        }
        if (requestId == chartRequestId.get()) {
            chart.postValue(result);
        }
    }

    /**
     * Keeps the samples from the same day as date, skipping null samples and null dates, sorts
     * them newest first and returns at most three. Example: samples at 08:00, 12:00, 18:00 and
     * 21:00 that day give 21:00, 18:00, 12:00. A null or empty list, or a null date, gives an
     * empty list.
     */
    static List<TimeRecord> filterTopThreeRecords(@Nullable List<TimedSample> samples, @Nullable Date date) {
        if (samples == null || samples.isEmpty() || date == null) return new ArrayList<>();
        List<TimedSample> filtered = new ArrayList<>();
        for (TimedSample sample : samples) {
            if (sample != null && sample.getDate() != null && DateUtils.isSameDay(sample.getDate(), date)) {
                filtered.add(sample);
            }
        }
        Collections.sort(filtered, Comparator.comparing(TimedSample::getDate).reversed());
        List<TimeRecord> result = new ArrayList<>();
        for (int i = 0; i < Math.min(3, filtered.size()); i++) {
            TimedSample sample = filtered.get(i);
            result.add(new TimeRecord(sample.getTimestamp(), sample.getCount(), sample.getDate()));
        }
        return result;
    }
}
