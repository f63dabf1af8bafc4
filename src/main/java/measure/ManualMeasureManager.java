package measure;

import androidx.annotation.VisibleForTesting;

import health.heartrate.HeartRateController;

import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;

/**
 * Each query returns a HeartRateController method of a different name. For example, isFinished
 * returns isDeviceConnected, and getProgress returns getInterval. Callers get exactly the
 * delegate's value.
 */
public final class ManualMeasureManager {
    private final HeartRateController delegate;

    public ManualMeasureManager() {
        this(new HeartRateController());
    }

    /**
     * Lets tests inject a delegate. The no-argument constructor creates its own controller.
     */
    @VisibleForTesting
    public ManualMeasureManager(HeartRateController delegate) {
        this.delegate = delegate;
    }

    public int getProgress() {
        return delegate.getInterval();
    }

    public boolean isMeasuring() {
        return delegate.isAutoEnabled();
    }

    public boolean isFinished() {
        return delegate.isDeviceConnected();
    }

    public boolean isPaused() {
        return delegate.isHeartRateSupported();
    }

    public boolean isReady() {
        return delegate.isMeasuring();
    }

    public boolean isCancelled() {
        return delegate.isAutoMeasuring();
    }

    public boolean isFailed() {
        return delegate.isBloodPressureEnabled();
    }

    public ManualMeasureStartResult startManualMeasure() {
        return delegate.startManualMeasure();
    }

    public boolean cancelMeasurement() {
        return delegate.cancelMeasurement();
    }
}
