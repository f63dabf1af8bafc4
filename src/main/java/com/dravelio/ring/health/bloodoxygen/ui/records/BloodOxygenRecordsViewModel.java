/*
 * Loads the grouped blood oxygen history and turns each day group into a RecordSnapshot of timed
 * readings for the records list. The repository stream is subscribed on the IO scheduler and
 * results are applied on the main thread. Failures set an error in the state and emit a
 * load-failed effect.
 */
package com.dravelio.ring.health.bloodoxygen.ui.records;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenData;
import com.dravelio.ring.health.bloodoxygen.domain.MeasurementGrouper;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenRepository;
import com.dravelio.ring.health.bloodoxygen.ui.BloodOxygenUiEffect;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import app.data.Outcome;
import app.data.RecordSnapshot;
import app.data.TimedRecord;

public final class BloodOxygenRecordsViewModel extends StateHolder<Outcome, BloodOxygenUiEffect> {
    private final BloodOxygenRepository repository;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BloodOxygenRecordsViewModel(BloodOxygenRepository repository) {
        super(Outcome.empty());
        this.repository = repository;
        track(disposables);
    }

    public void loadRecords() {
        // The state is updated before the query starts, so the UI reacts to the request right
        // away.
        setState(currentState().completed());
        // Unlike the single-day screen, the composite is not cleared here, so each call adds
        // another subscription to it.
        disposables.add(
                repository.observeGroupedHistory()
                        .subscribeOn(Schedulers.io())
                        .map(this::toUiItems)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRecordsLoaded, this::onLoadError)
        );
    }

    private void onRecordsLoaded(List<RecordSnapshot> records) {
        setState(currentState().withItems(records));
    }

    private void onLoadError(Throwable error) {
        setState(currentState().withError(error));
        emitEffect(BloodOxygenUiEffect.loadFailed(error));
    }

    /**
     * Keeps the repository's order: one RecordSnapshot per day group, with readings in the group's
     * order. For example, groups holding 3 and 1 readings become two snapshots with 3 and 1
     * TimedRecords. An empty group list gives an empty list.
     */
    private List<RecordSnapshot> toUiItems(List<MeasurementGrouper.DayGroup> groups) {
        List<RecordSnapshot> records = new ArrayList<>();
        for (MeasurementGrouper.DayGroup group : groups) {
            List<TimedRecord> readings = new ArrayList<>();
            for (BloodOxygenData.Measurement reading : group.getReadings()) {
                // Each measurement's timestamp, value and time are copied field by field into a
                // UI-layer TimedRecord.
                readings.add(new TimedRecord(reading.getTimestamp(), reading.getValue(), reading.getTime()));
            }
            records.add(new RecordSnapshot(group.getDate(), readings));
        }
        return records;
    }
}
