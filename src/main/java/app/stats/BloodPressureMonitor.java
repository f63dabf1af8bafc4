package app.stats;

import com.dravelio.ring.health.bloodpressure.domain.BloodPressureMeasurementStartResult;

import io.reactivex.Observable;

/**
 * Contract for a blood pressure measurement source: start, current state and observable updates.
 */
public interface BloodPressureMonitor {
    boolean isMeasuring();

    Observable observeMeasurement();

    Observable observeResult();

    Observable observeStatus();

    BloodPressureMeasurementStartResult startMeasurement();

    BloodPressureMeasurementState getState();
}
