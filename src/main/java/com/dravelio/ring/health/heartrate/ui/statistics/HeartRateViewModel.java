/*
 * Loads one day's heart-rate statistics and a trend state for a date on a single background
 * thread, publishing each through its own LiveData. Each request copies the date (or uses now for
 * null) and queues one task. Tasks finish in submission order and post with postValue, with no
 * check for newer requests. Failures are caught per task: failed day stats become null, and a
 * failed trend becomes a state wrapping null.
 */
package com.dravelio.ring.health.heartrate.ui.statistics;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.model.ClampedCounts;

import health.heartrate.HeartRateController;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import state.HeartRateDayStats;
import state.HeartRateTrendState;

public class HeartRateViewModel extends ViewModel {

    private final MutableLiveData<HeartRateDayStats> dayStatsLiveData = new MutableLiveData<>();
    private final MutableLiveData<HeartRateTrendState> trendLiveData = new MutableLiveData<>();
    private final HeartRateController repository = new HeartRateController();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void requestTrend(Date selectedDate) {
        // The copy stops later edits to the caller's Date from reaching the queued task.
        Date date = selectedDate == null ? new Date() : new Date(selectedDate.getTime());
        executor.execute(() -> loadTrend(date));
    }

    public void requestDayStats(Date selectedDate) {
        Date date = selectedDate == null ? new Date() : new Date(selectedDate.getTime());
        executor.execute(() -> loadDayStats(date));
    }

    public MutableLiveData<HeartRateTrendState> getTrend() {
        return trendLiveData;
    }

    public MutableLiveData<HeartRateDayStats> getDayStats() {
        return dayStatsLiveData;
    }

    private void loadDayStats(Date selectedDate) {
        try {
            ClampedCounts summary = repository.getTimingSummary(selectedDate);
            // A missing summary posts all-zero stats, which is different from a failure, where
            // null is posted. Observers must handle both.
            if (summary == null) {
                dayStatsLiveData.postValue(new HeartRateDayStats(0, 0, 0, 0, 0, 0, 0));
                return;
            }
            // The seven summary fields map to the stats constructor in order.
            dayStatsLiveData.postValue(new HeartRateDayStats(summary.getFirst(), summary.getSecond(), summary.getThird(), summary.getFourth(), summary.getFifth(), summary.getSixth(), summary.getSeventh()));
        } catch (RuntimeException error) {
            dayStatsLiveData.postValue(null);
        }
    }

    private void loadTrend(Date selectedDate) {
        try {
            // The trend state simply wraps whatever getMeasureState returns for the date.
            trendLiveData.postValue(new HeartRateTrendState(repository.getMeasureState(selectedDate)));
        } catch (RuntimeException error) {
            trendLiveData.postValue(new HeartRateTrendState(null));
        }
    }

    @Override
    protected void onCleared() {
        // Stops pending and running loads when the view model is cleared.
        executor.shutdownNow();
        super.onCleared();
    }
}
