/*
 * Forwards each call unchanged to the wrapped ManualMeasureDevice and keeps no state of its own.
 * Threading, null results and errors are therefore exactly those of the device.
 */
package app.stress.data;

import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;

import io.reactivex.Observable;

public final class ManualMeasureFacade {
    private final ManualMeasureDevice device;

    public ManualMeasureFacade(ManualMeasureDevice device) {
        // The device is not null-checked. A null device only fails, with a NullPointerException,
        // on the first forwarded call.
        this.device = device;
    }

    public ManualMeasureStartResult startMeasurement() {
        return device.startMeasurement();
    }

    public MeasureState getState() {
        return device.getState();
    }

    public Observable observeReadings() {
        return device.observeReadings();
    }

    public Observable observeProgress() {
        return device.observeProgress();
    }

    public boolean cancelMeasurement() {
        return device.cancelMeasurement();
    }
}
