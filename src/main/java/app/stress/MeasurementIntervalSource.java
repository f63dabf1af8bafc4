/*
 * Connects the timing stress interval to the app's event LiveData, stored settings and the ring.
 * Reads come from StressSettings, writes go both to settings and to the device, and changes are
 * streamed from LiveData.
 */
package app.stress;

import androidx.lifecycle.Observer;

import com.dravelio.ring.RingApplication;
import com.dravelio.ring.common.ble.manager.RingBleManager;

import app.prefs.StressSettings;
import app.stress.data.MeasurementIntervalStore;

import io.reactivex.Observable;

public final class MeasurementIntervalSource implements MeasurementIntervalStore {
    @Override
    public Observable observeInterval() {
        return Observable.create(emitter -> {
            Observer listener = (Observer<Integer>) interval -> {
                // RxJava's emitter rejects null items, so null LiveData values are skipped.
                if (interval != null && !emitter.isDisposed()) {
                    emitter.onNext(interval);
                }
            };
            RingApplication.eventViewModel.timingStressInterval.observeForever(listener);
            // The observer is removed when the subscription is disposed; observeForever and
            // removeObserver must run on the main thread, so subscribe and dispose there.
            emitter.setCancellable(() -> RingApplication.eventViewModel.timingStressInterval.removeObserver(listener));
        });
    }

    @Override
    public void setInterval(int intervalMin) {
        StressSettings.setTimingStressInterval(intervalMin);
        RingBleManager.getInstance().sendTimingStressInterval(intervalMin);
    }

    @Override
    public int getInterval() {
        return StressSettings.getTimingStressInterval();
    }
}
