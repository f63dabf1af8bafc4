/*
 * Builds today's heart rate state on one background thread and posts it to LiveData. Each load
 * reads the day's timed samples into chart entries, tracking the peak and the last positive slot.
 * It then lets a same-day single reading replace that latest value if the reading is not earlier.
 * Each load posts exactly one result: empty, filled, or an error. refresh simply queues another
 * load, and onCleared stops the executor.
 */
package com.dravelio.ring.health.heartrate.ui.holder;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravelio.ring.common.component.chart.HeartRateChartData;
import com.dravelio.ring.common.component.chart.entry.ColorsLineShaderEntry;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.heartrate.model.HeartRateState;
import app.model.TimedSample;
import app.util.DateUtils;
import health.heartrate.HeartRateController;
import logging.AppLogger;

/**
 * Loads today's heart rate for the Today card: the day's timed curve and the latest reading,
 * timed or single, whichever is later.
 */
public class HeartRateOverviewViewModel extends ViewModel {
    private final HeartRateController repository = new HeartRateController();
    private final MutableLiveData<HeartRateState> state = new MutableLiveData<>();
    /**
     * A single thread runs the loads one at a time in call order, so a later refresh posts after
     * an earlier one instead of racing it.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LiveData<HeartRateState> getState() {
        return state;
    }

    public void loadData() {
        executor.execute(this::load);
    }

    public void refresh() {
        loadData();
    }

    private void load() {
        try {
            Date today = new Date();
            HeartRateChartData day = repository.getDayInfo(today);
            List<ColorsLineShaderEntry> entries = new ArrayList<>();
            // Without a day record, the interval falls back to 30 minutes. In that case there are
            // no values, so no slot time is computed from it.
            int interval = day == null ? 30 : day.getSampleIntervalMinutes();
            float max = 0f;
            int latestValue = 0;
            Date latestTime = null;
            if (day != null && day.getValues() != null) {
                List<Float> values = day.getValues();
                for (int index = 0; index < values.size(); index++) {
                    Float value = values.get(index);
                    // Null or non-positive samples become zero entries, so the list keeps one
                    // entry per slot and an index still maps to a time. Only positive values count
                    // toward the peak and the latest reading.
                    float shown = value == null || value <= 0f ? 0f : value;
                    entries.add(new ColorsLineShaderEntry(shown));
                    if (shown > 0f) {
                        max = Math.max(max, shown);
                        latestValue = Math.round(shown);
                        // The slot time is minutes after local midnight. For example, with an
                        // interval of 30, index 17 gives 510 minutes, which is 08:30.
                        latestTime = slotTime(today, index * interval);
                    }
                }
            }
            // hasData describes only the curve and is fixed before single readings are considered.
            boolean hasData = max > 0f;
            // A reading wins when its time is equal to or after the current latest, because
            // not-before includes ties. The loop keeps advancing latestTime, so the latest
            // qualifying reading is the one kept.
            for (TimedSample sample : repository.getAllHeartRates()) {
                if (sample.getCount() > 0 && DateUtils.isSameDay(sample.getDate(), today)
                        && (latestTime == null || !sample.getDate().before(latestTime))) {
                    latestValue = sample.getCount();
                    latestTime = sample.getDate();
                }
            }
            // Empty is posted only when the curve has nothing and no positive reading was found. A
            // single reading alone still gives a filled state with hasData false.
            if (latestValue <= 0 && !hasData) {
                state.postValue(HeartRateState.empty());
                return;
            }
            state.postValue(HeartRateState.of(latestValue, latestTime, entries, interval, max, hasData,
                    false, false, false, false, true, 0, false));
        } catch (RuntimeException error) {
            // Only RuntimeException is caught here. It is logged and posted as an error state so
            // observers still get an answer.
            AppLogger.error("Heart rate overview query failed", error);
            state.postValue(HeartRateState.fromError(error));
        }
    }

    private static Date slotTime(Date day, int minutes) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(day);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Minutes are added to midnight in the default time zone. Values of 1440 or more roll into
        // the next day.
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime();
    }

    @Override
    protected void onCleared() {
        // shutdownNow drops queued loads and interrupts a running one, so nothing new runs after
        // the ViewModel is cleared.
        executor.shutdownNow();
        super.onCleared();
    }
}
