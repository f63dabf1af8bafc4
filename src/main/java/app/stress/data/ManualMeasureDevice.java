/*
 * Contract for a device that runs a manual measurement: start it, query its state, stream
 * raw-typed readings and progress, and cancel it.
 */
package app.stress.data;

import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;

import io.reactivex.Observable;

public interface ManualMeasureDevice {
    ManualMeasureStartResult startMeasurement();

    MeasureState getState();

    Observable observeReadings();

    Observable observeProgress();

    boolean cancelMeasurement();
}
