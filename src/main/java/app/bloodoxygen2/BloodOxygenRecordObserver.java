/*
 * Merges changes to three app-wide LiveData records (the latest reading, the day reading and the
 * timing summary) into one RxJava stream of data-free ticks. Each subscription registers its own
 * observeForever observers and removes them on dispose. The record values are discarded, so
 * subscribers must reload the data elsewhere.
 */
package app.bloodoxygen2;

import androidx.lifecycle.Observer;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.BloodOxygenEntity;
import com.dravelio.ring.common.db.entity.TimingBloodOxygenEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import app.bloodoxygen3.BloodOxygenSource;

/**
 * Observes saved blood-oxygen records from ring events.
 */
public final class BloodOxygenRecordObserver implements BloodOxygenSource {
    @Override
    public Observable<Object> getStream() {
        return Observable.create(this::bindRecordObservers);
    }

    private void bindRecordObservers(ObservableEmitter<Object> emitter) {
        Observer<BloodOxygenEntity> latestObserver = latest -> onRecordChanged(emitter, latest);
        Observer<BloodOxygenEntity> dayObserver = day -> onRecordChanged(emitter, day);
        Observer<TimingBloodOxygenEntity> timingObserver = timing -> onTimingRecordChanged(emitter, timing);
        RingApplication.eventViewModel.latestBloodOxygen.observeForever(latestObserver);
        RingApplication.eventViewModel.dayBloodOxygen.observeForever(dayObserver);
        RingApplication.eventViewModel.timingBloodOxygen.observeForever(timingObserver);
        // Without these removals the forever observers would outlive the subscription.
        emitter.setCancellable(() -> {
            RingApplication.eventViewModel.latestBloodOxygen.removeObserver(latestObserver);
            RingApplication.eventViewModel.dayBloodOxygen.removeObserver(dayObserver);
            RingApplication.eventViewModel.timingBloodOxygen.removeObserver(timingObserver);
        });
    }

    /**
     * Both realtime sources share this handler, and the entity is ignored.
     */
    private void onRecordChanged(ObservableEmitter<Object> emitter, BloodOxygenEntity unused) {
        emitSignal(emitter);
    }

    private void onTimingRecordChanged(ObservableEmitter<Object> emitter, TimingBloodOxygenEntity unused) {
        emitSignal(emitter);
    }

    private void emitSignal(ObservableEmitter<Object> emitter) {
        // Guards against emitting after disposal.
        if (!emitter.isDisposed()) {
            emitter.onNext(new Object());
        }
    }
}
