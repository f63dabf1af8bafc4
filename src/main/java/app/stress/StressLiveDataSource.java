/*
 * Merges the normal, manual and timing stress LiveData into one stream that emits on every change
 * until it is disposed.
 */
package app.stress;

import androidx.lifecycle.Observer;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.StressEntity;
import com.dravelio.ring.common.db.entity.TimingStressEntity;

import app.stress.data.StressRecordSource;

import io.reactivex.Observable;

public final class StressLiveDataSource implements StressRecordSource {
    @Override
    public Observable observeReadings() {
        return Observable.create(emitter -> {
            Observer normalListener = (Observer<StressEntity>) stress -> {
                if (!emitter.isDisposed()) {
                    // A null value is replaced by a plain Object because RxJava's emitter forbids
                    // null items, so subscribers must accept elements that are not entities.
                    emitter.onNext(stress != null ? stress : new Object());
                }
            };
            Observer timingListener = (Observer<TimingStressEntity>) timingStress -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(timingStress != null ? timingStress : new Object());
                }
            };
            // One observer instance is registered on two different LiveData objects, and each
            // registration is removed separately on cancel.
            Observer manualListener = normalListener;
            RingApplication.eventViewModel.normalStress.observeForever(normalListener);
            RingApplication.eventViewModel.manualStress.observeForever(manualListener);
            // observeForever delivers a LiveData's current value at once if it has one, so a new
            // subscriber can receive up to three items immediately.
            RingApplication.eventViewModel.timingStress.observeForever(timingListener);
            emitter.setCancellable(() -> {
                RingApplication.eventViewModel.normalStress.removeObserver(normalListener);
                RingApplication.eventViewModel.manualStress.removeObserver(manualListener);
                RingApplication.eventViewModel.timingStress.removeObserver(timingListener);
            });
        });
    }
}
