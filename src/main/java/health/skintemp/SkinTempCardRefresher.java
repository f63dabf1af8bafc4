/*
 * Merges three app-wide LiveData streams (measurement results, record changes and timing changes)
 * into one RxJava stream of Event values for refreshing the skin-temperature card. Observers are
 * attached on subscribe with observeForever and detached when the subscription is disposed.
 */
package health.skintemp;

import androidx.lifecycle.Observer;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.TemperatureEntity;
import com.dravelio.ring.common.db.entity.TimingTemperatureEntity;
import com.dravelio.ring.health.skintemperature.domain.SkinTempCardRefreshSource;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class SkinTempCardRefresher implements SkinTempCardRefreshSource {

    @Override
    public Observable<Event> observeEvents() {
        // LiveData requires observeForever to run on the main thread, so subscription must happen
        // there. Because observeForever ignores lifecycles, the cancellable below is the only
        // thing that removes these observers.
        return Observable.create((ObservableOnSubscribe<Event>) emitter -> {
            Observer<TemperatureEntity> measurementObserver =
                    data -> emitEvent(emitter, Event.MEASUREMENT_COMPLETE);
            Observer<TemperatureEntity> recordObserver =
                    data -> emitEvent(emitter, Event.RECORDS_CHANGED);
            Observer<TimingTemperatureEntity> timingObserver =
                    data -> emitEvent(emitter, Event.TIMING_CHANGED);
            RingApplication.eventViewModel.measurementLiveData.observeForever(measurementObserver);
            RingApplication.eventViewModel.recordLiveData.observeForever(recordObserver);
            RingApplication.eventViewModel.timingLiveData.observeForever(timingObserver);
            // Each observer is removed from the same LiveData it was added to. Skipping this would
            // leave the observers and the emitter referenced after disposal.
            emitter.setCancellable(() -> {
                RingApplication.eventViewModel.measurementLiveData.removeObserver(measurementObserver);
                RingApplication.eventViewModel.recordLiveData.removeObserver(recordObserver);
                RingApplication.eventViewModel.timingLiveData.removeObserver(timingObserver);
            });
        });
    }

    /**
     * Skips onNext once the subscriber has disposed.
     */
    private void emitEvent(ObservableEmitter<Event> emitter, Event event) {
        if (!emitter.isDisposed()) {
            emitter.onNext(event);
        }
    }
}
