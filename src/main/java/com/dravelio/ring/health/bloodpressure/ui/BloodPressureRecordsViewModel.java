/*
 * Loads the device's blood pressure records and shows them as labelled groups. loadRecords marks
 * the state as loading and observes the repository on the io scheduler. On the main thread it
 * groups the samples by the given device date into labelled lists of record summaries. A failure
 * is logged, stored as an error state and emitted as a load-failed effect.
 */
package com.dravelio.ring.health.bloodpressure.ui;

import app.bloodpressure.BpListState;
import app.bloodpressure.BpRecordSummary;
import app.bloodpressure.LabelledItems;

import app.stats.DeviceDateRepository;
import app.stats.RecordGrouper;
import app.stats.TimedSample;

import com.dravelio.frame.mvvm.StateHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import logging.AppLogger;

public final class BloodPressureRecordsViewModel extends StateHolder<BpListState, BloodPressureUiEffect> {
    private final DeviceDateRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BloodPressureRecordsViewModel(DeviceDateRepository repository) {
        super(BpListState.empty());
        this.repository = repository;
        track(disposables);
    }

    public void loadRecords(String deviceDate) {
        setState(currentState().asLoading());
        // deviceDate is not sent to the repository; it is captured here and used only when
        // grouping the returned samples.
        disposables.add(repository.observeDeviceDate()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(range -> onRecordsLoaded(deviceDate, range),
                        error -> onRecordsLoadFailed(error)));
    }

    private void onRecordsLoaded(String deviceDate, List<TimedSample> records) {
        setState(currentState().withItems(groupRecords(records, deviceDate)));
    }

    private void onRecordsLoadFailed(Throwable error) {
        AppLogger.error("Blood pressure records failed", error);
        setState(currentState().withError(error));
        emitEffect(BloodPressureUiEffect.loadFailed(error));
    }

    private List<LabelledItems> groupRecords(List<TimedSample> records, String deviceDate) {
        // A new grouper is created on each call, so no grouping state carries over between loads.
        RecordGrouper grouper = new RecordGrouper();
        List<LabelledItems> groups = new ArrayList<>();
        // The grouper's group order and each group's record order are preserved; each sample
        // becomes one BpRecordSummary under its group's key.
        for (RecordGrouper.RecordGroup group : grouper.groupByFormat(records, deviceDate)) {
            List<BpRecordSummary> summaries = new ArrayList<>();
            for (TimedSample record : group.getRecords()) {
                summaries.add(new BpRecordSummary(record));
            }
            groups.add(new LabelledItems(group.getKey(), summaries));
        }
        return groups;
    }
}
