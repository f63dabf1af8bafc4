/*
 * Loads one stored skin temperature measurement by id and exposes it as a SkinTempResult state,
 * whose unit is set from the UnitProvider once, at construction. load subscribes to the record
 * source on the io scheduler and delivers on the main thread. There, applyResult turns a present
 * measurement into a SkinTempReading, or stores null when the Optional is empty. A failure both
 * writes the error into the state and emits an ErrorEffect. All load subscriptions go into one
 * CompositeDisposable that is handed to track.
 */
package com.dravelio.ring.health.skintemperature.ui.once;

import com.dravelio.frame.mvvm.StateHolder;
import com.dravelio.frame.mvvm.UiEffect;
import com.dravelio.ring.health.skintemperature.domain.SkinTempClassification;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import java.util.Optional;
import app.skintemp.SkinTempMeasurement;
import app.skintemp.SkinTempRecordSource;
import app.skintemp.UnitProvider;
import skintemp.SkinTempReading;
import skintemp.SkinTempResult;

public final class SkinTempOnceViewModel extends StateHolder<SkinTempResult, SkinTempOnceViewModel.ErrorEffect> {

    public static final class ErrorEffect implements UiEffect {
        private final Throwable error;

        ErrorEffect(Throwable error) {
            this.error = error;
        }
    }

    private final CompositeDisposable disposables = new CompositeDisposable();
    private final SkinTempRecordSource repository;

    public SkinTempOnceViewModel(SkinTempRecordSource repository, UnitProvider unitSource) {
        super(SkinTempResult.forUnit(unitSource.getUnit()));
        this.repository = repository;
        // Registers the composite so that the subscriptions load adds later are released together
        // with this holder.
        track(disposables);
    }

    public void load(long id) {
        setState(currentState().markDone());
        disposables.add(repository.observeRecord(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::applyResult, this::showError));
    }

    private void applyResult(Optional<SkinTempMeasurement> result) {
        // An empty Optional means no record exists for the id, so the reading is cleared to null
        // rather than left as it was.
        SkinTempReading reading = result.isPresent() ? toUiState(result.get()) : null;
        setState(currentState().withReading(reading));
    }

    private void showError(Throwable error) {
        setState(currentState().withError(error));
        emitEffect(new ErrorEffect(error));
    }

    private SkinTempReading toUiState(SkinTempMeasurement record) {
        // The value arrives in Celsius. The classification is computed from that raw value, so it
        // does not change with the display unit, while the shown value and symbol follow the
        // state's unit.
        float valueCelsius = record.getValue();
        return new SkinTempReading(currentState().getUnit().fromCelsius(valueCelsius),
                currentState().getUnit().getSymbol(),
                record.getMeasuredAt(),
                SkinTempClassification.fromCelsius(valueCelsius));
    }
}
