/*
 * Contract for a measurement source: start or cancel a measurement, read its current state, and
 * observe state changes, finished results as samples, and incorrect-wear failures.
 */
package app.stats;

import com.dravelio.ring.health.bloodpressure.domain.BloodPressureMeasurementFailure;
import com.dravelio.ring.health.bloodpressure.domain.BloodPressureMeasurementStartResult;

import io.reactivex.Observable;

public interface BloodPressureMonitor {
    boolean cancelMeasurement();

    Observable<Object> observeMeasurementChanges();

    Observable<TimedSample> observeResults();

    Observable<BloodPressureMeasurementFailure> observeIncorrectWear();

    BloodPressureMeasurementStartResult startMeasurement();

    BloodPressureState getState();
}
