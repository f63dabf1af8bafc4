/*
 * Loads one heart rate sample by id on a background thread, together with up to seven samples that
 * the repository returns for that sample's date, and posts them as a SyncResult. The seven values
 * and dates are laid out in fixed slots for a seven-bar chart. Any runtime exception is posted as
 * an error result instead.
 */
package com.dravelio.ring.health.heartrate.ui.detail;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import result.SyncResult;
import health.heartrate.HeartRateController;
import app.model.TimedSample;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Heart rate record detail ViewModel. View state is SyncResult only. */
public final class HeartRateMeasureDetailViewModel extends ViewModel {
    private final HeartRateController repository = new HeartRateController();
    private final MutableLiveData<SyncResult> state = new MutableLiveData<>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LiveData<SyncResult> getState() {
        return state;
    }

    public void requestDetail(long id) {
        // Posting empty first clears the previous result before the new load.
        state.postValue(SyncResult.createEmpty());
        executor.execute(() -> fetchDetail(id));
    }

    private void fetchDetail(long id) {
        try {
            TimedSample detail = repository.getHeartRateById(id);
            // A missing sample or date falls back to now and a count of 0.
            Date recordDate = detail == null || detail.getDate() == null
                    ? new Date()
                    : detail.getDate();
            int count = detail == null ? 0 : detail.getCount();
            List<Integer> chartValues = new ArrayList<>(7);
            List<Date> chartDates = new ArrayList<>(7);

            // Pre-filling with 0 and null keeps both lists at exactly seven slots, whatever the
            // repository returns.
            for (int i = 0; i < 7; i++) {
                chartValues.add(0);
                chartDates.add(null);
            }

            List<TimedSample> details = repository.getHeartRates(recordDate, 7);
            if (details != null) {
                for (int i = 0; i < details.size() && i < 7; i++) {
                    TimedSample item = details.get(i);
                    // The first item goes to slot 6 and later ones move left: three items fill
                    // slots 6, 5 and 4, and slots 0 to 3 stay 0 and null.
                    int index = 6 - i;
                    if (item != null) {
                        chartValues.set(index, item.getCount());
                        chartDates.set(index, item.getDate());
                    }
                }
            }

            state.postValue(
                    SyncResult.of(count, recordDate, chartValues, chartDates)
            );
        } catch (RuntimeException error) {
            state.postValue(SyncResult.ofError(error));
        }
    }

    @Override
    protected void onCleared() {
        executor.shutdownNow();
        super.onCleared();
    }
}
