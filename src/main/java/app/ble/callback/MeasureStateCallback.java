/*
 * Logs each measuring-state code from the band and passes it unchanged to the
 * ManualMeasureController singleton, which interprets it.
 */
package app.ble.callback;

import com.caltenex.ble.conn.callback.CRPMeasureStateCallback;
import com.dravelio.ring.common.ble.measure.ManualMeasureController;

import logging.AppLogger;

public class MeasureStateCallback implements CRPMeasureStateCallback {
    @Override
    public void onMeasuring(int state) {
        AppLogger.info("onMeasuring " + state);
        ManualMeasureController.getInstance().onDeviceState(state);
    }
}
