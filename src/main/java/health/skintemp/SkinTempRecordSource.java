/*
 * Emits a data-free signal whenever a temperature measurement, a temperature record or a timing
 * temperature change is posted, bridging three app-wide LiveData values into one RxJava stream.
 */
package health.skintemp;

import androidx.lifecycle.Observer;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.TemperatureEntity;
import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;

import app.skintemp.ReadingsProvider;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class SkinTempRecordSource implements ReadingsProvider {

    @Override
    public Observable<Object> observe() {
        return Observable.create(emitter -> {
            Observer<TemperatureEntity> measureObserver = entity -> emitEmpty(emitter);
            Observer<TimingTemperatureEntity> timingObserver = entity -> emitEmpty(emitter);
            // observeForever must be called on the main thread, so subscribing has to happen
            // there.
            RingApplication.eventViewModel.measurementLiveData.observeForever(measureObserver);
            // One observer instance serves both the measurement and record LiveData because they
            // carry the same entity type. It is removed from each of them below.
            RingApplication.eventViewModel.recordLiveData.observeForever(measureObserver);
            RingApplication.eventViewModel.timingLiveData.observeForever(timingObserver);
            // Detaches all observers on dispose. observeForever would otherwise keep them
            // registered.
            emitter.setCancellable(() -> {
                RingApplication.eventViewModel.measurementLiveData.removeObserver(measureObserver);
                RingApplication.eventViewModel.recordLiveData.removeObserver(measureObserver);
                RingApplication.eventViewModel.timingLiveData.removeObserver(timingObserver);
            });
        });
    }

    private void emitEmpty(ObservableEmitter<Object> emitter) {
        if (!emitter.isDisposed()) {
            emitter.onNext(new Object());
        }
    }
}
