/*
 * Loads every heart-rate sample on a single background thread and sorts the samples newest first.
 * Samples that fall on the same calendar day are grouped into DatedItems, and the grouped list is
 * posted to LiveData. Each call to load queues a full regroup, and onCleared stops the executor.
 */
package com.dravelio.ring.health.heartrate.ui.records;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import health.heartrate.HeartRateController;
import app.util.DateUtils;
import app.model.TimedSample;
import app.schedule.model.DatedItems;
import app.schedule.model.TimedRecord;

public class HeartRateRecordsViewModel extends ViewModel {

    private final HeartRateController repository = new HeartRateController();
    private final MutableLiveData<List<DatedItems>> records = new MutableLiveData<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public LiveData<List<DatedItems>> getRecords() {
        return records;
    }

    public void load() {
        executor.execute(this::groupByDay);
    }

    private void groupByDay() {
        List<TimedSample> rawList = repository.getAllHeartRates();
        // A null result is treated as no data, so an empty list is posted and the screen shows its
        // empty state.
        if (rawList == null) {
            rawList = new ArrayList<>();
        }
        // Sorting by date descending keeps same-day samples adjacent, and pushes null dates to the
        // end, where the loop skips them.
        Collections.sort(rawList, Comparator.comparing(TimedSample::getDate, Comparator.nullsLast(Comparator.reverseOrder())));

        List<DatedItems> grouped = new ArrayList<>();
        for (int i = 0; i < rawList.size(); i++) {
            TimedSample first = rawList.get(i);
            if (first.getDate() == null) {
                continue;
            }
            // Days are compared as formatted strings. For example, samples at 10:00 and 08:00 on
            // one day form one group, and a sample from the previous day ends it.
            String dayKey = DateUtils.format(first.getDate(), "yyyy-MM-dd");
            List<TimedRecord> group = new ArrayList<>();
            group.add(toRecord(first));

            int j = i + 1;
            while (j < rawList.size()) {
                TimedSample next = rawList.get(j);
                if (next.getDate() == null || !dayKey.equals(DateUtils.format(next.getDate(), "yyyy-MM-dd"))) {
                    break;
                }
                group.add(toRecord(next));
                j++;
            }
            grouped.add(new DatedItems(first.getDate(), group));
            // This jumps to the last sample consumed, so the loop's i++ lands on the first sample
            // of the next day.
            i = j - 1;
        }
        // postValue is used because this runs on the executor thread, not the main thread.
        records.postValue(grouped);
    }

    private TimedRecord toRecord(TimedSample sample) {
        return new TimedRecord(sample.getTimestamp(), sample.getCount(), sample.getDate());
    }

    @Override
    protected void onCleared() {
        // shutdownNow interrupts a running grouping and drops queued loads once the ViewModel is
        // no longer used.
        executor.shutdownNow();
        super.onCleared();
    }
}
