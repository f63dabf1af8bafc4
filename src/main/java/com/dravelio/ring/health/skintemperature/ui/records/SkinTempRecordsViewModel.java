/*
 * Builds a day-grouped list of skin temperature records for display. load marks the state as
 * refreshing, reads SkinTempDayGroup lists on the io scheduler, maps them with toUiRecords and
 * applies the result on the main thread. Both the readings notification stream and the unit stream
 * trigger a fresh load, so new data or a unit switch redraws the list. A load failure updates the
 * state and emits an ErrorEffect. A failure of either trigger stream only emits an effect and
 * leaves the state unchanged.
 */
package com.dravelio.ring.health.skintemperature.ui.records;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.health.skintemperature.domain.SkinTempUnit;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.List;
import app.skintemp.ReadingsProvider;
import app.skintemp.SkinTempDayGroup;
import app.skintemp.SkinTempDayGroupLoader;
import app.skintemp.SkinTempMeasurement;
import app.skintemp.UnitProvider;
import app.period.model.CycleRecord;
import app.period.model.DateAndList;
import app.period.model.LoadResult;

public final class SkinTempRecordsViewModel extends StateHolder<LoadResult, SkinTempRecordsViewModel.ErrorEffect> {

    public static final class ErrorEffect implements UiEffect {
        private final Throwable error;

        ErrorEffect(Throwable error) {
            this.error = error;
        }

        public Throwable getError() {
            return error;
        }
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SkinTempDayGroupLoader repository;
    private final UnitProvider unitSource;

    public SkinTempRecordsViewModel(SkinTempDayGroupLoader repository,
                                    ReadingsProvider notifications,
                                    UnitProvider unitSource) {
        super(LoadResult.empty());
        this.repository = repository;
        this.unitSource = unitSource;
        // The composite is tracked so that every load subscription is disposed with the holder;
        // the two trigger subscriptions below are tracked directly.
        track(disposables);
        track(notifications.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> load(), this::emitError));
        track(unitSource.observe()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(x -> load(), this::emitUnitError));
    }

    public void load() {
        setState(currentState().withRefreshing());
        disposables.add(repository.observe()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .map(this::toUiRecords)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showRecords, this::showError));
    }

    private void showRecords(List<DateAndList> result) {
        setState(currentState().withItems(result));
    }

    private void showError(Throwable error) {
        setState(currentState().withError(error));
        emitEffect(new ErrorEffect(error));
    }

    private void emitError(Throwable error) {
        emitEffect(new ErrorEffect(error));
    }

    private void emitUnitError(Throwable error) {
        emitEffect(new ErrorEffect(error));
    }

    /**
     * Runs on the io thread, because the map step sits before observeOn in load.
     */
    private List<DateAndList> toUiRecords(List<SkinTempDayGroup> groups) {
        List<DateAndList> records = new ArrayList<>();
        // The unit is read once per mapping, so every record in one result uses the same unit even
        // if the unit changes while the loop runs.
        SkinTempUnit unit = unitSource.getUnit();
        for (SkinTempDayGroup group : groups) {
            List<CycleRecord> dayRecords = new ArrayList<>();
            for (SkinTempMeasurement item : group.getReadings()) {
                // Each record keeps its seq, time and unit symbol, with the value converted from
                // Celsius into the current unit.
                dayRecords.add(new CycleRecord(item.getSeq(),
                        unit.fromCelsius(item.getValue()),
                        item.getMeasuredAt(),
                        unit.getSymbol()));
            }
            // Group order and reading order are kept as given; a group with no readings still
            // produces an entry with an empty list.
            records.add(new DateAndList(group.getDay(), dayRecords));
        }
        return records;
    }
}
