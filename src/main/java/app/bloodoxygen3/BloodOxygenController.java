package app.bloodoxygen3;

import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementMode;
import com.dravelio.ring.health.bloodoxygen.domain.BloodOxygenMeasurementStartResult;

import io.reactivex.Observable;

/**
 * Cancels the running measurement, reports the current state, exposes the state and result
 * streams, and starts a measurement in a chosen mode.
 */
public interface BloodOxygenController {
    boolean cancelMeasurement();

    Observable getStateUpdates();

    Observable getResults();

    BloodOxygenMeasurementStartResult startMeasurement(BloodOxygenMeasurementMode mode);

    BloodOxygenState getState();
}
