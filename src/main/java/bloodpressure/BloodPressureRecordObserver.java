/*
 * Turns each change of the savedBloodPressure LiveData into a placeholder Object on an RxJava
 * stream and ignores the entity itself. The observer is added with observeForever on subscribe,
 * which must happen on the main thread, and removed when the subscription is disposed.
 */
package bloodpressure;

import androidx.lifecycle.Observer;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.db.entity.BloodPressureEntity;

import io.reactivex.Observable;

public final class BloodPressureRecordObserver {

    public Observable observeSavedRecords() {
        return Observable.create(emitter -> {
            Observer observer = (Observer<BloodPressureEntity>) entity -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(new Object());
                }
            };
            RingApplication.eventViewModel.savedBloodPressure.observeForever(observer);
            emitter.setCancellable(() -> RingApplication.eventViewModel.savedBloodPressure.removeObserver(observer));
        });
    }
}
