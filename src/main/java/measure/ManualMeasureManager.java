/*
 * Gives manual heart-rate measurement code one object for device and measurement state checks,
 * plus start and cancel, all forwarded to a HeartRateController.
 */
package measure;

import androidx.annotation.VisibleForTesting;

import health.heartrate.HeartRateController;

import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;

/**
 * Each query returns the HeartRateController method of the same name. Callers get exactly the
 * delegate's value.
 */
public final class ManualMeasureManager {
    /**
     * Fixed at construction. Each manager built with the no-argument constructor gets its own new
     * controller.
     */
    private final HeartRateController delegate;

    public ManualMeasureManager() {
        this(new HeartRateController());
    }

    /**
     * Lets a prepared controller be injected. A null delegate is accepted here but fails on the
     * first forwarded call.
     */
    @VisibleForTesting
    public ManualMeasureManager(HeartRateController delegate) {
        this.delegate = delegate;
    }

    public int getMeasureType() {
        return delegate.getMeasureType();
    }

    public boolean isCharging() {
        return delegate.isCharging();
    }

    public boolean isDeviceConnected() {
        return delegate.isDeviceConnected();
    }

    public boolean isHeartRateSupported() {
        return delegate.isHeartRateSupported();
    }

    public boolean isBatteryCritical() {
        return delegate.isBatteryCritical();
    }

    public boolean isMeasuring() {
        return delegate.isMeasuring();
    }

    public boolean isTraining() {
        return delegate.isTraining();
    }

    public ManualMeasureStartResult startManualMeasure() {
        return delegate.startManualMeasure();
    }

    public boolean cancelMeasurement() {
        return delegate.cancelMeasurement();
    }
}
