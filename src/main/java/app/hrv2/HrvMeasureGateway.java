package app.hrv2;

import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;

import io.reactivex.Observable;

public interface HrvMeasureGateway {
    DeviceStatus getState();

    boolean isMeasuring();

    /**
     * Raw Observable; no element type is declared at this interface.
     */
    Observable observe();

    ManualMeasureStartResult startMeasurement();
}
