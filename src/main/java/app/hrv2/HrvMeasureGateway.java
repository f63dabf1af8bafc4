package app.hrv2;

import com.dravelio.ring.common.ble.measure.ManualMeasureStartResult;

import io.reactivex.Observable;

public interface HrvMeasureGateway {
    DeviceStatus getState();

    boolean cancelMeasurement();

    /**
     * Each element is only a change signal; subscribers do not read it.
     */
    Observable<Object> observe();

    ManualMeasureStartResult startMeasurement();
}
